/*
 * Shows an info dialog once per tag until the user confirms it, and keeps a flag for each
 * confirmed tag in a private SharedPreferences file. Both public overloads pass their arguments to
 * the private worker. The first hides the title, and the second supplies an icon and a title. The
 * worker checks the flag, reuses a dialog already added under the same tag, and writes the flag
 * only from the dialog's confirm callback. The shared field lastInfoDialogTag records the latest
 * requested tag, so isInfoDialogShown works only after a show call. setInfoDialogShown and
 * clearFirstTimeInfo set or wipe the flags directly.
 */
package com.meltelin.android.util

import android.content.Context
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.meltelin.android.R
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.core_ui.widget.VKInfoDialogFragment

object FirstTimeInfoUtil {

    private const val SHARED_PREFS_FILE = "FirstTimeInfo"

    /**
     * Set on every call that gets past the flag check, even when the dialog is already on screen;
     * only isInfoDialogShown reads it.
     */
    private var lastInfoDialogTag: String? = null

    fun showFirstTimeDialogIfNeeded(
        context: Context,
        childFragmentManager: FragmentManager,
        infoTag: String,
        @StringRes message: Int,
        @StringRes confirmationText: Int = R.string.got_it,
        onConfirm: (() -> Unit)? = null
    ): Boolean {
        // Passes true for hideTitle and -1 for both icon and title.
        return showFirstTimeDialogIfNeeded(
                context, childFragmentManager, infoTag,
                true, -1, -1, message, confirmationText, onConfirm)
    }

    fun showFirstTimeDialogIfNeeded(
            context: Context,
            childFragmentManager: FragmentManager,
            infoTag: String,
            @IdRes icon: Int,
            @StringRes title: Int,
            @StringRes message: Int,
            @StringRes confirmationText: Int = R.string.got_it,
            onConfirm: (() -> Unit)? = null
    ): Boolean {
        return showFirstTimeDialogIfNeeded(
                context, childFragmentManager, infoTag,
                false, icon, title, message, confirmationText, onConfirm)
    }

    private fun showFirstTimeDialogIfNeeded(
            context: Context,
            childFragmentManager: FragmentManager,
            infoTag: String,
            hideTitle: Boolean,
            @IdRes icon: Int,
            @StringRes title: Int,
            @StringRes message: Int,
            @StringRes confirmationText: Int = R.string.got_it,
            onConfirm: (() -> Unit)? = null
    ): Boolean {
        // Mode 0 is Context.MODE_PRIVATE.
        val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_FILE, 0)
        val isDone = sharedPrefs.getBoolean(infoTag, false)
        // Returns false only when the flag is already stored; no dialog is touched in that case.
        if (isDone) {
            return false
        }
        // Perform the steps to show the info dialog
        lastInfoDialogTag = infoTag
        val dialog = childFragmentManager.findFragmentByTag(infoTag)
        // A fragment already added under this tag is not shown again, so repeated calls while it
        // is open do not stack duplicates.
        if (!dialog?.isAdded.isTrue) {
            // Show the info dialog
            val infoDialog = VKInfoDialogFragment.newInstance(context, infoTag,
                    hideTitle, icon, title, message, confirmationText,
                    object : VKInfoDialogFragment.OnConfirmedListener {
                        // The flag is written only here, so until the user confirms, every later
                        // call shows the dialog again.
                        override fun onInfoConfirmed(infoTag: String) {
                            // Mark info as viewed
                            sharedPrefs.edit().putBoolean(infoTag, true)
                                    .apply()
                            onConfirm?.invoke()
                        }
                    })
            infoDialog.show(childFragmentManager, infoTag)
        }
        // True means the dialog was just shown or was already present.
        return true
    }

    fun isInfoDialogShown(
            childFragmentManager: FragmentManager
    ): Boolean {
        if (lastInfoDialogTag == null) {
            return false
        }
        // Looks up only the most recent tag, so an older dialog still open under another tag
        // reports false.
        return childFragmentManager.findFragmentByTag(lastInfoDialogTag) != null
    }

    fun setInfoDialogShown(context: Context, infoTag: String) {
        val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_FILE, 0)
        // Mark info as viewed
        sharedPrefs.edit().putBoolean(infoTag, true).apply()
    }

    fun clearFirstTimeInfo(context: Context) {
        // Clears every stored tag, so all first-time dialogs show again.
        context.getSharedPreferences(SHARED_PREFS_FILE, 0).edit().clear().apply()
    }
}
