/*
 * Shows a bottom-sheet screen where the user turns automatic app lock on or off after confirming
 * their identity, or opens the system security settings when no device lock exists. On each start
 * it asks LockScreenController whether a user lock setting exists, then shows either the auto-lock
 * row or the settings hint and re-anchors the description. Tapping the auto-lock row only starts
 * authentication. The success callback is what flips the switch, saves the value, resets the
 * auto-lock timer and posts an analytics event. The injected fields must be set before the lazy
 * controller is first read.
 */
package com.meltelin.android.security

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.meltelin.android.R
import com.meltelin.android.analytics.AnalyticsManager
import com.meltelin.android.databinding.FragmentSecurityBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.navigation.DrawerController
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.analytics.AnalyticsAction
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.view.animation.ConstraintSet
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment
import javax.inject.Inject

/**
 * The binding is supplied by VFragmentViewBinder and becomes usable once onCreateView passes it
 * the inflated FragmentSecurityBinding.
 */
class SecuritySettingsFragment :
    VKBottomSheetDialogFragment(),
    Injectable,
    DrawerController.DrawerCallback,
    FragmentViewBinder<FragmentSecurityBinding> by VFragmentViewBinder() {
    
    @Inject lateinit var appDataUseCase: AppDataUseCase
    @Inject lateinit var lockScreenUserEmailPreferences: LockScreenUserEmailPreferences
    @Inject lateinit var lockScreenUserPreferences: LockScreenUserPreferences
    @Inject lateinit var sensorManager: SensorManager
    
    /**
     * Built on first access, in onStart or on a row tap, from the injected preferences. The
     * fragment is wired in as the success callback so a verified identity comes back to
     * onAuthenticationSucceeded.
     */
    private val lockScreenController: LockScreenController by lazy {
        LockScreenController(
            lockScreenUserPreferences,
            lockScreenUserEmailPreferences,
            this,
            appDataUseCase,
            "SecuritySettingsFragment",
        ).apply {
            onAuthenticationSucceeded = this@SecuritySettingsFragment::onAuthenticationSucceeded
        }
    }
    
    private val autoLockPreferenceItem
        get() = binding.autoLockPreferenceItem
    
    /**
     * Each read builds a new PromptInfo. Allowing the device credential lets a PIN, pattern or
     * password stand in for biometrics, and no extra confirmation tap is asked for.
     */
    private val authPrompt
        get() =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(resources.getString(R.string.change_setting))
                .setDescription(resources.getString(R.string.verify_your_identity_to_change_this_setting))
                .setConfirmationRequired(false)
                .apply {
                    setDeviceCredentialAllowed(true)
                }
                .build()
    
    companion object {
        private const val LOG_TAG = "SecuritySettingsFragment"
        
        // Opens as a full-height sheet that skips the collapsed state.
        fun newInstance(): SecuritySettingsFragment {
            return SecuritySettingsFragment().apply {
                fullscreen = true
                fullscreenPercent = 1f
                skipCollapsed = true
            }
        }
    }
    /**
     * Both drawer hooks just call the DrawerCallback defaults, and the qualified super picks that
     * interface's implementation.
     */
    override fun onDrawerClosed() {
        super<DrawerController.DrawerCallback>.onDrawerClosed()
    }
    
    override fun onDrawerOpened() {
        super<DrawerController.DrawerCallback>.onDrawerOpened()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = onCreateView(FragmentSecurityBinding.inflate(inflater, container, false), this)
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initItems()
        binding.backArrow.setOnClickListener {
            dismiss()
        }
    }
    
    override fun onStart() {
        super.onStart()
        // This is checked again on every start, so returning from the system security screen
        // refreshes which group is shown.
        val hasSecuritySettings = lockScreenController.userLockSettings != LockScreenController.UserLockSetting.NONE
        updateView(hasSecuritySettings)
    }
    
    private fun initItems() {
        autoLockPreferenceItem.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_auto_lock_small))
        autoLockPreferenceItem.title.text = getString(R.string.enable_automatic_lock)
        autoLockPreferenceItem.summary.text = getString(R.string.enable_automatic_lock_description)
        // The switch starts from the stored preference and is never changed directly by the tap
        // below.
        autoLockPreferenceItem.switchWidget.isChecked = lockScreenUserEmailPreferences.autoLockEnabled
        autoLockPreferenceItem.root.setOnClickListener {
            // Authentication is requested here, and the toggle happens only in
            // onAuthenticationSucceeded.
            lockScreenController.authUser(authPrompt)
        }
        binding.goToSettingsContainer.setOnClickListener {
            goToSecuritySettings()
        }
    }
    
    private fun goToSecuritySettings() {
        val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        startActivity(intent)
    }
    
    private fun updateView(hasSecuritySettings: Boolean) {
        // The description is anchored above the auto-lock item when a lock is set, otherwise above the settings hint
        val goToSettingsDescriptionId = if (hasSecuritySettings) binding.autoLockPreferenceItem.root.id else binding.goToSettingsDescription.id
        binding.goToSettingsGroup.visibility = if (hasSecuritySettings) View.GONE else View.VISIBLE
        binding.autoLockPreferenceItem.root.visibility = if (hasSecuritySettings) View.VISIBLE else View.GONE
        // Copies the container's current constraints, changes only the description's bottom anchor
        // and applies them back, so all other constraints stay as they were.
        ConstraintSet().apply {
            clones(binding.securitySettingsContainer)
            bottomToTopOf(binding.description.id, goToSettingsDescriptionId)
            appliesTo(binding.securitySettingsContainer)
        }
    }
    
    private fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // The result can arrive after the fragment is detached, and this guard keeps it from
        // touching the view or the preferences then.
        if (!isAdded) return
        // The new value is the opposite of what is shown: a checked switch gives false. It goes to
        // the switch, the metrics and the stored preference.
        val newValue = !autoLockPreferenceItem.switchWidget.isChecked
        autoLockPreferenceItem.switchWidget.isChecked = newValue
        recordMetrics(newValue)
        // The timer is reset on every toggle, whether lock is being turned on or off.
        lockScreenUserPreferences.resetAutoLockTimer(true)
        lockScreenUserEmailPreferences.autoLockEnabled = newValue
    }
    
    private fun recordMetrics(newValue: Boolean) {
        val analyticsAction = if (newValue) AnalyticsAction.AUTO_LOCK_ON else AnalyticsAction.AUTO_LOCK_OFF
        // Posted on the root view, so the event is recorded on the main thread 300 ms later, only
        // while the view is still attached.
        binding.root.postDelayed({
            AnalyticsManager.recordActionAnalytics(LOG_TAG, AnalyticsInteraction.APP_SECURITY, analyticsAction)
        }, 300)
    }
    
    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun getDrawerActivity(): FragmentActivity =
        requireActivity()
    
    override fun getTheme() = R.style.BottomSheetDialog_MeltelinDark
}
