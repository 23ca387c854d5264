/*
 * Runs the authenticator-app branch of enforced 2FA setup. The setup data comes in as a Parcelable
 * argument, is read in onAttach, and feeds both the key request and the code check. On the first
 * view creation, requestKey asks the setup use case for the key. The first security entity's key
 * is cached in twoFactorKey and written onto the copy button, which also copies it. Verify is
 * enabled only when six characters are entered, and verify hands the code to verifyAuthAppCode
 * along with the button, waiting view and field it works on.
 */
package com.meltelin.android.login.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentSetup2faAuthAppBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.helper.SerialNumberChangeListener
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.models.Setup2FAData
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.login.domain.Setup2faAuthAppUseCase
import com.meltelin.core_infra.login.domain.Verify2faAuthAppUseCase
import com.meltelin.core_infra.util.ClipboardHelper
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import javax.inject.Inject

/**
 * Enforced 2FA setup with an authenticator app: fetches the key for the app, lets the user copy
 * it, and checks the first code the app shows.
 */
class Setup2FAAuthAppFragment : AuthBaseFragment(), Injectable,
    FragmentViewBinder<FragmentSetup2faAuthAppBinding> by VFragmentViewBinder() {

    @Inject
    lateinit var setupUseCase: Setup2faAuthAppUseCase

    @Inject
    lateinit var verify2faAuthAppUseCase: Verify2faAuthAppUseCase

    /**
     * Set in onAttach before any view exists, so every later step can read it without a check.
     */
    private lateinit var data: Setup2FAData
    /**
     * Stays null until a key request succeeds. It lives on the fragment rather than the view, so a
     * recreated view shows the cached key instead of asking again. It is not put in a Bundle, so a
     * new instance requests the key anew.
     */
    private var twoFactorKey: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment made without newInstance has no argument and fails here with
        // IllegalArgumentException.
        data = arguments?.getParcelable(SETUP_2FA_DATA)
            ?: throw IllegalArgumentException("data is null!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(FragmentSetup2faAuthAppBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backArrow.setOnClickListener { activity?.onBackPressed() }

        binding.copyButton.setDebouncingOnClickListener {
            // With no key cached, a tap does nothing; the button is also disabled until
            // showKeyboard-free showKey runs.
            twoFactorKey?.let { key ->
                ClipboardHelper.copyPlainText(requireContext(), LOG_TAG, key)
                Toast.makeText(requireActivity(), R.string.key_copied, Toast.LENGTH_SHORT).show()
            }
        }

        // Verify is enabled only while a whole code is entered.
        binding.verifyButton.isEnabled = false
        binding.otpEditText.setOnChangedListener(object : SerialNumberChangeListener {
            override fun onTextChanged(after: String) {
                // Trimming lets padded input count by its digits: " 123456 " has trimmed length 6
                // and enables Verify, while "12345" does not.
                binding.verifyButton.isEnabled = after.trim().length == OTP_LENGTH
            }
        })
        // The same trim is applied here, so the code sent matches the length that enabled the
        // button.
        binding.verifyButton.setDebouncingOnClickListener { verify(binding.otpEditText.textContent.trim()) }

        // A cached key is shown directly; only a view without one starts the request.
        twoFactorKey?.let { showKey(it) } ?: requestKey()
    }

    private fun requestKey() {
        // Copy stays disabled until a key arrives, so there is never an empty key to copy.
        binding.copyButton.isEnabled = false
        binding.authKeyProgress.visibility = View.VISIBLE
        setupUseCase(
            Setup2faAuthAppUseCase.Params(
                email = data.emailAddress,
                password = data.password,
                orgShortName = data.organizationShortName,
                resetToken = data.resetToken
            ),
            lifecycleScope
        ) invoke@{ result ->
            if (view == null) return@invoke
            // Reached only while the view exists, because the check above skips results that
            // arrive after the view is gone.
            binding.authKeyProgress.visibility = View.GONE
            // Null data, an empty securityEntity list or a missing key on the first entity all
            // give null here.
            val key = result.data?.securityEntity?.firstOrNull()?.twoFactorKey
            // A SUCCESS without a key counts as a failure: for example, SUCCESS with an empty list
            // falls through to the error toast below.
            if (result.status == Status.SUCCESS && key != null) {
                twoFactorKey = key
                showKey(key)
            } else if (result.status != Status.LOADING) {
                Log.e(LOG_TAG, "error: ${result.apiErrorCode}, ${result.apiErrorData}", result.throwable)
                Toast.makeText(requireActivity(), R.string.unknown_auth_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showKey(key: String) {
        binding.copyButton.text = key
        binding.copyButton.isEnabled = true
    }

    private fun verify(otp: String) {
        // Repeats the button's length rule so a code of the wrong length never reaches the use
        // case.
        if (otp.length != OTP_LENGTH) return
        verifyAuthAppCode(verify2faAuthAppUseCase, data, otp, binding.verifyButton, binding.verifyWaiting, binding.otpEditText, LOG_TAG)
    }

    companion object {
        private const val LOG_TAG = "Setup2FAAuthApp"
        /**
         * Both the enabled state of Verify and the guard in verify compare against this value.
         */
        private const val OTP_LENGTH = 6
        private const val SETUP_2FA_DATA = "setup_2fa_data"

        fun newInstance(setupData: Setup2FAData) = Setup2FAAuthAppFragment().apply {
            arguments = Bundle().apply { putParcelable(SETUP_2FA_DATA, setupData) }
        }
    }
}
