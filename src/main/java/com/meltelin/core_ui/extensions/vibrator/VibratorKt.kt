/*
 * Plays a one-millisecond vibration as haptic feedback, choosing the platform API by SDK level.
 */
package com.meltelin.core_ui.extensions.vibrator

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Amplitude for the one-shot effect, within VibrationEffect's 1 to 255 range.
 */
private const val VIBRATION_EFFECT_TICK = 100
private const val HAPTIC_FEEDBACK_TIME_MILLIS = 1L

@JvmName("performHapticFeedbackWith")
fun performHapticFeedback(vibrator: Vibrator) = vibrator.performHapticFeedback()

@Suppress("Deprecation")
fun Vibrator.performHapticFeedback() {
    // VibrationEffect needs API 26; older devices use the deprecated duration-only call, hence the
    // suppression.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrate(
            VibrationEffect.createOneShot(
                HAPTIC_FEEDBACK_TIME_MILLIS,
                VIBRATION_EFFECT_TICK
            )
        )
    } else {
        vibrate(HAPTIC_FEEDBACK_TIME_MILLIS)
    }
}
