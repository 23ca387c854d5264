/*
 * Writes a header item's text into the R.id.text view of a header layout, which must contain that
 * id.
 */
package com.meltelin.android.events.notifications.ui

import android.view.View

import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R

object NotificationsHeaderHelper {
    internal fun onBindHelper(header: View, item: NotificationsItem.HeaderItem) {
        val tv = header.findViewById<MaterialTextView>(R.id.text)
        tv.text = item.text
    }
}
