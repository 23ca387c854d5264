/*
 * Collects and verifies the six-digit SMS code that finishes two-factor setup for a phone number.
 * newInstance packs the setup data and phone number into arguments, and onAttach reads them back
 * and registers an SMS Retriever broadcast receiver, which onDetach unregisters. onViewCreated
 * wires the buttons and starts listening; a received SMS fills the code field, and six typed
 * characters or the verify button send the code to the verify use case. A success posts a sticky
 * Setup2FACompleteEvent, an error shows a toast, and the resend button asks the setup use case to
 * send a fresh code.
 */
package com.meltelin.android.login.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentAuthOtpBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.helper.SerialNumberChangeListener
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.event.Setup2FACompleteEvent
import com.meltelin.android.login.models.Setup2FAData
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.login.domain.LoginUseCase
import com.meltelin.core_infra.login.domain.Setup2faSmsUseCase
import com.meltelin.core_infra.login.domain.Verify2faSmsUseCase
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import java.util.regex.Pattern
import javax.inject.Inject

class Verify2FASmsFragment :
    AuthBaseFragment(),
    Injectable,
    FragmentViewBinder<FragmentAuthOtpBinding> by VFragmentViewBinder() {

    companion object {
        private const val LOG_TAG = "Verify2FASms"

        /**
         * Shared by the SMS regex and the completion check, so both expect the same code length.
         */
        private const val OPT_LENGTH = 6

        private const val SETUP_2FA_DATA = "setup_2fa_data"
        private const val SETUP_PHONE_NUMBER = "setup_phone_number"

        fun newInstance(
            setupData: Setup2FAData,
            phoneNumber: String
        ) = Verify2FASmsFragment().apply {
            // onAttach reads these keys back and throws if either is missing, so build the
            // fragment only through newInstance.
            arguments =
                bundleOf(
                    SETUP_2FA_DATA to setupData,
                    SETUP_PHONE_NUMBER to phoneNumber,
                )
        }
    }

    @Inject
    lateinit var setup2faSmsUseCase: Setup2faSmsUseCase

    @Inject
    lateinit var verify2faSmsUseCase: Verify2faSmsUseCase

    @Inject
    lateinit var loginUseCase: LoginUseCase

    /**
     * Holds the most recent retriever task; each startSmsListening call replaces it.
     */
    private var smsRetrieverTask: Task<Void>? = null

    /**
     * Lazy, so requireContext runs on first use in onViewCreated, when the fragment is already
     * attached.
     */
    private val smsClient: SmsRetrieverClient by lazy {
        SmsRetriever.getClient(requireContext())
    }

    private lateinit var data: Setup2FAData
    private lateinit var phoneNumber: String

    private val smsReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?
            ) {
                // Only SUCCESS and TIMEOUT are handled; any other status is logged and dropped.
                intent?.extras?.apply {
                    val status = get(SmsRetriever.EXTRA_STATUS) as com.google.android.gms.common.api.Status
                    CrashLogger.log("$logTag - smsReceiver onReceive - ${status.statusCode}")
                    when (status.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            val message = get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                            handleSms(message)
                        }
                        CommonStatusCodes.TIMEOUT -> {
                            // A timeout restarts listening, but only while the fragment is still
                            // added, so a detached fragment does not start a new retriever.
                            if (isAdded) {
                                startSmsListening()
                            }
                        }
                    }
                }
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments fail fast here, before any view or use case reads data or phoneNumber.
        val args = arguments ?: throw IllegalArgumentException("arguments are null!")
        data =
            args.getParcelable<Setup2FAData>(SETUP_2FA_DATA)
                ?: throw IllegalArgumentException("data is null!")
        phoneNumber =
            args.getString(SETUP_PHONE_NUMBER)
                ?: throw IllegalArgumentException("phoneNumber is null!")

        // Passing SmsRetriever.SEND_PERMISSION means only senders holding that permission can
        // deliver to this receiver; onDetach unregisters it.
        context.registerReceiver(
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAuthOtpBinding.inflate(inflater, container, false)
        return onCreateView(binding, this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionBar.logInActionBarBackPress.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.otpVerifyBtn.setOnClickListener {
            verify(binding.optEditText.textContent)
        }
        binding.optEditText.setOnChangedListener(
            object : SerialNumberChangeListener {
                override fun onTextChanged(after: String) {
                    // Trimming before the count means "123456 " completes but "12345" does not;
                    // reaching six both enables the button and verifies at once, without a tap.
                    val isComplete = after.trim().length == OPT_LENGTH
                    binding.otpVerifyBtn.isEnabled = isComplete
                    binding.apply {
                        if (isComplete) {
                            verify(optEditText.textContent)
                        }
                    }
                }
            }
        )
        // Clears the field after asking for a new code so a stale or partial code is not
        // resubmitted.
        binding.useSmsBtn.setOnClickListener {
            requestSms()
            resetOtpText()
        }

        // Shows only the last four digits, e.g. "5551234567" gives "4567"; a shorter number is
        // shown whole.
        val lastFour = phoneNumber.takeLast(4)
        binding.otpTitle.setText(R.string.enter_the_code)
        binding.otpMsgTv.text = getString(R.string.otp_sms_msg, lastFour)
        // Starts listening before any resend, so a code sent before this screen opened can still
        // be caught.
        startSmsListening()
        binding.useSmsBtn.text = getString(R.string.otp_send_another_code)
        binding.otpVerifyBtn.isEnabled = false
        binding.optEditText.requestFocus()
    }

    override fun onDetach() {
        context?.unregisterReceiver(smsReceiver)
        super.onDetach()
    }

    private fun verify(otp: String) {
        // Uses the bottom spinner, which hides the verify button while the request runs.
        showProgressSpinner()
        verify2faSmsUseCase(
            Verify2faSmsUseCase.Params(
                email = data.emailAddress,
                password = data.password,
                orgShortName = data.organizationShortName,
                resetToken = data.resetToken,
                phoneNumber = phoneNumber,
                otp = otp
            ),
            coroutineScope = lifecycleScope
        ) { result ->

            hideProgressSpinner()
            // The spinner is hidden first, so it clears for every status, including ones ignored
            // by the else branch.
            when (result.status) {
                Status.SUCCESS -> {
                    val phoneLastFour = phoneNumber.takeLast(4)
                    // The event carries the entered code and the last four phone digits for the
                    // completion step.
                    eventBus.postSticky(
                        Setup2FACompleteEvent(
                            data = data,
                            type = Setup2FACompleteFragment.SetupType.SMS,
                            smsSent = phoneLastFour,
                            twoFactorCode = otp,
                        )
                    )
                }
                Status.ERROR -> {
                    Log.e(logTag, "error: ${result.apiErrorCode}, ${result.apiErrorData}")
                    otpFailed(result.throwable)
                }
                else -> {}
            }
        }
    }

    private fun resetOtpText() {
        // Clearing focus before emptying the field and then focusing again puts the cursor back at
        // the start of the empty field.
        binding.optEditText.clearFocus()
        binding.optEditText.textContent = ""
        binding.optEditText.requestFocus()
    }

    private fun requestSms() {
        // The setup request runs whether or not the retriever started, since the callback's
        // success flag is not checked.
        startSmsListening {
            // Passing false uses the spinner over the resend button, leaving the verify button as
            // it is.
            showProgressSpinner(false)
            setup2faSmsUseCase(
                Setup2faSmsUseCase.Params(
                    email = data.emailAddress,
                    password = data.password,
                    orgShortName = data.organizationShortName,
                    resetToken = data.resetToken,
                    phoneNumber = phoneNumber
                ),
                coroutineScope = lifecycleScope
            ) invoke@{ result ->

                if (!isAdded) return@invoke
                // The isAdded check above stops a late result from touching binding or resources
                // after the fragment is detached.
                hideProgressSpinner(false)
                when (result.status) {
                    Status.SUCCESS -> {
                        val lastFour = phoneNumber.takeLast(4)
                        // On success the message and button text are reset to the same values
                        // onViewCreated sets.
                        binding.otpMsgTv.text = getString(R.string.otp_sms_msg, lastFour)
                        binding.useSmsBtn.text = getString(R.string.otp_send_another_code)
                    }
                    Status.ERROR -> {
                        Log.e(logTag, "error: ${result.apiErrorCode}, ${result.apiErrorData}")
                        otpFailed(result.throwable)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun incorrectCode() {
        Log.i(LOG_TAG, "Incorrect otp code")

        requireActivity()
            .apply {
                Toast.makeText(this, R.string.invalid_otp, Toast.LENGTH_SHORT)
                    .show()
            }
    }

    @VisibleForTesting
    internal fun otpFailed(throwable: Throwable?) {
        // Logs to both the crash log and Logcat and then shows a generic error toast;
        // requireActivity throws if the fragment is no longer attached.
        CrashLogger.log("$logTag - otpFailed ${throwable?.message}")

        Log.e(LOG_TAG, "Otp was unable to verify", throwable)

        requireActivity()
            .apply {
                Toast.makeText(this, R.string.unknown_auth_error, Toast.LENGTH_SHORT)
                    .show()
            }
    }

    @VisibleForTesting
    internal fun showProgressSpinner(bottomSpinner: Boolean = true) {
        // true swaps the verify button for its spinner, false swaps the resend button for its
        // spinner; INVISIBLE keeps the button's layout space so nothing shifts.
        if (bottomSpinner) {
            binding.otpVerifyBtn.visibility = View.INVISIBLE
            binding.otpWaiting.visibility = View.VISIBLE
        } else {
            binding.useSmsBtn.visibility = View.INVISIBLE
            binding.useSmsBtnWaiting.visibility = View.VISIBLE
        }
    }

    @VisibleForTesting
    internal fun hideProgressSpinner(bottomSpinner: Boolean = true) {
        // Mirrors showProgressSpinner; each call must use the same flag as the matching show call,
        // or the wrong button stays hidden.
        if (bottomSpinner) {
            binding.otpWaiting.visibility = View.INVISIBLE
            binding.otpVerifyBtn.visibility = View.VISIBLE
        } else {
            binding.useSmsBtnWaiting.visibility = View.INVISIBLE
            binding.useSmsBtn.visibility = View.VISIBLE
        }
    }

    private fun handleSms(message: String) {
        // match the 6 digits in the message
        val pattern =
            "(\\d{$OPT_LENGTH})"

        // find takes the first run of six digits anywhere, e.g. "Code 123456 expires" gives
        // "123456", and "12345678" gives "123456"; with no such run the field is left unchanged.
        val regex = Pattern.compile(pattern)
        regex.matcher(message).apply {
            if (find()) {
                // Verification is not called here; the only automatic verify path is the change
                // listener set in onViewCreated.
                binding.optEditText.textContent = group(1)
            }
        }
    }

    /**
     * callback gets true or false when the task completes, or false at once if there is no task;
     * the default callback does nothing.
     */
    private fun startSmsListening(callback: (success: Boolean) -> Unit = {}) {
        smsRetrieverTask = smsClient.startSmsRetriever()
        smsRetrieverTask?.addOnSuccessListener {
            callback(true)
        }?.addOnFailureListener {
            Log.e("Verify2FASms", "Unable to start sms retriever", it)
            callback(false)
        } ?: callback(false)
    }
}
