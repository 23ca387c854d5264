/*
 * Shows a full-screen lock that keeps the app blocked until the user authenticates or signs out.
 * On creation it either signs out at once, when auto-lock is on but no lock method is set, or
 * starts authentication through a lazily built controller. That controller's success callback
 * resets the auto-lock timer and closes the screen. A shared state flag is set true when
 * authentication starts and false in finish, so other code can tell whether the lock is showing;
 * back presses are ignored.
 */
package com.meltelin.android.security

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.meltelin.android.databinding.ActivityLockScreenBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.navigation.DrawerController
import com.meltelin.android.settings.auth.AuthSettingsController
import com.meltelin.android.widget.VKActivity
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import javax.inject.Inject

class LockScreenActivity : VKActivity(), Injectable, DrawerController.DrawerCallback {

    @Inject
    lateinit var lockScreenUserPreferences: LockScreenUserPreferences

    @Inject
    lateinit var userEmailPreferences: LockScreenUserEmailPreferences

    @Inject
    lateinit var appDataUseCase: AppDataUseCase

    private val authSettingsController: AuthSettingsController by lazy {
        AuthSettingsController(appDataUseCase = appDataUseCase)
    }

    /**
     * Built on first use, after injection has filled the preferences and use case, and the success
     * callback is attached before any authUser call can reach it.
     */
    private val lockScreenController: LockScreenController by lazy {
        LockScreenController(
            lockScreenUserPreferences,
            userEmailPreferences,
            this,
            appDataUseCase,
            LOG_TAG
        ).apply {
            onAuthenticationSucceeded = this@LockScreenActivity::onAuthenticationSucceeded
        }
    }

    private lateinit var binding: ActivityLockScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) { // Orientation is not locked on API 26
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityLockScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.descriptionText.isVisible = true
        binding.lockedLogOutButton.isVisible = true
        binding.unlockButton.isVisible = true

        binding.unlockButton.setOnClickListener { authUser() }
        binding.lockedLogOutButton.setOnClickListener { authSettingsController.signOut(this) }

        handleLockScreen()
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so a lock setting changed while the screen was away is
        // reflected; with NONE there is nothing to unlock with, leaving only log out.
        binding.unlockButton.isVisible = lockScreenController.userLockSettings != LockScreenController.UserLockSetting.NONE
    }

    private fun handleLockScreen() {
        val autoLockEnabled: Boolean = userEmailPreferences.autoLockEnabled
        CrashLogger.log("$LOG_TAG - onStart - autoLockEnabled=$autoLockEnabled")
        // For example, auto-lock true with setting NONE signs out; every other combination asks
        // the user to authenticate.
        if (autoLockEnabled && lockScreenController.userLockSettings == LockScreenController.UserLockSetting.NONE) {
            authSettingsController.signOutImmediately(this)
        } else {
            authUser()
        }
    }

    private fun authUser() {
        lockScreenController.authUser()
        // Marked showing after each authentication request, including repeats from the unlock
        // button.
        LockScreenStateManager.isLockScreenShowing = true
    }

    override fun finish() {
        // Cleared here rather than on success alone, so every way of closing the screen resets the
        // shared flag.
        LockScreenStateManager.isLockScreenShowing = false
        super.finish()
    }

    internal fun onAuthenticationSucceeded(@Suppress("UNUSED_PARAMETER") result: BiometricPrompt.AuthenticationResult) {
        // Restarts the auto-lock countdown before closing, so the screen does not reappear
        // straight away.
        lockScreenUserPreferences.resetAutoLockTimer(true)
        finish()
    }

    companion object {
        fun newInstance(): LockScreenActivity {
            return LockScreenActivity()
        }

        /**
         * Used in crash log lines and handed to the controller for its own logging.
         */
        private const val LOG_TAG = "LockScreenFragment"
    }

    override fun onBackPressed() {
        // Disable Back button on lock screen
    }

    override fun getDrawerActivity(): FragmentActivity {
        return this@LockScreenActivity
    }
}
