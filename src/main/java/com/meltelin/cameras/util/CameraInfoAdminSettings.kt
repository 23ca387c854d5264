/*
 * Keeps two admin toggles, for showing the model and the codec on previews, in private shared
 * preferences, and builds the admin screen that edits them. The screen loads the stored values
 * into its checkboxes, saves them on finish, and posts a change action only if either one moved.
 */
package com.meltelin.cameras.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.Checkable
import com.meltelin.cameras.R
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.superuser.AdminUi

object CameraInfoAdminSettings {

    private const val SHOW_MODEL = "show-model"
    private const val SHOW_CODEC = "show-codec"

    /**
     * Opened once from the application context, so each accessor must call verifyPrefs before
     * touching prefs.
     */
    private lateinit var prefs: SharedPreferences
    private fun verifyPrefs(ctx: Context) {
        if (!::prefs.isInitialized) {
            prefs = ctx.applicationContext.getSharedPreferences("ADMIN_UI", Context.MODE_PRIVATE)
        }
    }

    fun setShowModelOnPreview(ctx: Context, show: Boolean) {
        verifyPrefs(ctx)
        prefs.edit().putBoolean(SHOW_MODEL, show).apply()
    }

    fun getShowModelOnPreview(ctx: Context): Boolean {
        verifyPrefs(ctx)
        // The stored flag counts only when the current user's isSuper check passes.
        val isSuper = AppState.currentUser?.isSuper.isTrue()
        return isSuper && prefs.getBoolean(SHOW_MODEL, false)
    }

    fun setShowCodecOnPreview(ctx: Context, show: Boolean) {
        verifyPrefs(ctx)
        prefs.edit().putBoolean(SHOW_CODEC, show).apply()
    }

    fun getShowCodecOnPreview(ctx: Context): Boolean {
        verifyPrefs(ctx)
        val isSuper = AppState.currentUser?.isSuper.isTrue()
        return isSuper && prefs.getBoolean(SHOW_CODEC, false)
    }

    /**
     * Each call builds a fresh screen for the given activity.
     */
    val PROVIDER: (activity: Activity) -> AdminUi = { activity ->
        CameraInfoAdminUi(activity)
    }

    private class CameraInfoAdminUi(private val activity: Activity) : AdminUi(activity, R.layout.layout_admin_ui_camera_debug) {
        /**
         * These are read on first access in onViewCreated, which must run before finish saves, or
         * the comparison would see the new values.
         */
        private val initialShowModel by lazy { getShowModelOnPreview(activity) }
        private val initialShowCodec by lazy { getShowCodecOnPreview(activity) }
        /**
         * This is null when there is no view or no such id; a found view that isn't Checkable
         * fails the cast.
         */
        private val showModel: Checkable? by lazy { view?.findViewById<View>(R.id.show_model) as Checkable? }
        private val showCodec: Checkable? by lazy { view?.findViewById<View>(R.id.show_codec) as Checkable? }

        override fun onViewCreated(view: View) {
            showModel?.setChecked(initialShowModel)
            showCodec?.setChecked(initialShowCodec)
        }

        override fun finish() {
            // A missing checkbox is saved as false.
            setShowModelOnPreview(activity, showModel?.isChecked ?: false)
            setShowCodecOnPreview(activity, showCodec?.isChecked ?: false)

            // Toggling a box on and then off again leaves it equal to its start, so no action is
            // posted.
            val action = if (showCodec?.isChecked == initialShowCodec && showModel?.isChecked == initialShowModel) {
                null
            } else {
                CameraDebugUiChanged.INSTANCE
            }
            action?.let { postAction(it) }
        }

    }


}
