package com.meltelin.android.util

import android.content.Context
import android.os.Vibrator
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback

/**
 * Gives injected classes the system services they use, from the application context.
 */
class SystemServiceProvider(private val context: Context) {

    private val vibrator: Vibrator? by lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    /**
     * One short tick of the vibrator; nothing on a device without one.
     */
    fun performHapticFeedback() {
        vibrator?.takeIf { it.hasVibrator() }?.performHapticFeedback()
    }
}
