/*
 * Runs the whole sign-in flow as fragments swapped in one container, switching between them as the
 * fragments report progress. Progress arrives in two ways: through the callback interfaces it
 * implements, and as sticky events on the default EventBus. Each sticky handler removes its event
 * and then opens the next fragment. The bus is registered only between onStart and onStop, so a
 * step posted while the activity is stopped waits in the bus and is handled on the next start. A
 * successful sign-in clears the back stack and loads app data. FtueEvent values then lead through
 * the first-run screens until COMPLETE hands over to MeltelinActivity in a fresh task.
 */
package com.meltelin.android.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.meltelin.android.MeltelinActivity
import com.meltelin.android.R
import com.meltelin.android.databinding.ActivityAuthLayoutBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.ftue.event.FtueEvent
import com.meltelin.android.ftue.event.FtueEventType
import com.meltelin.android.ftue.util.LogoutHelper
import com.meltelin.android.ftue.view.FtueCreateOrgFragment
import com.meltelin.android.ftue.view.FtueLoadErrorFragment
import com.meltelin.android.ftue.view.FtueLoadingFragment
import com.meltelin.android.ftue.view.FtueWelcomeFragment
import com.meltelin.android.login.event.CreateAccountEvent
import com.meltelin.android.login.event.CreateEmailEvent
import com.meltelin.android.login.event.CreateOrgEvent
import com.meltelin.android.login.event.CreateShortNameEvent
import com.meltelin.android.login.event.Login2FAEvent
import com.meltelin.android.login.event.LoginEvent
import com.meltelin.android.login.event.LoginPasswordEvent
import com.meltelin.android.login.event.LoginShortNameEvent
import com.meltelin.android.login.event.LoginSwitch2FAEvent
import com.meltelin.android.login.event.Setup2FAAuthAppEvent
import com.meltelin.android.login.event.Setup2FACompleteEvent
import com.meltelin.android.login.event.Setup2FAMethodEvent
import com.meltelin.android.login.event.Setup2FASmsEvent
import com.meltelin.android.login.event.Verify2FAAuthAppEvent
import com.meltelin.android.login.event.Verify2FASmsEvent
import com.meltelin.android.login.util.AllAuthCallback
import com.meltelin.android.login.util.ResetPasswordCallback
import com.meltelin.android.login.view.CreateAccountFragment
import com.meltelin.android.login.view.CreateEmailFragment
import com.meltelin.android.login.view.CreateOrgFragment
import com.meltelin.android.login.view.CreateShortNameFragment
import com.meltelin.android.login.view.LoginEmailFragment
import com.meltelin.android.login.view.LoginPasswordFragment
import com.meltelin.android.login.view.LoginShortNameFragment
import com.meltelin.android.login.view.LoginTwoFactorFragment
import com.meltelin.android.login.view.ResetPasswordFragment
import com.meltelin.android.login.view.ResetPasswordSuccessFragment
import com.meltelin.android.login.view.Setup2FAAuthAppFragment
import com.meltelin.android.login.view.Setup2FACompleteFragment
import com.meltelin.android.login.view.Setup2FAMethodFragment
import com.meltelin.android.login.view.Setup2FASmsFragment
import com.meltelin.android.login.view.Verify2FAAuthAppFragment
import com.meltelin.android.login.view.Verify2FASmsFragment
import com.meltelin.android.security.LockScreenUserPreferences
import com.meltelin.android.widget.VKActivity
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization
import com.meltelin.common.models.login.Auth
import com.meltelin.common.persist.SignInCache
import com.meltelin.common.util.FragmentCallback
import com.meltelin.core_infra.login.domain.AuthChallengeUseCase

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The launcher: hosts the sign-in, create-account, two-factor and first-run fragments, moves
 * between them as their events arrive, and starts MeltelinActivity once sign-in and app data are
 * done. Started with "login_for_account_switch" it signs in to the given linked account instead.
 */
class AuthActivity : VKActivity(), AllAuthCallback, ExistingUserCallback, ResetPasswordCallback, Injectable {

    /**
     * Injected; in this class it is used only to restart the auto-lock timer after a sign-in that
     * was not skipped.
     */
    @Inject lateinit var lockScreenUserPreferences: LockScreenUserPreferences
    /**
     * Used only for an account switch, to fetch the challenges of the linked email and
     * organization before the password step.
     */
    @Inject lateinit var authChallengeUseCase: AuthChallengeUseCase

    /**
     * Process-wide default bus; the sticky step events that drive navigation are delivered to this
     * activity through it.
     */
    private val eventBus = EventBus.getDefault()

