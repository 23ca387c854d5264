package com.meltelin.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import java.util.NoSuchElementException

inline fun AppCompatActivity.isResumed() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

/**
 * Shortcut for fragment arguments in a functional style. For example:
 *
 * fun someFunctionThatUsesArguments() {
 *   val user: VAPIEndpoint.VUser.GetCurrentUser.GetCurrentUserResponse = argOrThrow { it.getParcelable(USER) }
 * }
 */
inline fun <T : androidx.fragment.app.Fragment, R> T.argOrThrow(block: (Bundle) -> R?): R {
    val bundle = this.arguments
    if (bundle != null) {
        val option = block.invoke(bundle)
        if (option != null) {
            return option
        }
    }

    // Thrown both when the fragment has no arguments and when the block returns null, so a caller
    // cannot tell the two cases apart.
    throw NoSuchElementException("This should only be seen during development")
}

/**
 * Shortcut for fragment arguments in a functional style. For example:
 *
 * val userFragment = UserFragment().args { it.putParcelable(USER, user) }
 */
inline fun <T : androidx.fragment.app.Fragment> T.args(block: Bundle.() -> Unit): T {
    // Reuses any existing arguments bundle, so a second args call adds keys instead of replacing
    // earlier ones.
    val arguments = this.arguments ?: Bundle()
    arguments.apply(block)
    this.arguments = arguments
    return this
}
