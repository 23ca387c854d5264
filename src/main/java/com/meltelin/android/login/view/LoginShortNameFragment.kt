/*
 * Second sign-in step for an email with several organizations. Continue is enabled only for
 * non-blank text. Its request sends the email with the typed short name, and success posts a
 * sticky LoginPasswordEvent carrying both for AuthActivity. Any failure of that request is shown
 * as short name not found. The organization-list link runs its own request and reports only by
 * toast.
 */
package com.meltelin.android.login.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentLoginShortNameBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.LoginConstants
import com.meltelin.android.login.event.LoginPasswordEvent
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.extensions.context.hideKeyboard
import com.meltelin.common.extensions.context.openUrlInBrowser
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_infra.login.domain.AuthChallengeUseCase
import com.meltelin.core_infra.login.domain.LoginOrganizationListUseCase
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import javax.inject.Inject

/**
 * Shown when an email belongs to several organizations: the user names one by its short name, or
 * has the list of their organizations sent to the email.
 */
class LoginShortNameFragment : AuthBaseFragment(), Injectable,
    FragmentViewBinder<FragmentLoginShortNameBinding> by VFragmentViewBinder() {

    @Inject
    lateinit var authChallengeUseCase: AuthChallengeUseCase

    @Inject
    lateinit var loginOrganizationListUseCase: LoginOrganizationListUseCase

    override val showKeyboardAfterAnimation: Boolean = true

    /**
     * Set in onAttach; a missing argument throws there, before any view is built.
     */
    private lateinit var emailAddress: String
    private val shortNameViewId by lazy { View.generateViewId() }
    private lateinit var shortNameEditText: EditText
    /**
     * True while the challenge request is pending, so repeated taps send one request.
     */
    private var isChecking = false

    private val shortNameTextWatcher = object : VTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.shortNameLayout.error = null
            // Any non-blank text enables Continue; the input filter on the field limits what can
            // be typed at all.
            binding.continueButton.isEnabled = !s.isNullOrBlank()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before the view is created, so the email is ready when onViewCreated shows
        // it.
        emailAddress = arguments?.getString(EMAIL_ADDRESS)
            ?: throw IllegalArgumentException("emailAddress is null!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(FragmentLoginShortNameBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backArrow.setOnClickListener { activity?.onBackPressed() }
        binding.message.text = emailAddress

        shortNameEditText = binding.shortNameLayout.getEditText(shortNameViewId).apply {
            // The allowed characters are defined by LoginConstants.SHORT_NAME_FILTER.
            filters = LoginConstants.SHORT_NAME_FILTER
            addTextChangedListener(shortNameTextWatcher)
            setOnEditorActionListener { _, _, _ ->
                continueLogin()
                false
            }
        }
        // Starts disabled because the field starts empty.
        binding.continueButton.isEnabled = false
        binding.continueButton.setDebouncingOnClickListener { continueLogin() }
        binding.emailLinks.setDebouncingOnClickListener { sendOrganizationList() }
        binding.contactSupport.setDebouncingOnClickListener {
            // Opens the support page in a browser; the flow itself does not move.
            activity?.openUrlInBrowser("https://www.vendor.example/support/")
        }
    }

    override fun onStop() {
        super.onStop()
        requireActivity().hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        shortNameEditText.removeTextChangedListener(shortNameTextWatcher)
        shortNameEditText.setOnEditorActionListener(null)
    }

    private fun continueLogin() {
        // Trimmed before the empty check, so text of only spaces shows the required error and
        // sends nothing.
        val shortName = shortNameEditText.text.toString().trim()
        if (shortName.isEmpty()) {
            binding.shortNameLayout.error = getString(R.string.error_short_name_required)
            return
        }
        // Checked after the empty check, so the required error still shows while a request is
        // pending.
        if (isChecking) return

        isChecking = true
        binding.continueButton.isEnabled = false
        // Same answer handling as the email step, except that there is no multi-account branch.
        authChallengeUseCase(AuthChallengeUseCase.Params(emailAddress, shortName), lifecycleScope) invoke@{ result ->
            isChecking = false
            // The answer can come after the view is gone; then there is nothing to update.
            if (view == null) return@invoke
            binding.continueButton.isEnabled = true
            when (result.status) {
                Status.SUCCESS -> {
                    // A SUCCESS with null data fails here with IllegalArgumentException.
                    val authChallenges = requireNotNull(result.data) { "authChallenges are null!" }.authChallenges
                    eventBus.postSticky(LoginPasswordEvent(authChallenges, emailAddress, shortName))
                }
                Status.ERROR -> {
                    Log.e(LOG_TAG, "Error: ${result.apiErrorCode}", result.throwable)
                    // Every error, whatever its apiErrorCode, is shown as short name not found;
                    // the code itself is only logged.
                    binding.shortNameLayout.error = getString(R.string.error_short_name_not_found)
                }
                else -> {}
            }
        }
    }

    /**
     * Asks the server to email the user the organizations this email belongs to.
     */
    private fun sendOrganizationList() {
        // Disabled while the request runs, so the list isn't requested twice; it is enabled again
        // only if the view still exists when the answer comes.
        binding.emailLinks.isEnabled = false
        loginOrganizationListUseCase(LoginOrganizationListUseCase.Params(emailAddress), lifecycleScope) invoke@{ result ->
            if (view == null) return@invoke
            binding.emailLinks.isEnabled = true
            when (result.status) {
                // The long toast gives the user time to read that the list went to their email.
                Status.SUCCESS -> Toast.makeText(requireActivity(), R.string.organization_list_sent, Toast.LENGTH_LONG).show()
                Status.ERROR -> {
                    Log.e(LOG_TAG, "Error: ${result.apiErrorCode}", result.throwable)
                    Toast.makeText(requireActivity(), R.string.unknown_auth_error, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }

    companion object {
        private const val LOG_TAG = "LoginShortNameFragment"
        private const val EMAIL_ADDRESS = "email_address"

        /**
         * The email is required; onAttach reads it back and throws if it is missing.
         */
        fun newInstance(emailAddress: String) = LoginShortNameFragment().apply {
            arguments = Bundle().apply { putString(EMAIL_ADDRESS, emailAddress) }
        }
    }
}
