/*
 * Collects a six-digit one-time code and finishes sign-in with it. onAttach reads the credentials
 * and flags that newInstance stored in the arguments bundle, and registers an SMS retriever
 * receiver. A code can come from typing, from the retriever broadcast, or from the clipboard when
 * the window regains focus. Each source writes into the edit field, whose change listener calls
 * verify once six characters are present. verify runs the account-switch or the plain login use
 * case. loginUseCaseResult then stores the auth in AppState and posts a sticky LoginEvent, or
 * shows a toast and clears the field.
 */
package com.meltelin.android.login.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentAuthOtpBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.helper.SerialNumberChangeListener
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.event.LoginEvent
import com.meltelin.android.login.util.SignInCallback
import com.meltelin.android.notification.NotificationHelper
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status as ResultStatus
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.extensions.context.addOnWindowFocusChangeListener
import com.meltelin.common.extensions.context.removeOnWindowFocusChangeListener
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization
import com.meltelin.common.models.login.Auth
import com.meltelin.common.responses.OtpRequired
import com.meltelin.common.responses.SignInFail
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.login.domain.LoginAccountSwitchUseCase
import com.meltelin.core_infra.login.domain.LoginUseCase
import com.meltelin.core_infra.util.ClipboardHelper
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * The host must be a parent fragment or activity implementing SignInCallback, or onAttach throws.
 */
