/*
 * Lets a screen receive the text to display as its toolbar title.
 */
package com.meltelin.android.util

interface ToolbarTitleInterface {
    fun setToolbarText(title: String)
}
