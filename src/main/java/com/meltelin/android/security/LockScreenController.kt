package com.meltelin.android.security

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.meltelin.android.R
import com.meltelin.android.navigation.DrawerController
import com.meltelin.android.settings.auth.AuthSettingsController
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import java.util.concurrent.Executor

/**
 * Controller for the auto-lock screen.
 *
 * Shows the lock screen when the application comes back to the foreground after the auto-lock
 * timer has run out and the user hasn't unlocked it yet, and runs the biometric / device
 * credential prompt used to unlock it.
 *
 * @param lockScreenUserPreferences stores the auto-lock timer and the authenticated state
 * @param userEmailPreferences stores whether auto-lock is enabled
 * @param appDataUseCase used to create the [AuthSettingsController]
 */
class LockScreenController(
    private val lockScreenUserPreferences: LockScreenUserPreferences,
    private val userEmailPreferences: LockScreenUserEmailPreferences,
    private val drawerCallback: DrawerController.DrawerCallback,
    private val appDataUseCase: AppDataUseCase,
    private val logTag: String,
) {
    companion object {
        private const val LOG_TAG = "LockScreenController"
        /**
         * 15 × 60 × 1000 = 900,000 ms.
         */
        private const val AUTO_LOCK_VALID_DURATION = 15 * 60 * 1000L // 15min
    }

    /**
     * Optional listeners, invoked on the main thread through the prompt's executor. Any left null
     * are skipped. They are read at callback time, so they can be set after the prompt exists.
     */
    var onAuthenticationSucceeded: ((BiometricPrompt.AuthenticationResult) -> Unit)? = null
    var onAuthenticationFailed: (() -> Unit)? = null
    var onAuthenticationError: ((Int, CharSequence) -> Unit)? = null

    private val authSettingsController: AuthSettingsController by lazy {
        AuthSettingsController(appDataUseCase)
    }

    /**
     * This and the lazy values below are bound to the activity returned on first access and then
     * reused.
     */
    private val keyguardManager: KeyguardManager by lazy { activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager }

    private val executor: Executor by lazy {
        ContextCompat.getMainExecutor(activity)
    }

    private val biometricManager: BiometricManager by lazy {
        BiometricManager.from(activity)
    }
    /**
     * Created on the first authUser call. Each callback logs first, then forwards to the matching
     * listener.
     */
    private val biometricPrompt: BiometricPrompt by lazy {
        BiometricPrompt(activity, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult,
                ) {
                    CrashLogger.log("$LOG_TAG from $logTag - onAuthenticationSucceeded")
                    onAuthenticationSucceeded?.invoke(result)
                }

                override fun onAuthenticationFailed() {
                    CrashLogger.log("$LOG_TAG from $logTag - onAuthenticationFailed")
                    onAuthenticationFailed?.invoke()
                }

                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence,
                ) {
                    CrashLogger.log("$LOG_TAG from $logTag - onAuthenticationError")
                    onAuthenticationError?.invoke(errorCode, errString)
                }
            })
    }

    /**
     * Looked up again on every access, unlike the lazy values above.
     */
    private val activity: FragmentActivity
        get() = drawerCallback.getDrawerActivity()
    private val resources: Resources get() = activity.resources

    /**
     * Method for handling the opening of the auto-lock screen
     *
     * If auto-lock is enabled but the device has no biometrics or device credential set up, the
     * user is signed out. Otherwise, if auto-lock is enabled, the timer has run out and the user
     * isn't authenticated, the lock screen is shown.
     */
    fun onStart() {
        val autoLockEnabled = userEmailPreferences.autoLockEnabled
        val timedOut = hasTimedOut()
        val authenticated = lockScreenUserPreferences.autoLockAuthenticated
        CrashLogger.log("$LOG_TAG from $logTag - onStart - autoLockEnabled=$autoLockEnabled hasTimedOut=$timedOut authenticated=$authenticated")

        // Checked before the timer, so a device with no biometrics and no secure lock signs out
        // whatever the timer or authenticated state.
        if (autoLockEnabled && userLockSettings == UserLockSetting.NONE) {
            // No way to unlock the lock screen on this device, so sign the user out instead
            authSettingsController.signOutImmediately(activity)
        } else if (autoLockEnabled &&
            timedOut &&
            !authenticated
        ) {
            showLockScreen()
        }
    }

    /**
     * Method for handling the closing of this activity
     *
     * If the user has opted to auto-lock the screen, set the timing to start on this moment,
     * so to allow for a later check when the application returns to the foreground
     */
    fun onStop() {
        // Stopping while the lock screen shows must not restart the timer. Otherwise the elapsed
        // time would be lost and the lock could be skipped on return.
        if (LockScreenStateManager.isLockScreenShowing) {
            return
        }
        val autoLockEnabled = userEmailPreferences.autoLockEnabled
        val authenticated = lockScreenUserPreferences.autoLockAuthenticated
        CrashLogger.log("$LOG_TAG from $logTag - onStop - autoLockEnabled=$autoLockEnabled isAuthenticated=$authenticated")
        if (autoLockEnabled) {
            // Restarts the 15-minute window from now and clears the authenticated flag. A return
            // before the window ends is not locked; a later one is.
            lockScreenUserPreferences.resetAutoLockTimer(false)
        }
    }

    private fun showLockScreen() {
        val isLockScreenShowing = LockScreenStateManager.isLockScreenShowing
        CrashLogger.log("$logTag - showLockScreen - isLockScreenShowing=$isLockScreenShowing")
        // Prevents stacking a second lock screen on top of one already showing.
        if (isLockScreenShowing) {
            return
        }
        activity.let { activity ->
            val intent = Intent(activity, LockScreenActivity::class.java)
            // Brings an existing LockScreenActivity instance to the front instead of creating
            // another one.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(intent)
        }
    }

    /**
     * The time out threshold being used is 15m
     * The timer is based on when the auto-lock timer was last reset
     *
     * @return If the app has gone past the set threshold
     */
    private fun hasTimedOut(): Boolean {
        // Last reset at 1,000,000 and now 1,900,000 gives a diff of 900,000, which counts as timed
        // out. With the default of 0 the diff is the full epoch time, so the check times out. A
        // clock moved backwards gives a negative diff, which does not time out.
        val timerDiff = System.currentTimeMillis() - lockScreenUserPreferences.autoLockLastValidTimeMillis
        CrashLogger.log("$LOG_TAG from $logTag - hasTimedOut - timeOutThreshold=$AUTO_LOCK_VALID_DURATION timerDiff=$timerDiff")
        return timerDiff >= AUTO_LOCK_VALID_DURATION
    }

    enum class UserLockSetting {
        NONE,
        BIOMETRIC_AND_DEVICE_CREDENTIAL,
        BIOMETRIC_ONLY,
        DEVICE_CREDENTIAL_ONLY,
    }

    val userLockSettings: UserLockSetting
        get() {
            // Any result other than BIOMETRIC_SUCCESS, such as none enrolled or no hardware,
            // counts as unavailable.
            val canUseBiometrics = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
            val canUseDeviceCredential = keyguardManager.isDeviceSecure

            return if (!canUseBiometrics && !canUseDeviceCredential) {
                UserLockSetting.NONE
            } else if (canUseBiometrics && canUseDeviceCredential) {
                UserLockSetting.BIOMETRIC_AND_DEVICE_CREDENTIAL
            } else if (canUseBiometrics) {
                UserLockSetting.BIOMETRIC_ONLY
            } else if (canUseDeviceCredential) {
                UserLockSetting.DEVICE_CREDENTIAL_ONLY
            } else {
                UserLockSetting.NONE
            }
        }

    /**
     * Rebuilt on each access, so the strings come from the current activity's resources.
     */
    private val authPrompt: BiometricPrompt.PromptInfo
        get() {
            val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
                .setTitle(resources.getString(R.string.unlock_command))
                .setDescription(resources.getString(R.string.verify_your_identity_to_unlock_command))
                .setConfirmationRequired(false)

            // Allow unlocking with the device PIN, pattern or password as well
            promptInfoBuilder.setDeviceCredentialAllowed(true)

            return promptInfoBuilder.build()
        }

    /**
     * The default prompt is evaluated on each call.
     */
    fun authUser(promptInfo: BiometricPrompt.PromptInfo = authPrompt) {
        biometricPrompt.authenticate(promptInfo)
    }
}
