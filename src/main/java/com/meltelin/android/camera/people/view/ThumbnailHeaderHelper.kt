/*
 * Writes a header item's text into the header_text view found inside the given header layout.
 */
package com.meltelin.android.camera.people.view

import android.view.View

import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R

internal object ThumbnailHeaderHelper {
    internal fun onBindHelper(header: View, item: ThumbnailItem.HeaderItem) {
        header.findViewById<MaterialTextView>(R.id.header_text).apply {
            text = item.text
        }
    }
}
