/*
 * Runs the SMS branch of enforced 2FA setup. The setup data is read from the arguments in
 * onAttach. The country picker, bound to the phone field, keeps Continue enabled only for a valid
 * full number. sendCode passes that number and the setup data to the SMS setup use case and
 * disables Continue while the request runs. On success it posts a sticky Verify2FASmsEvent
 * carrying the data and the number, for whatever moves on to code entry; errors are logged, shown
 * as a toast and leave the user here to try again.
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
import com.meltelin.android.databinding.FragmentSetup2faSmsBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.event.Verify2FASmsEvent
import com.meltelin.android.login.models.Setup2FAData
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.login.domain.Setup2faSmsUseCase
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import javax.inject.Inject

/**
 * Enforced 2FA setup by SMS: the user gives a phone number, a code is sent to it, and the code is
 * checked on the next screen.
 */
class Setup2FASmsFragment : AuthBaseFragment(), Injectable,
    FragmentViewBinder<FragmentSetup2faSmsBinding> by VFragmentViewBinder() {

    @Inject
    lateinit var setup2faSmsUseCase: Setup2faSmsUseCase

    override val showKeyboardAfterAnimation: Boolean = true

    /**
     * Read once in onAttach; it supplies the credentials for the request and is passed on in the
     * success event.
     */
    private lateinit var data: Setup2FAData

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without the argument set by newInstance, attaching fails with IllegalArgumentException.
        data = arguments?.getParcelable(SETUP_2FA_DATA)
            ?: throw IllegalArgumentException("data is null!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(FragmentSetup2faSmsBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backArrow.setOnClickListener { activity?.onBackPressed() }

        // Continue stays disabled until the picker's country and the typed number form a valid
        // number.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneNumberEditText)
        // The picker judges validity from its selected country together with the registered field,
        // so changing either one can flip the button.
        binding.countryCodePicker.setPhoneNumberValidityChangeListener { isValid ->
            binding.continueButton.isEnabled = isValid
        }
        // The listener reports changes only, so the state for whatever the field already holds is
        // read once here.
        binding.continueButton.isEnabled = binding.countryCodePicker.isValidFullNumber
        binding.continueButton.setDebouncingOnClickListener { sendCode() }
        // The binding is gone by onDestroyView: the picker lets go of the field just before.
        doBeforeOnDestroyView = { binding.countryCodePicker.deregisterCarrierNumberEditText() }
    }

    private fun sendCode() {
        // Guards against a tap arriving after the number became invalid but before the button
        // updated.
        if (!binding.countryCodePicker.isValidFullNumber) return
        // Captured before the request so the event carries the number that was actually sent, even
        // if the field is edited meanwhile.
        val phoneNumber = binding.countryCodePicker.fullNumberWithPlus

        // Disabling blocks a second send while this request is in flight.
        binding.continueButton.isEnabled = false
        setup2faSmsUseCase(
            Setup2faSmsUseCase.Params(
                email = data.emailAddress,
                password = data.password,
                orgShortName = data.organizationShortName,
                resetToken = data.resetToken,
                phoneNumber = phoneNumber
            ),
            lifecycleScope
        ) invoke@{ result ->
            if (view == null) return@invoke
            // Re-enabled when a result arrives so the user can send again after an error.
            binding.continueButton.isEnabled = true
            when (result.status) {
                // A sticky post stays on the bus, so a subscriber that registers after this call
                // still receives the data and number.
                Status.SUCCESS -> eventBus.postSticky(Verify2FASmsEvent(data, phoneNumber))
                Status.ERROR -> {
                    Log.e(LOG_TAG, "error: ${result.apiErrorCode}, ${result.apiErrorData}", result.throwable)
                    Toast.makeText(requireActivity(), R.string.unknown_auth_error, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }

    companion object {
        private const val LOG_TAG = "Setup2FASms"
        private const val SETUP_2FA_DATA = "setup_2fa_data"

        fun newInstance(setupData: Setup2FAData) = Setup2FASmsFragment().apply {
            arguments = Bundle().apply { putParcelable(SETUP_2FA_DATA, setupData) }
        }
    }
}
