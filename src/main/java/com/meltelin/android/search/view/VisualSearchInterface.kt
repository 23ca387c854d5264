/*
 * Gives implementers a tag, which may be null, for their history controller.
 */
package com.meltelin.android.search.view

interface VisualSearchInterface {
    val historyControllerTag: String?
}