class LoginTwoFactorFragment : AuthBaseFragment(), Injectable,
    FragmentViewBinder<FragmentAuthOtpBinding> by VFragmentViewBinder() {

    @Inject
    lateinit var loginUseCase: LoginUseCase

    @Inject
    lateinit var loginAccountSwitchUseCase: LoginAccountSwitchUseCase

    /**
     * Lazy, so requireContext is first called when startSmsListening runs, after the fragment is
     * attached.
     */
    private val smsClient by lazy { SmsRetriever.getClient(requireContext()) }
    private lateinit var emailAddress: String
    private lateinit var password: String
    private var organizationShortName: String? = null
    private var smsEnabled = false
    /**
     * A non-blank value means a code was already texted: the view starts listening and shows this
     * text in the SMS message. requestSms replaces it with the value from the backend.
     */
    private var smsSent: String? = null
    /**
     * Holds the task from the latest startSmsRetriever call and is replaced on each call.
     */
    private var smsRetrieverTask: Task<Void?>? = null
    private var linkedAccount: VLinkedAccount? = null
    private var linkedOrganization: VLinkedOrganization? = null
    private var loginAccountSwitch = false

    private var signInCallback: SignInCallback? = null

    private var twoFactorSetup = false
    /**
     * Clipboard text equal to this value is never autofilled by getFromClipboard.
     */
    private var twoFactorCode: String? = null

    /**
     * Listen for the [SmsRetriever.SMS_RETRIEVED_ACTION] [BroadcastReceiver] sent by
     * [SmsRetriever.startSmsRetriever] and fill in the otp if we received a message.
     */
    private val smsReceiver = object: BroadcastReceiver () {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without extras is ignored. Status codes other than SUCCESS and TIMEOUT
            // fall through the when and do nothing.
            val extras = intent?.extras ?: return

            val status = (extras[SmsRetriever.EXTRA_STATUS] as Status)
            CrashLogger.log("$logTag - smsReceiver onReceive - ${status.statusCode}")
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val smsMessage = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                    handleSms(smsMessage)
                }
                CommonStatusCodes.TIMEOUT -> {
                    // if waiting times out we need to request a new registration
                    if (isAdded) {
                        // we have no event to fire so we can just start listening again
                        startSmsListening()
                    }
                }
            }
        }
    }

    /**
     * Registered in onResume and removed in onPause, so the clipboard is only checked when focus
     * returns while the fragment is resumed and added.
     */
    private val windowCallback: ((Boolean) -> Unit) = {
        hasFocus -> if (hasFocus && isAdded) getFromClipboard()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried before the activity, so a parent implementing
        // SignInCallback wins.
        signInCallback = (parentFragment as? SignInCallback)
            ?: (requireActivity() as? SignInCallback)
                    ?: throw ClassCastException(
                "AuthTwoFactorFragment must be attached to a SignInCallback")

        // Email and password are required and throw when absent. The organization, the SMS flag
        // and the smsSent text are optional.
        val arguments = arguments ?: throw IllegalArgumentException("arguments are null!")
        emailAddress = arguments.getString(EXTRA_EMAIL)
            ?: throw IllegalArgumentException("emailAddress is null!")
        password = arguments.getString(EXTRA_PASSWORD)
            ?: throw IllegalArgumentException("password is null!")
        organizationShortName = arguments.getString(ORGANIZATION_SHORT_NAME)
        smsEnabled = arguments.getBoolean(SMS_ENABLED, false)
        smsSent = arguments.getString(SMS_SENT)

        // Passing SmsRetriever.SEND_PERMISSION means only senders holding that permission reach
        // the receiver. It stays registered until onDetach.
        context.registerReceiver(
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
        loginAccountSwitch = arguments.getBoolean(LOGIN_FOR_ACCOUNT_SWITCH, false)
        linkedAccount = arguments.getParcelable(LINKED_ACCOUNT)
        linkedOrganization = arguments.getParcelable(LINKED_ORGANIZATION)

        // An account switch needs both linked values, because loginUseCaseResult makes them the
        // current account after success.
        if (loginAccountSwitch && (linkedAccount == null || linkedOrganization == null)) {
            throw IllegalArgumentException("linkedAccount OR linkedOrganization is NULL!")
        }
        twoFactorSetup = arguments.getBoolean(TWO_FACTOR_SETUP, false)
        // Missing keys give null and false, so a plain login leaves the setup mode off.
        twoFactorCode = arguments.getString(TWO_FACTOR_CODE, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(FragmentAuthOtpBinding.inflate(inflater, container, false), this)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back in the action bar goes through the activity's back handling rather than popping
        // this fragment directly.
        binding.actionBar.logInActionBarBackPress.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.otpVerifyBtn.setOnClickListener {
            verify(binding.optEditText.textContent)
        }

        // The verify button is enabled only when the trimmed text is exactly OPT_LENGTH (6) long,
        // and reaching that length verifies at once. For example, "12345" disables the button,
        // while "123456" enables it and submits. SMS and clipboard fills also submit through this
        // path.
        binding.optEditText.setOnChangedListener(object: SerialNumberChangeListener {
            override fun onTextChanged(after: String) {
                val enabled = after.trim().length == OPT_LENGTH
                binding.otpVerifyBtn.isEnabled = enabled
                if (enabled) {
                    // they have entered a full otp
                    verify(binding.optEditText.textContent)
                }
            }
        })

        // Asks for a new code and clears whatever was typed, so a stale partial code is not
        // submitted.
        binding.useSmsBtn.setOnClickListener {
            requestSms()
            resetOtpText()
        }

        // Blank smsSent means authenticator-app mode, where the SMS button appears only if
        // smsEnabled. Otherwise SMS mode starts the retriever immediately and relabels the button
        // to send another code.
        if (smsSent.isNullOrBlank()) {
            if (twoFactorSetup) {
                binding.otpTitle.setText(R.string.log_in_with_authenticator_app)
            }
            binding.otpMsgTv.text = getString(R.string.otp_app_msg)
            binding.useSmsBtn.setVisibleIf(smsEnabled)
            binding.useSmsBtn.text = getString(R.string.opt_send_code_by_sms_instead)
        } else {
            if (twoFactorSetup) {
                binding.otpTitle.setText(R.string.enter_code_to_login)
            }
            binding.otpMsgTv.text = getString(R.string.otp_sms_msg, smsSent)
            startSmsListening()
            binding.useSmsBtn.text = getString(R.string.otp_send_another_code)
        }

        // Stays disabled until the change listener sees a full-length code.
        binding.otpVerifyBtn.isEnabled = false
        binding.optEditText.requestFocus()
    }

    override fun onDetach() {
        // Pairs with the registerReceiver call in onAttach.
        context?.unregisterReceiver(smsReceiver)
        super.onDetach()
    }

    override val showKeyboardAfterAnimation: Boolean = true

    override fun onResume() {
        super.onResume()
        addOnWindowFocusChangeListener(windowCallback)
    }

    override fun onPause() {
        super.onPause()
        removeOnWindowFocusChangeListener(windowCallback)
    }

    private fun getFromClipboard() {
        val clipboardText = ClipboardHelper.getPlainText(requireContext())
        // Accepts only exactly six digits. For example, "123456" fills the field, but "12345a",
        // "1234567", or text equal to twoFactorCode are ignored. Filling triggers the change
        // listener, which verifies.
        if (clipboardText != null && clipboardText.length == OPT_LENGTH
            && TextUtils.isDigitsOnly(clipboardText)
            && clipboardText != twoFactorCode
        ) {
            binding.optEditText.textContent = clipboardText

            Toast.makeText(requireActivity(), R.string.autofilled_from_clipboard, Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun verify(otp: String) {
        showProgressSpinner()

        // A missing notification token falls back to an empty string rather than blocking login.
        val token = NotificationHelper.getCurrentNotificationToken(requireContext()) ?: ""
        // Both branches send identical parameters and differ only in the use case. Results
        // arriving after the fragment is detached are dropped, since handling them touches binding
        // and requireActivity.
        if (loginAccountSwitch) {
            loginAccountSwitchUseCase(
                LoginAccountSwitchUseCase.Params(
                    emailAddress,
                    password, token,
                    organizationShortName, otp,
                ),
                lifecycleScope
            ) {
                if (isAdded) {
                    loginUseCaseResult(it)
                }
            }
        } else {
            loginUseCase(
                LoginUseCase.Params(
                    emailAddress,
                    password, token,
                    organizationShortName, otp,
                ),
                lifecycleScope
            ) {
                if (isAdded) {
                    loginUseCaseResult(it)
                }
            }
        }
    }

    private fun loginUseCaseResult(it: LiveDataWrapper<Auth>) {
        when (it.status) {
            ResultStatus.SUCCESS -> {
                // A SUCCESS without data throws instead of storing an empty auth.
                val auth = it.data ?: throw IllegalArgumentException("Auth from login was null!")
                AppState.setAuth(auth, false)
                // The current account is switched only for an account-switch login. The null
                // checks let the non-null assertions below hold.
                if (loginAccountSwitch && linkedAccount != null && linkedOrganization != null) {
                    // we have a new account at this point and can set it
                    AppState.setCurrentAccount(linkedAccount!!.user, linkedOrganization!!)
                }

                // Posted sticky, so a subscriber that registers after this call still receives the
                // event.
                eventBus.postSticky(
                    LoginEvent(
                        auth,
                        loginAccountSwitch,
                    )
                )
            }

            // The listed error code shows the invalid-code toast. Any other code is logged and
            // shows the generic error toast. Both paths clear the field for a new attempt.
            ResultStatus.ERROR -> when (it.apiErrorCode) {
                // the entered code was rejected
                "85a2" -> {
                    incorrectCode()
                    resetOtpText()
                }

                else -> {
                    Log.e(LOG_TAG, "Error: ${it.apiErrorCode}", it.throwable)
                    otpFailed(it.throwable)
                    resetOtpText()
                }
            }

            else -> Unit
        }

        // Runs for every status, including the ones the else branch ignores, so the verify button
        // always comes back.
        hideProgressSpinner()
    }

    private fun resetOtpText() {
        // Focus is cleared before the text is emptied and requested again afterwards, so the
        // cursor returns to the emptied field.
        binding.optEditText.clearFocus()
        binding.optEditText.textContent = ""
        binding.optEditText.requestFocus()
    }

    /**
     * Asks the backend to text a new code, then listens for it. A failed request shows the
     * unknown-error toast; a retriever that can't start is only logged.
     */
    private fun requestSms() {
        // Uses the SMS button's spinner (bottomSpinner false), leaving the verify button
        // untouched.
        showProgressSpinner(false)
        AuthHelper.requestSms(emailAddress, password, organizationShortName) { response ->
            if (isAdded) {
                // The spinner is restored only if the fragment is still added. Responses other
                // than OtpRequired and SignInFail only hide it.
                hideProgressSpinner(false)
                when (response) {
                    is OtpRequired -> {
                        smsSent = response.smsSent
                        binding.otpMsgTv.text = getString(R.string.otp_sms_msg, smsSent)
                        binding.useSmsBtn.text = getString(R.string.otp_send_another_code)
                    }
                    is SignInFail -> otpFailed(response.throwable)
                    else -> Unit
                }
            }
        }
        // The retriever starts right away, in parallel with the SMS request rather than after its
        // response.
        startSmsListening { listening ->
            if (!listening) {
                Log.w(LOG_TAG, "Unable to start sms retriever")
            }
        }
    }

    private fun incorrectCode() {
        Log.i(LOG_TAG, "Incorrect otp code")
        Toast.makeText(requireActivity(), R.string.invalid_otp, Toast.LENGTH_SHORT)
            .show()
    }

    internal fun otpFailed(e: Throwable?) {
        CrashLogger.log("$logTag - otpFailed ${e?.message}")
        Log.e(LOG_TAG, "Otp was unable to verify", e)
        Toast.makeText(requireActivity(), R.string.unknown_auth_error, Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * true swaps the verify button for otpWaiting, and false swaps the SMS button for its own
     * spinner. INVISIBLE keeps the hidden button's layout space, so nothing shifts.
     */
    internal fun showProgressSpinner(bottomSpinner: Boolean = true) {
        if (bottomSpinner) {
            binding.otpVerifyBtn.visibility = ViewGroup.INVISIBLE
            binding.otpWaiting.visibility = View.VISIBLE
        } else {
            binding.useSmsBtn.visibility = ViewGroup.INVISIBLE
            binding.useSmsBtnWaiting.visibility = View.VISIBLE
        }
    }

    /**
     * Reverses showProgressSpinner for the same flag, so calls must pass matching values.
     */
    internal fun hideProgressSpinner(bottomSpinner: Boolean = true) {
        if (bottomSpinner) {
            binding.otpWaiting.visibility = ViewGroup.INVISIBLE
            binding.otpVerifyBtn.visibility = ViewGroup.VISIBLE
        } else {
            binding.useSmsBtnWaiting.visibility = ViewGroup.INVISIBLE
            binding.useSmsBtn.visibility = View.VISIBLE
        }
    }

    private fun handleSms(smsMessage: String) {
        // Takes the first run of six consecutive digits. For example, "Your code is 482913." gives
        // "482913", and "12345678" gives "123456". With no match the field is left unchanged.
        val matcher = Pattern.compile("(\\d{$OPT_LENGTH})").matcher(smsMessage)
        if (matcher.find()) {
            binding.optEditText.textContent = matcher.group(1)
        }
    }

    private fun startSmsListening(callback: ((Boolean) -> Unit) = {}) {
        // The retriever waits for one message. A TIMEOUT broadcast makes the receiver call this
        // again.
        smsRetrieverTask = smsClient.startSmsRetriever()
        // The callback gets true on success and false on failure. It also gets false if no task is
        // returned, so it is always invoked.
        smsRetrieverTask
            ?.addOnSuccessListener { callback(true) }
            ?.addOnFailureListener { callback(false) } ?: callback.invoke(false)
    }

    companion object {
        /**
         * Used by the change listener, the clipboard check and the SMS regex, so all three must
         * agree.
         */
        private const val OPT_LENGTH = 6
        private const val LOG_TAG = "Auth OTP"

        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_PASSWORD = "password"
        private const val ORGANIZATION_SHORT_NAME = "organization_short_name"
        private const val SMS_ENABLED = "sms_enabled"
        private const val SMS_SENT = "sms_sent"
        private const val LOGIN_FOR_ACCOUNT_SWITCH = "login_for_account_switch"
        private const val LINKED_ACCOUNT = "linked_account"
        private const val LINKED_ORGANIZATION = "linked_organization"
        private const val TWO_FACTOR_SETUP = "two_factor_setup"
        private const val TWO_FACTOR_CODE = "two_factor_code"

        /**
         * Plain login: account switch off and no linked values.
         */
        fun newInstance(
            emailAddress: String, password: String,
            organizationShortName: String?, smsEnabled: Boolean, smsSent: String?,
        ) = newInstance(
            emailAddress, password, organizationShortName, smsEnabled, smsSent,
            false, null, null
        )

        /**
         * Account-switch login. The linked values are non-null here, which satisfies the check in
         * onAttach.
         */
        fun newInstance(
            emailAddress: String, password: String,
            organizationShortName: String?,
            smsEnabled: Boolean, smsSent: String?,
            linkedAccount: VLinkedAccount,
            linkedOrganization: VLinkedOrganization
        ) : LoginTwoFactorFragment =
            newInstance(
                emailAddress, password, organizationShortName, smsEnabled, smsSent,
                true,
                linkedAccount,
                linkedOrganization,
            )

        /**
         * Every value goes into the arguments bundle and is read back in onAttach under the same
         * keys, so both sides must change together.
         */
        fun newInstance(
            emailAddress: String,
            password: String,
            organizationShortName: String?,
            smsEnabled: Boolean,
            smsSent: String?,
            loginAccountSwitch: Boolean,
            linkedAccount: VLinkedAccount?,
            linkedOrganization: VLinkedOrganization?,
            twoFactorSetup: Boolean = false,
            twoFactorCode: String? = null,
        ) = LoginTwoFactorFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_EMAIL, emailAddress)
                putString(EXTRA_PASSWORD, password)
                putString(ORGANIZATION_SHORT_NAME, organizationShortName)
                putBoolean(SMS_ENABLED, smsEnabled)
                putString(SMS_SENT, smsSent)
                putBoolean(LOGIN_FOR_ACCOUNT_SWITCH, loginAccountSwitch)
                putParcelable(LINKED_ACCOUNT, linkedAccount)
                putParcelable(LINKED_ORGANIZATION, linkedOrganization)
                putBoolean(TWO_FACTOR_SETUP, twoFactorSetup)
                putString(TWO_FACTOR_CODE, twoFactorCode)
            }
        }
    }

}
