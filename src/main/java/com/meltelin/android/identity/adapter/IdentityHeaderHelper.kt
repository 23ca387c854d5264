/*
 * Copies a header item's text into the text view with id text inside the given header view, so
 * header rows show that text.
 */
package com.meltelin.android.identity.adapter

import android.view.View
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R

/**
 * Helper class for [HeaderViewHolder]
 */
object IdentityHeaderHelper {

    internal fun onBindHelper(
        header: View,
        item: IdentityItem.HeaderItem
    ) {
        header.findViewById<MaterialTextView>(R.id.text).text = item.text
    }

}
