/*
 * Checks the typed email on every change to enable Continue. On Continue or the keyboard action it
 * sends a challenge request and turns the answer into a sticky event that AuthActivity handles by
 * opening the next step. isChecking allows one request at a time. The field and its listeners are
 * set up in onViewCreated and detached in onDestroyView.
 */
package com.meltelin.android.login.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentLoginEmailBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.event.CreateEmailEvent
import com.meltelin.android.login.event.LoginPasswordEvent
import com.meltelin.android.login.event.LoginShortNameEvent
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.ApiErrorCodes
import com.meltelin.common.extensions.context.hideKeyboard
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_infra.login.domain.AuthChallengeUseCase
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import javax.inject.Inject

/**
 * Email step of sign-in. A valid email asks for its auth challenges: an email with one organization
 * goes on to the password step, one with several goes to the short-name step first.
 */
class LoginEmailFragment : AuthBaseFragment(), Injectable,
    FragmentViewBinder<FragmentLoginEmailBinding> by VFragmentViewBinder() {

    @Inject
    lateinit var authChallengeUseCase: AuthChallengeUseCase

    override val showKeyboardAfterAnimation: Boolean = true

    /**
     * Lazy, so the id is generated once per fragment instance and used again whenever the view is
     * rebuilt.
     */
    private val emailViewId by lazy { View.generateViewId() }
    private lateinit var emailEditText: EditText
    /**
     * True while a challenge request is pending; further Continue taps are ignored until the
     * answer arrives.
     */
    private var isChecking = false

    private val emailTextWatcher = object : VTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any typing clears a shown error, and Continue follows whether the trimmed text is a
            // valid email.
            binding.emailLayout.error = null
            binding.continueButton.isEnabled = isEmailValid(s.toString().trim())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(FragmentLoginEmailBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backArrow.setOnClickListener { activity?.onBackPressed() }

        emailEditText = binding.emailLayout.getEditText(emailViewId).apply {
            // A null argument leaves the field empty.
            setText(arguments?.getString(EMAIL_ADDRESS))
            addTextChangedListener(emailTextWatcher)
            setOnEditorActionListener { _, _, _ ->
                continueLogin()
                // Returning false leaves the action to the default handling as well.
                false
            }
        }
        // Needed once here because the text was set before the watcher was added, so the watcher
        // never saw it.
        binding.continueButton.isEnabled = isEmailValid(emailEditText.text.toString().trim())
        binding.continueButton.setDebouncingOnClickListener { continueLogin() }
        // No request is made; AuthActivity answers this event with the create-email step.
        binding.newToMeltelin.setDebouncingOnClickListener { eventBus.postSticky(CreateEmailEvent()) }
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden whenever the screen stops, for example once the next step covers
        // it.
        requireActivity().hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching keeps the watcher from reaching the binding after the view is gone.
        emailEditText.removeTextChangedListener(emailTextWatcher)
        emailEditText.setOnEditorActionListener(null)
    }

    /**
     * An empty or malformed email is refused here, before any request is sent.
     */
    private fun continueLogin() {
        val email = emailEditText.text.toString().trim()
        if (!isEmailValid(email)) {
            binding.emailLayout.error =
                getString(if (email.isEmpty()) R.string.error_email_required else R.string.error_invalid_email)
            return
        }
        // Checked after validation, so an invalid email still shows its error while a request is
        // pending.
        if (isChecking) return

        isChecking = true
        // Stays disabled until the answer comes back.
        binding.continueButton.isEnabled = false
        // No short name yet: the server's answer tells whether the email alone is enough.
        authChallengeUseCase(AuthChallengeUseCase.Params(email, null), lifecycleScope) invoke@{ result ->
            isChecking = false
            // The answer can come after the view is gone; then there is nothing left to update.
            if (view == null) return@invoke
            binding.continueButton.isEnabled = true
            when (result.status) {
                Status.SUCCESS -> {
                    // A SUCCESS with null data fails here with IllegalArgumentException.
                    val authChallenges = requireNotNull(result.data) { "authChallenges are null!" }.authChallenges
                    // The short name is null because the email alone identified the organization.
                    eventBus.postSticky(LoginPasswordEvent(authChallenges, email, null))
                }
                Status.ERROR -> when (result.apiErrorCode) {
                    // Not shown as an error: the email belongs to several organizations, so the
                    // short-name step opens.
                    ApiErrorCodes.MULTI_ACCOUNT_USER -> eventBus.postSticky(LoginShortNameEvent(email))
                    // Shown under the field, the same way as the local validity check.
                    ApiErrorCodes.INVALID_EMAIL_ADDRESS ->
                        binding.emailLayout.error = getString(R.string.error_invalid_email)
                    else -> {
                        Log.e(LOG_TAG, "Error: ${result.apiErrorCode}", result.throwable)
                        Toast.makeText(requireActivity(), R.string.unknown_auth_error, Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        private const val LOG_TAG = "LoginEmailFragment"
        private const val EMAIL_ADDRESS = "email_address"

        /**
         * emailAddress, when given, fills the field (e.g. the last email signed in with).
         */
        fun newInstance(emailAddress: String? = null) = LoginEmailFragment().apply {
            // A null email is stored as a null argument, which leaves the field empty.
            arguments = Bundle().apply { putString(EMAIL_ADDRESS, emailAddress) }
        }
    }
}
