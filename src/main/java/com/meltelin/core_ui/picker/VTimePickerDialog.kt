/*
 * Subclasses the material time picker dialog so its haptic feedback uses the app's vibrator
 * helper, with a factory that creates and initializes it from a listener, an hour, a minute and
 * the 12/24-hour flag.
 */
package com.meltelin.core_ui.picker

import android.content.Context
import android.os.Vibrator
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

class VTimePickerDialog : TimePickerDialog() {

    private val vibratorService: Vibrator by lazy { requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    override fun tryVibrate() {
        performHapticFeedback(vibratorService)
    }

    companion object {

        fun newInstance(
                callback: OnTimeSetListener,
                hourOfDay: Int,
                minute: Int,
                is24HourMode: Boolean): VTimePickerDialog {

            val vTimePickerDialog = VTimePickerDialog()
            // The fourth argument is the second, fixed at 0.
            vTimePickerDialog.initialize(callback, hourOfDay, minute, 0, is24HourMode)

            return vTimePickerDialog
        }

    }

}
