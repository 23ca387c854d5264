/*
 * Shows the final screen of two-factor setup, with its message and button label chosen by the
 * setup type, and passes the collected setup data on when the user continues. newInstance packs
 * the setup data, type, optional SMS value and two-factor code into the arguments bundle. onAttach
 * unpacks them into fields before any view code runs, so the fields are ready in onViewCreated and
 * the click handlers. Continuing posts a sticky Login2FAEvent, and for the SMS type it first asks
 * for an SMS through AuthHelper. Back navigation either finishes the activity or pops the back
 * stack to the sign-in entry, depending on the setup data.
 */
package com.meltelin.android.login.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentSetup2faCompleteBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.event.Login2FAEvent
import com.meltelin.android.login.models.Setup2FAData
import com.meltelin.common.extensions.context.openUrlInBrowser
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.util.FragmentCallback
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

class Setup2FACompleteFragment : AuthBaseFragment(), Injectable, FragmentCallback,
    FragmentViewBinder<FragmentSetup2faCompleteBinding> by VFragmentViewBinder() {

    /**
     * Filled from the arguments in onAttach; reading any lateinit field before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: Setup2FAData
    private lateinit var type: SetupType
    /**
     * Optional value that stays null when the caller passed null, and is forwarded unchanged in
     * the event.
     */
    private var smsSent: String? = null
    private lateinit var twoFactorCode: String

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If any required value is absent, attach fails with IllegalArgumentException rather than
        // leaving a lateinit field unset; only the SMS value may be missing.
        arguments?.let {
            data = it.getParcelable(SETUP_2FA_DATA)
                ?: throw IllegalArgumentException("data is null!")
            // The safe cast also rejects a stored value of another type, treating it the same as a
            // missing one.
            type = it.getSerializable(SETUP_TYPE) as? SetupType
                ?: throw IllegalArgumentException("type is null!")
            smsSent = it.getString(SETUP_SMS_SENT)
            twoFactorCode = it.getString(SETUP_TWO_FACTOR_CODE)
                ?: throw IllegalArgumentException("twoFactorCode is null!")

        } ?: throw IllegalArgumentException("arguments are null!")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes the inflated binding and this fragment to the FragmentViewBinder delegate and
        // returns the view it gives back; binding is read through that delegate afterwards.
        return onCreateView(
            FragmentSetup2faCompleteBinding.inflate(
                inflater,
                container,
                false
            ),
            this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backArrow.setOnClickListener { activity?.onBackPressed() }

        // Exhaustive over both setup types, so adding a type requires a new branch here.
        when (type) {
            SetupType.SMS -> {
                binding.message.setText(R.string.setup_complete_sms)
                binding.continueButton.setText(R.string.get_a_login_code)
            }
            SetupType.AUTH_APP -> {
                binding.message.setText(R.string.setup_complete_auth_app)
                binding.continueButton.setText(R.string.action_continue)
            }
        }

        binding.contactSupport.setDebouncingOnClickListener {
            activity?.let {
                it.openUrlInBrowser(
                    "https://www.vendor.example/support/"
                )
            }
        }

        // Example: with type SMS the flag is true, an SMS request goes out, and then the event
        // carries true; with AUTH_APP no request is made and the event carries false.
        binding.continueButton.setDebouncingOnClickListener {
            val goToLoginCodeFragment = type == SetupType.SMS
            if (goToLoginCodeFragment) {
                sendSms()
            }

            eventBus.postSticky(
                Login2FAEvent(
                    data,
                    goToLoginCodeFragment,
                    smsSent,
                    twoFactorCode
                )
            )
        }
    }

    /**
     * When the setup data marks an account switch, the whole activity closes. Otherwise the stack
     * is popped back to the entry named "sign_in_fragment", and that entry is removed too because
     * of POP_BACK_STACK_INCLUSIVE.
     */
    override fun onBackPressed() {
        if (data.loginAccountSwitch) { // account switch: close the activity
            activity?.finish()
        } else {
            requireActivity().supportFragmentManager.popBackStack(
                "sign_in_fragment",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    /**
     * Requests an SMS using the email, password and organization short name from the setup data;
     * the trailing lambda is empty, so nothing here reacts to the response.
     */
    private fun sendSms() {
        AuthHelper.requestSms(
            data.emailAddress,
            data.password,
            data.organizationShortName
        ) {
        }
    }

    enum class SetupType {
        SMS,
        AUTH_APP
    }

    /**
     * These argument keys are used by both newInstance and onAttach and must stay identical in
     * both places.
     */
    companion object {
        private const val SETUP_2FA_DATA = "setup_2fa_data"
        private const val SETUP_TYPE = "setup_type"
        private const val SETUP_SMS_SENT = "setup_sms_sent"
        private const val SETUP_TWO_FACTOR_CODE = "setup_two_factor_code"

        /**
         * Builds the fragment with its arguments set; a fragment created any other way has null
         * arguments, and onAttach throws.
         */
        fun newInstance(
            setupData: Setup2FAData,
            type: SetupType,
            smsSent: String?,
            twoFactorCode: String
        ): Setup2FACompleteFragment {

            val bundle = Bundle().apply {
                putParcelable(SETUP_2FA_DATA, setupData)
                putSerializable(SETUP_TYPE, type)
                putString(SETUP_SMS_SENT, smsSent)
                putString(SETUP_TWO_FACTOR_CODE, twoFactorCode)
            }
            val fragment = Setup2FACompleteFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
