/*
 * Click listener that forwards a click only when more than blockMs have passed since the last
 * forwarded one; dropped clicks don't restart the window.
 */
package com.meltelin.android.util

import android.view.View

class DebouncingOnClickListener(private val blockMs: Long = 300, private val click: (v: View) -> Unit)
    : View.OnClickListener {
    var lastClickTimeMs = 0L

    override fun onClick(v: View) {
        val nowMs = System.currentTimeMillis()
        if (lastClickTimeMs + blockMs < nowMs) {
            lastClickTimeMs = nowMs
            click(v)
        }
    }
}
