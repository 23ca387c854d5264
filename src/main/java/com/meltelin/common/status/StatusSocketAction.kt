/*
 * Names the two command kinds; action is the string sent in the JSON.
 */
package com.meltelin.common.status

enum class StatusSocketAction(internal val action: String) {
    SUBSCRIBE("subscribe"),
    UNSUBSCRIBE("unsubscribe")
}
