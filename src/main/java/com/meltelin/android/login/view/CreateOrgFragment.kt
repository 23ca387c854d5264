/*
 * Collects an organisation name for the email passed in the fragment's arguments and posts a
 * sticky CreateShortNameEvent carrying both values. The email is read in onAttach, so the fragment
 * should be built through newInstance. onViewCreated finds the edit text, attaches its listeners
 * and sets up the continue button, and onDestroyView removes those listeners again. Typing and
 * losing focus both go through validateCredentials, which enables the button only for non-empty
 * text. continueCreate checks that enabled state, so the button and the keyboard action follow the
 * same rule.
 */
package com.meltelin.android.login.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentCreateOrgBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.event.CreateShortNameEvent
import com.meltelin.common.extensions.context.hideKeyboard
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

class CreateOrgFragment : AuthBaseFragment(),
        Injectable, FragmentViewBinder<FragmentCreateOrgBinding> by VFragmentViewBinder() {

    private lateinit var orgEditText: EditText
    private lateinit var emailAddress: String
    /**
     * The lazy delegate keeps a single generated id for the fragment's lifetime, so every
     * recreated view passes the same id to getEditText.
     */
    private val orgViewId: Int by lazy { View.generateViewId() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument fails here, before any view is built; newInstance always supplies
        // this key.
        emailAddress = arguments?.getString(EMAIL_ADDRESS) ?: throw IllegalArgumentException("emailAddress is null!")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return onCreateView(FragmentCreateOrgBinding.inflate(inflater, container, false), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backArrow.setOnClickListener { activity?.onBackPressed() }

        with(binding.orgLayout.getEditText(orgViewId)) {
            addTextChangedListener(orgTextWatcher)
            onFocusChangeListener = orgFocusListener
            orgEditText = this
        }

        with(binding.continueButton) {
            // The button starts disabled and is enabled only by validateCredentials once the text
            // is non-empty.
            isEnabled = false
            setDebouncingOnClickListener {
                continueCreate()
            }
        }

        orgEditText.setOnEditorActionListener { _, _, _ ->
            // Any editor action continues the signup
            continueCreate()
            // Not consumed, so the default editor action handling still runs
            false
        }
    }

    private val orgTextWatcher = object : VTextWatcher() {
        @Synchronized
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any "required" error shown on focus loss is cleared as soon as the text changes.
            binding.orgLayout.error = null
            validateCredentials(s.toString())
        }
    }

    private val orgFocusListener by lazy {
        View.OnFocusChangeListener { _, hasFocus: Boolean ->
            if (!hasFocus) {
                binding.orgLayout.error =
                        with(orgEditText.text) {
                            // This check uses blank while validateCredentials uses empty, so text
                            // like "  " shows the error and still enables the button.
                            if (this.isNullOrBlank()) getString(R.string.error_org_name_required) else null
                        }
                validateCredentials(orgEditText.text.toString())
            }
        }
    }

    override fun onStop() {
        super.onStop()
        requireActivity().hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // orgEditText is lateinit, so this relies on onViewCreated having assigned it.
        removeListeners()
    }

    private fun removeListeners() {
        orgEditText.removeTextChangedListener(orgTextWatcher)
        orgEditText.setOnEditorActionListener(null)
        orgEditText.onFocusChangeListener = null
    }

    private fun validateCredentials(org: String) {
        binding.continueButton.isEnabled = org.isNotEmpty()
    }

    private fun continueCreate() {
        // Editor actions also arrive here, so this guard keeps empty text from posting an event.
        if (binding.continueButton.isEnabled) {
            val orgName = orgEditText.text.toString()
            Log.d(LOG_TAG, "continueCreate clicked - orgName: $orgName")
            // A sticky post stays available to subscribers that register after the event is sent.
            eventBus.postSticky(CreateShortNameEvent(emailAddress, orgName))
        }
    }

    companion object {
        private const val LOG_TAG = "CreateOrgFragment"
        private const val EMAIL_ADDRESS = "email_address"

        fun newInstance(email: String) = CreateOrgFragment().apply {
            arguments = Bundle().apply { putString(EMAIL_ADDRESS, email) }
        }
    }
}
