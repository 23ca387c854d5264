/*
 * Checks the first authenticator-app code during enforced 2FA setup, using the shared OTP layout.
 * It retitles that layout and hides its SMS option. Each edit enables Verify when the trimmed text
 * is six characters long, and at that moment also sends the code without a tap; the button can
 * send it again. Both paths call verifyAuthAppCode with the setup data read in onAttach.
 */
package com.meltelin.android.login.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentAuthOtpBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.helper.SerialNumberChangeListener
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.models.Setup2FAData
import com.meltelin.core_infra.login.domain.Verify2faAuthAppUseCase
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import javax.inject.Inject

/**
 * Checks a code from the authenticator app during enforced 2FA setup. A whole code is sent as soon
 * as it is entered.
 */
class Verify2FAAuthAppFragment : AuthBaseFragment(), Injectable,
    FragmentViewBinder<FragmentAuthOtpBinding> by VFragmentViewBinder() {

    @Inject
    lateinit var verify2faAuthAppUseCase: Verify2faAuthAppUseCase

    override val showKeyboardAfterAnimation: Boolean = true

    private lateinit var data: Setup2FAData

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment built without newInstance has no argument and fails here with
        // IllegalArgumentException.
        data = arguments?.getParcelable(SETUP_2FA_DATA)
            ?: throw IllegalArgumentException("data is null!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(FragmentAuthOtpBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionBar.logInActionBarBackPress.setOnClickListener { requireActivity().onBackPressed() }
        binding.otpTitle.setText(R.string.enter_the_code)
        binding.otpMsgTv.text = getString(R.string.otp_app_msg)
        // The shared OTP layout offers an SMS option, but this screen is for the authenticator app
        // only.
        binding.useSmsBtn.visibility = View.GONE

        // Disabled until the field holds a whole code, since the listener only reacts to edits.
        binding.otpVerifyBtn.isEnabled = false
        binding.otpVerifyBtn.setOnClickListener { verify(binding.optEditText.textContent) }
        binding.optEditText.setOnChangedListener(object : SerialNumberChangeListener {
            override fun onTextChanged(after: String) {
                // For example, "12345" leaves the button disabled, and typing the sixth digit
                // makes this true.
                val isComplete = after.trim().length == OTP_LENGTH
                binding.otpVerifyBtn.isEnabled = isComplete
                if (isComplete) {
                    // A completed code is sent at once, so the user need not tap Verify.
                    verify(binding.optEditText.textContent)
                }
            }
        })
        binding.optEditText.requestFocus()
    }

    /**
     * verify does no length check of its own; both callers decide when a code is complete.
     */
    private fun verify(otp: String) {
        verifyAuthAppCode(verify2faAuthAppUseCase, data, otp, binding.otpVerifyBtn, binding.otpWaiting, binding.optEditText, LOG_TAG)
    }

    companion object {
        private const val LOG_TAG = "Verify2FAAuthApp"
        private const val OTP_LENGTH = 6
        private const val SETUP_2FA_DATA = "setup_2fa_data"

        fun newInstance(setupData: Setup2FAData) = Verify2FAAuthAppFragment().apply {
            arguments = Bundle().apply { putParcelable(SETUP_2FA_DATA, setupData) }
        }
    }
}
