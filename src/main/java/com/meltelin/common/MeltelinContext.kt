/*
 * Two context kinds, each carrying the lowercase string given with it.
 */
package com.meltelin.common

enum class MeltelinContext(val stringValue: String) {
    COMMAND("command"),
    PASS("pass")
}
