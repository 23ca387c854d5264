/*
 * Reports Flipper as disabled and does no startup work.
 */
package com.meltelin.android.util.flipper

import android.content.Context

object FlipperHelper {

    fun shouldEnableFlipper(context: Context): Boolean {
        return false
    }

    fun startFlipper(context: Context) {
    }
}
