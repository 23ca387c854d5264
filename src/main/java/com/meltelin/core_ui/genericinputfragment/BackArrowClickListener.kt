/*
 * Handles a back-arrow tap by posting a haptic pulse, dropping focus and hiding the keyboard for
 * the text field, then passing the back press to the fragment's optional listener.
 */
package com.meltelin.core_ui.genericinputfragment

import android.view.View

import com.meltelin.core_ui.extensions.activity.hideImplicitKeyboard
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback

internal class BackArrowClickListener(private val fragment: GenericInputFragment) : View.OnClickListener {
    override fun onClick(view: View) {

        fragment.binding.backArrow.post {
            fragment.vibratorService.performHapticFeedback()
        }

        fragment.binding.text.clearFocus()
        fragment.requireActivity().hideImplicitKeyboard(fragment.binding.text)

        fragment.listener?.onBackPressed()
    }
}
