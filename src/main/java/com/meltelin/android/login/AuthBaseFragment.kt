package com.meltelin.android.login

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.meltelin.android.widget.VKFragment
import com.meltelin.core_infra.constants.RegexConstants
import com.meltelin.core_infra.view.SimpleAnimationListener
import com.meltelin.core_ui.extensions.activity.showImplicitKeyboard
import java.util.Locale

/**
 * Class to represent a Fragment with the ability to show an animation and have the keyboard pop up after the animation
 * is complete.
 */
abstract class AuthBaseFragment : VKFragment() {
    open val showKeyboardAfterAnimation: Boolean = false

    /**
     * nextAnim is 0 when no animation resource was set, so there is nothing to load.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Only take over the enter animation when the keyboard should be shown after it
        if (nextAnim == RESOURCE_NOT_FOUND || !showKeyboardAfterAnimation || !enter) {
            // Returning null leaves the animation to the fragment's default handling.
            return null
        } else {
            val animation = AnimationUtils.loadAnimation(requireActivity(), nextAnim)
            animation.setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation) {
                    // The keyboard appears only once the enter animation has ended.
                    requireActivity().showImplicitKeyboard()
                }
            })
            return animation
        }
    }

    fun isEmailValid(email: String): Boolean {
        // Empty input fails early, and other input is lowercased with the default locale before
        // matching.
        return email.isNotEmpty() && email.lowercase(Locale.getDefault()).matches(RegexConstants.REGEX_EMAIL)
    }

    companion object {
        private const val RESOURCE_NOT_FOUND = 0
    }
}
