/*
 * Bottom sheet dialog that asks its BackPressInterface first and falls back to the default back
 * handling only when that returns false.
 */
package com.meltelin.core_ui.bottomsheet

import android.content.Context

import com.google.android.material.bottomsheet.BottomSheetDialog

class BackPressedBottomSheetDialog(
    context: Context,
    theme: Int,
    private val backPressInterface: BackPressInterface
) : BottomSheetDialog(context, theme) {

    override fun onBackPressed() {
        if (!backPressInterface.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
