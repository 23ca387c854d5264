/*
 * Dialog that offers each back press to a BackPressInterface first, and falls back to default
 * handling only when that handler returns false.
 */
package com.meltelin.android.widget

import android.app.Dialog
import android.content.Context
import com.meltelin.core_ui.bottomsheet.BackPressInterface

class BackPressedDialog(
    context: Context,
    theme: Int,
    private val backPressInterface: BackPressInterface
) : Dialog(context, theme) {
    override fun onBackPressed() {
        if (!backPressInterface.onBackPressed()) {
            super.onBackPressed() // dismisses the dialog
        }
    }
}