    private lateinit var binding: ActivityAuthLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the FragmentManager restores the shown fragment and its back stack itself,
        // so adding a fragment here would restart the flow on top of it.
        if (savedInstanceState != null) return

        val linkedAccount = intent.getParcelableExtra<VLinkedAccount>(EXTRA_LINKED_ACCOUNT)
        val linkedOrganization = intent.getParcelableExtra<VLinkedOrganization>(EXTRA_LINKED_ORGANIZATION)
        // All three extras are needed; if either parcelable is missing, the normal intro screen
        // opens even when the switch flag is true.
        if (intent.getBooleanExtra(EXTRA_ACCOUNT_SWITCH, false) && linkedAccount != null && linkedOrganization != null) {
            startAccountSwitch(linkedAccount, linkedOrganization)
        } else {
            showFragment(AuthIntroFragment.newInstance())
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering also delivers any sticky events still held by the bus, so a step posted
        // while the activity was stopped is handled now.
        eventBus.register(this)
    }

    override fun onStop() {
        // Unregistering before super stops handlers from running fragment transactions while the
        // activity is stopped.
        eventBus.unregister(this)
        super.onStop()
    }

    /**
     * The top fragment handles back itself when it says so; otherwise the back stack is popped.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.auth_frag_container)
        if (fragment is FragmentCallback) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Signs in to a linked account: its challenges decide the password step, which opens first.
     */
    private fun startAccountSwitch(linkedAccount: VLinkedAccount, linkedOrganization: VLinkedOrganization) {
        val email = linkedAccount.user.email
        val shortName = linkedOrganization.shortName
        // Only SUCCESS with challenge data opens the password step and only ERROR closes the
        // activity; any other status, or SUCCESS without data, leaves the screen as it is.
        authChallengeUseCase(AuthChallengeUseCase.Params(email, shortName), lifecycleScope) { result ->
            val authChallenges = result.data?.authChallenges
            if (result.status == Status.SUCCESS && authChallenges != null) {
                showFragment(
                    LoginPasswordFragment.newInstance(authChallenges, email, shortName, linkedAccount, linkedOrganization)
                )
            } else if (result.status == Status.ERROR) {
                // The switch is dropped: a short toast, then this activity closes.
                Toast.makeText(this, R.string.unknown_auth_error, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Replaces whatever fragment the container holds. An entry goes on the back stack when
     * addToBackStack is true or a name is given, and a named entry such as SIGN_IN_FRAGMENT is
     * what popBackStack can later return to.
     */
    private fun showFragment(fragment: Fragment, backStackName: String? = null, addToBackStack: Boolean = false) {
        supportFragmentManager.beginTransaction().apply {
            if (shouldAnimateTransition()) {
                // Enter and exit fades, then the same pair for when the entry is popped with Back.
                setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            }
            replace(R.id.auth_frag_container, fragment)
            if (addToBackStack || backStackName != null) addToBackStack(backStackName)
        }.commit()
    }

    /**
     * Forward steps are pushed unnamed, so Back returns to the step before.
     */
    private fun showNextStep(fragment: Fragment) = showFragment(fragment, addToBackStack = true)

    // region callbacks of the fragments
    override fun onSignInStart() {
        // Pushed under SIGN_IN_FRAGMENT so later steps can pop back to it; prefilled with the
        // email that onSignInSuccessful last kept, or empty if it cleared it.
        showFragment(LoginEmailFragment.newInstance(SignInCache.with(this).lastEmail), SIGN_IN_FRAGMENT)
    }

    override fun onCreateAccountRequest() {
        showNextStep(CreateEmailFragment.newInstance())
    }

    override fun onRequestTrial() {
        // Opens the address held in the string resource with whatever app handles a view intent.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.meltelin_link))))
    }

    override fun onOtpRequired(
        emailAddress: String,
        password: String,
        organizationShortName: String?,
        smsEnabled: Boolean,
        smsSent: String?
    ) {
        showNextStep(LoginTwoFactorFragment.newInstance(emailAddress, password, organizationShortName, smsEnabled, smsSent))
    }

    override fun onResetPasswordRequest(email: String, organizationShortName: String?, popToTag: String, popFlag: Int) {
        // Pushed under RESET_PASSWORD_FRAGMENT; popToTag and popFlag are only handed to the
        // fragment, which decides where to return.
        showFragment(ResetPasswordFragment.newInstance(email, organizationShortName, popToTag, popFlag), RESET_PASSWORD_FRAGMENT)
    }

    override fun onResetPasswordSuccess(email: String, popToTag: String, popFlag: Int) {
        showNextStep(ResetPasswordSuccessFragment.newInstance(email, popToTag, popFlag))
    }

    override fun onResetPasswordSuccess() {
        // Flag 0 pops every entry above the sign-in entry but keeps that entry, so the email
        // screen shows again and the reset screens are gone.
        supportFragmentManager.popBackStack(SIGN_IN_FRAGMENT, 0)
    }

    /**
     * Keeps the email for the next sign-in (or forgets it), marks the app lock as passed unless the
     * sign-in was skipped, and loads the app data for the signed-in user.
     */
    override fun onSignInSuccessful(auth: Auth, switchAccount: Boolean, saveEmail: Boolean, skippedLogin: Boolean) {
        // Storing null forgets the email, so the next email step starts empty.
        SignInCache.with(this).lastEmail = if (saveEmail) auth.email else null
        if (!skippedLogin) {
            lockScreenUserPreferences.resetAutoLockTimer(true)
        }
        // Emptying the whole stack first means Back from the loading screen can't lead back into
        // the sign-in steps.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Added with no back-stack entry, so it is the only screen left.
        showFragment(FtueLoadingFragment.newInstance())
    }

    /**
     * Always true, so every transition in showFragment fades.
     */
    override fun shouldAnimateTransition(): Boolean = true
    // endregion

    // region events
    // Handlers of internal events are internal; @JvmName keeps the plain name VKEventBusIndex looks up.
    @Subscribe(sticky = true)
    @JvmName("onSignInSuccessful")
    internal fun onSignInSuccessful(event: LoginEvent) {
        // A sticky event stays in the bus until it is removed; without this, the next register in
        // onStart would deliver it again and push the same step a second time.
        eventBus.removeStickyEvent(event)
        // Same path as the direct callback, so both ways of reporting a sign-in end alike.
        onSignInSuccessful(event.auth, event.switchAccount, event.saveEmail, event.skippedLogin)
    }

    @Subscribe(sticky = true)
    fun onLoginSwitch2FAEvent(event: LoginSwitch2FAEvent) {
        // The linked account and organization travel on to the code step along with the
        // credentials and SMS state.
        eventBus.removeStickyEvent(event)
        showNextStep(
            LoginTwoFactorFragment.newInstance(
                event.emailAddress, event.password, event.organizationShortName, event.smsEnabled, event.smsSent,
                event.linkedAccount, event.linkedOrganization
            )
        )
    }

    @Subscribe(sticky = true)
    fun onSetup2FAMethodEvent(event: Setup2FAMethodEvent) {
        eventBus.removeStickyEvent(event)
        // Each handler from here on follows the same order: remove the sticky event, then push the
        // step built from its data.
        showNextStep(Setup2FAMethodFragment.newInstance(event.data))
    }

    @Subscribe(sticky = true)
    fun onSetup2FASmsEvent(event: Setup2FASmsEvent) {
        eventBus.removeStickyEvent(event)
        showNextStep(Setup2FASmsFragment.newInstance(event.data))
    }

    @Subscribe(sticky = true)
    fun onSetup2FAAuthAppEvent(event: Setup2FAAuthAppEvent) {
        eventBus.removeStickyEvent(event)
        showNextStep(Setup2FAAuthAppFragment.newInstance(event.data))
    }

    @Subscribe(sticky = true)
    fun onSetup2FACompleteEvent(event: Setup2FACompleteEvent) {
        eventBus.removeStickyEvent(event)
        // type, smsSent and twoFactorCode describe how 2FA was just set up; for the app path they
        // come from verifyAuthAppCode.
        showNextStep(Setup2FACompleteFragment.newInstance(event.data, event.type, event.smsSent, event.twoFactorCode))
    }

    @Subscribe(sticky = true)
    fun onVerify2FASmsEvent(event: Verify2FASmsEvent) {
        eventBus.removeStickyEvent(event)
        showNextStep(Verify2FASmsFragment.newInstance(event.data, event.phoneNumber))
    }

    @Subscribe(sticky = true)
    fun onVerify2FAAuthAppEvent(event: Verify2FAAuthAppEvent) {
        eventBus.removeStickyEvent(event)
        showNextStep(Verify2FAAuthAppFragment.newInstance(event.data))
    }

    /**
     * 2FA has just been set up: the code step signs in with the new second factor.
     */
    @Subscribe(sticky = true)
    @JvmName("onLogin2FAEvent")
    internal fun onLogin2FAEvent(event: Login2FAEvent) {
        eventBus.removeStickyEvent(event)
        // Credentials and linked-account fields come from event.data, while the SMS flags and the
        // code come from the event itself.
        with(event.data) {
            showNextStep(
                LoginTwoFactorFragment.newInstance(
                    emailAddress, password, organizationShortName, event.smsEnabled, event.smsSent,
                    loginAccountSwitch, linkedAccount, linkedOrganization,
                    twoFactorSetup = true,
                    twoFactorCode = event.twoFactorCode
                )
            )
        }
    }

    @Subscribe(sticky = true)
    @JvmName("onLoginPasswordEvent")
    internal fun onLoginPasswordEvent(event: LoginPasswordEvent) {
        eventBus.removeStickyEvent(event)
        // The short name is null when the email step found a single organization and set when it
        // comes from the short-name step.
        showNextStep(LoginPasswordFragment.newInstance(event.authChallenges, event.emailAddress, event.organizationShortName))
    }

    @Subscribe(sticky = true)
    fun onLoginShortNameEvent(event: LoginShortNameEvent) {
        eventBus.removeStickyEvent(event)
        showNextStep(LoginShortNameFragment.newInstance(event.emailAddress))
    }

    @Subscribe(sticky = true)
    @JvmName("onCreateEmailEvent")
    internal fun onCreateEmailEvent(event: CreateEmailEvent) {
        eventBus.removeStickyEvent(event)
        // The event carries no data, so this opens the same screen as onCreateAccountRequest.
        showNextStep(CreateEmailFragment.newInstance())
    }

    @Subscribe(sticky = true)
    @JvmName("onCreateOrgEvent")
    internal fun onCreateOrgEvent(event: CreateOrgEvent) {
        eventBus.removeStickyEvent(event)
        showNextStep(CreateOrgFragment.newInstance(event.email))
    }

    @Subscribe(sticky = true)
    @JvmName("onCreateShortEvent")
    internal fun onCreateShortEvent(event: CreateShortNameEvent) {
        eventBus.removeStickyEvent(event)
        showNextStep(CreateShortNameFragment.newInstance(event.emailAddress, event.orgName))
    }

    @Subscribe(sticky = true)
    @JvmName("onCreateAccountEvent")
    internal fun onCreateAccountEvent(event: CreateAccountEvent) {
        eventBus.removeStickyEvent(event)
        showNextStep(CreateAccountFragment.newInstance(event.emailAddress, event.orgName, event.orgShortName))
    }

    /**
     * First-run steps after sign-in; COMPLETE leaves for the app.
     */
    @Subscribe
    fun onFtueAction(event: FtueEvent) {
        // Not sticky: an FtueEvent posted while the activity is stopped is not replayed here.
        when (event.eventType) {
            FtueEventType.COMPLETE -> {
                // NEW_TASK with CLEAR_TASK drops the current task, so Back from the app can't
                // return to sign-in.
                startActivity(
                    Intent(this, MeltelinActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                finish()
            }
            // Error, reload and welcome replace the top fragment without a back entry, so they
            // swap in place.
            FtueEventType.APP_INIT_FAILED -> showFragment(FtueLoadErrorFragment.newInstance())
            FtueEventType.APP_INIT_RELOAD -> showFragment(FtueLoadingFragment.newInstance())
            FtueEventType.WELCOME -> showFragment(FtueWelcomeFragment.newInstance())
            // Only the organization step is pushed, so Back returns from it to the screen before.
            FtueEventType.CREATE_ORG -> showNextStep(FtueCreateOrgFragment.newInstance())
            // Same as the trial link on the intro screen.
            FtueEventType.START_TRIAL -> onRequestTrial()
            FtueEventType.LOG_OUT -> LogoutHelper.signOutImmediately(this)
        }
    }
    // endregion

    companion object {
        /**
         * Intent extra keys read in onCreate to decide on an account switch.
         */
        private const val EXTRA_ACCOUNT_SWITCH = "login_for_account_switch"
        private const val EXTRA_LINKED_ACCOUNT = "v_linked_account"
        private const val EXTRA_LINKED_ORGANIZATION = "v_linked_organization"

        /**
         * Back-stack entry names; onResetPasswordSuccess pops back to SIGN_IN_FRAGMENT.
         */
        private const val SIGN_IN_FRAGMENT = "sign_in_fragment"
        private const val RESET_PASSWORD_FRAGMENT = "reset_password_fragment"
    }
}
