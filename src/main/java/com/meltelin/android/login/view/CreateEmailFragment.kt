/*
 * Collects an email address for creating an organization and, once it passes validation, posts a
 * sticky CreateOrgEvent on the event bus. A text watcher and a focus listener on the email field
 * pass each edit or blur to validateCredentials, which turns the continue button on or off. The
 * button and the keyboard action both go through continueCreate, which acts only while that button
 * is enabled. Listeners are attached in onViewCreated and detached in onDestroyView.
 */
package com.meltelin.android.login.view

import android.os.Bundle
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentCreateEmailBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.event.CreateOrgEvent
import com.meltelin.common.extensions.context.hideKeyboard
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

class CreateEmailFragment : AuthBaseFragment(), Injectable,
    FragmentViewBinder<FragmentCreateEmailBinding> by VFragmentViewBinder() {
    private lateinit var emailEditText: EditText
    /**
     * Because of lazy, the id is generated once per fragment instance, so getEditText receives the
     * same id each time the view is rebuilt.
     */
    private val emailViewId by lazy { View.generateViewId() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return onCreateView(FragmentCreateEmailBinding.inflate(inflater, container, false), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backArrow.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.privacyPolicy.movementMethod = LinkMovementMethod.getInstance()

        emailEditText = binding.emailLayout.getEditText(emailViewId).apply {
            addTextChangedListener(emailTextWatcher)
            onFocusChangeListener = emailFocusListener
        }

        // set events
        with(binding.continueButton){
            // Starts disabled so an empty field cannot continue; only validateCredentials turns it
            // on.
            isEnabled = false
            setDebouncingOnClickListener {
                continueCreate()
            }
        }
        emailEditText.setOnEditorActionListener { _, _, _ ->
            continueCreate()
            // Returning false leaves the editor action unconsumed, so default keyboard handling
            // still runs after continueCreate.
            false
        }
    }

    override fun onStop() {
        super.onStop()
        requireActivity().hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the watcher, editor action and focus listener from the edit text held in the
        // lateinit field once its view is gone.
        removeListeners()
    }

    private fun removeListeners() {
        with(emailEditText) {
            removeTextChangedListener(emailTextWatcher)
            setOnEditorActionListener(null)
            onFocusChangeListener = null
        }
    }

    fun validateCredentials(email: String) {
        // Enabled only for a non-empty address that isEmailValid accepts; for example, an empty
        // string disables the button without calling isEmailValid.
        binding.continueButton.isEnabled = email.isNotEmpty() && isEmailValid(email)
    }

    private val emailTextWatcher: TextWatcher = object : VTextWatcher() {
        @Synchronized
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            // Any edit clears the error that a blur may have set, then revalidates the new text.
            binding.emailLayout.error = null
            val email = s.toString()
            validateCredentials(email)
        }
    }

    private val emailFocusListener: View.OnFocusChangeListener by lazy {
        View.OnFocusChangeListener { _, hasFocus ->
            when (hasFocus) {
                true -> {}
                false -> {
                    // When focus is lost, a blank or whitespace-only field shows the
                    // required-email error; otherwise the error is cleared.
                    binding.emailLayout.error = if (emailEditText.text.isNullOrBlank()) {
                        getString(R.string.error_email_required)
                    } else {
                        null
                    }
                    validateCredentials(emailEditText.text.toString())
                }
            }
        }
    }

    private fun continueCreate() {
        // The keyboard action reaches this method even while the button is disabled, so this check
        // stops an invalid email from being posted.
        if (binding.continueButton.isEnabled) {
            val email = emailEditText.text.toString()

            Log.d(LOG_TAG, "continueCreate clicked - email: $email")
            // Posting it as sticky keeps the event on the bus for subscribers that register after
            // this call.
            eventBus.postSticky(CreateOrgEvent(email = email))
        }
    }

    companion object {
        private const val LOG_TAG = "CreateEmailFragment"

        fun newInstance(): CreateEmailFragment {
            return CreateEmailFragment()
        }
    }
}
