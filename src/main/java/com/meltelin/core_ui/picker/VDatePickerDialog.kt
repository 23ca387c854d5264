/*
 * Subclasses the material date picker dialog so its haptic feedback goes through the app's own
 * vibrator helper. It also offers factories that create and initialize the dialog from a listener
 * and either separate date fields or a Calendar.
 */
package com.meltelin.core_ui.picker

import android.content.Context
import android.os.Vibrator
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar

class VDatePickerDialog : DatePickerDialog() {

    /**
     * Looked up lazily on the first vibration, when the dialog is attached; requireContext throws
     * if it is not attached.
     */
    private val vibratorService: Vibrator by lazy { requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    override fun tryVibrate() {
        performHapticFeedback(vibratorService)
    }

    companion object {

        fun newInstance(callBack: OnDateSetListener,
                        year: Int,
                        monthOfYear: Int,
                        dayOfMonth: Int): VDatePickerDialog {
            return VDatePickerDialog().apply {
                initialize(callBack, year, monthOfYear, dayOfMonth)
            }
        }

        fun newInstance(callback: OnDateSetListener,
                        initialSelection: Calendar): VDatePickerDialog {
            return VDatePickerDialog().apply {
                initialize(callback, initialSelection)
            }
        }

    }

}
