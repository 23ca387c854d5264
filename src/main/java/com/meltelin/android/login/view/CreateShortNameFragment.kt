/*
 * Collects the short name step of account creation: the fragment reads an email address and org
 * name from its arguments, asks a use case for a suggested short name and lets the user edit it
 * before continuing. The suggestion can arrive before or after the view exists, so it is kept in
 * generatedShortName; onViewCreated applies the stored value, and the callback applies it directly
 * if the edit text already exists. Text changes and focus loss re-run validateCredentials, which
 * enables the continue button only for non-blank text. Continuing checks the name through a second
 * use case and, on success, posts a CreateAccountEvent carrying all three values.
 */
package com.meltelin.android.login.view

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentCreateShortNameBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.LoginConstants
import com.meltelin.android.login.event.CreateAccountEvent
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.extensions.context.hideKeyboard
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_infra.login.domain.CheckShortNameUseCase
import com.meltelin.core_infra.login.domain.GenerateShortNameUseCase
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import javax.inject.Inject
import org.jetbrains.anko.alert

class CreateShortNameFragment : AuthBaseFragment(), Injectable, FragmentViewBinder<FragmentCreateShortNameBinding> by VFragmentViewBinder() {

    companion object {
        private const val LOG_TAG = "CreateShortNameFragment"
        private const val EMAIL_ADDRESS = "email_address"
        private const val ORG_NAME = "org_name"

        /**
         * onAttach throws IllegalArgumentException when either argument is missing, so instances
         * must carry both strings in their arguments bundle as set here.
         */
        fun newInstance(emailAddress: String, orgName: String): CreateShortNameFragment {
            val frag = CreateShortNameFragment()
            val bundle = Bundle()
            bundle.putString(EMAIL_ADDRESS, emailAddress)
            bundle.putString(ORG_NAME, orgName)
            frag.arguments = bundle
            return frag
        }
    }

    @Inject
    lateinit var checkShortNameUseCase: CheckShortNameUseCase

    private lateinit var emailAddress: String
    private lateinit var orgName: String

    /**
     * Generated on first use and then kept for the fragment's lifetime, so every recreation of the
     * view passes the same id to getEditText.
     */
    private val shortNameViewId: Int by lazy { View.generateViewId() }
    /**
     * Stays null when generation fails, or when the user has already typed text before the result
     * arrives.
     */
    private var generatedShortName: String? = null

    @Inject
    lateinit var generateShortNameUseCase: GenerateShortNameUseCase

    internal lateinit var shortNameEditText: EditText

    /**
     * Clears any shown error on every change, then re-evaluates the button.
     */
    private val shortNameTextWatcher: TextWatcher = object : VTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.shortNameLayout.error = null
            validateCredentials()
        }
    }

    /**
     * Lazy, so binding and resources are first touched when the view is set up. Only losing focus
     * acts: empty text shows the required error, and any other text clears it.
     */
    private val shortNameFocusListener: View.OnFocusChangeListener by lazy {
        View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                binding.shortNameLayout.error =
                    if (shortNameEditText.text.isNullOrEmpty()) resources.getString(R.string.error_short_name_required)
                    else { null }

                validateCredentials()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val args = arguments ?: throw IllegalArgumentException("arguments are null!")
        emailAddress = args.getString(EMAIL_ADDRESS) ?: throw IllegalArgumentException("emailAddress is null!")
        orgName = args.getString(ORG_NAME) ?: throw IllegalArgumentException("orgName is null!")
        // The callback ignores results once the fragment is no longer added. A result that arrives
        // after the user typed, say "abc", is dropped, so typed text is never overwritten.
        generateShortNameUseCase(GenerateShortNameUseCase.Params(orgName), lifecycleScope) {
            when (it.status) {
                Status.SUCCESS -> {
                    Log.d(LOG_TAG, "got short name: ${it.data}")
                    if (isAdded) {
                        // The view may not exist yet; the stored name is applied in onViewCreated then
                        if (!::shortNameEditText.isInitialized || shortNameEditText.text.isNullOrEmpty()) {
                            generatedShortName = it.data
                            if (::shortNameEditText.isInitialized) {
                                setShortName(generatedShortName)
                            }
                        }
                    }
                }
                // Failure is only logged; the field stays as it is for the user to fill in.
                Status.ERROR -> Log.e(LOG_TAG, "Error generating short name", it.throwable)
                else -> {
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return onCreateView(FragmentCreateShortNameBinding.inflate(inflater, container, false), this@CreateShortNameFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            backArrow.setOnClickListener {
                activity?.onBackPressed()
            }

            // Must be assigned before setShortName, validateCredentials or removeListeners run,
            // since all of them read this field.
            shortNameEditText = shortNameLayout.getEditText(shortNameViewId)
            with(shortNameEditText) {
                addTextChangedListener(shortNameTextWatcher)
                onFocusChangeListener = shortNameFocusListener
                filters = LoginConstants.SHORT_NAME_FILTER
            }
            setShortName(generatedShortName)
            shortNameEditText.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)

            continueButton.isEnabled = false
            continueButton.setDebouncingOnClickListener { continueLogin() }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after continueLogin.
            shortNameEditText.setOnEditorActionListener { _, _, _ ->
                continueLogin()
                false
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the fragment stops.
        requireActivity().hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches all three listeners from the edit text when its view is torn down.
        removeListeners()
    }

    private fun setShortName(shortName: String?) {
        shortNameEditText.setText(shortName)
        // Moves the cursor to the end of the text, e.g. to 5 for a five-character name.
        shortNameEditText.setSelection(shortNameEditText.text.length.coerceAtLeast(0))
    }

    private fun removeListeners() {
        shortNameEditText.removeTextChangedListener(shortNameTextWatcher)
        shortNameEditText.setOnEditorActionListener(null)
        shortNameEditText.onFocusChangeListener = null
    }

    internal fun validateCredentials() {
        // Whitespace-only text such as "   " counts as blank and keeps the button disabled.
        binding.continueButton.isEnabled = shortNameEditText.text.toString().isNotBlank()
    }

    private fun continueLogin() {
        // Doubles as an in-flight guard: the button is disabled below until the check answers, so
        // a second tap or editor action meanwhile does nothing.
        if (binding.continueButton.isEnabled) {
            val emailAddress = this.emailAddress

            val orgName = this.orgName

            // Captured now, so the event carries the text as it was at the tap even if the user
            // edits during the check.
            val shortName = shortNameEditText.text.toString()
            Log.d(LOG_TAG, "continueLogin - email: $emailAddress, orgName: $orgName, shortName: $shortName")

            binding.continueButton.isEnabled = false
            checkShortNameUseCase(CheckShortNameUseCase.Params(shortName), lifecycleScope) {
                // Re-enabled on every callback, whatever its status.
                binding.continueButton.isEnabled = true
                when (it.status) {
                    Status.SUCCESS -> eventBus.postSticky(CreateAccountEvent(emailAddress, orgName, shortName))
                    Status.ERROR -> {
                        Log.e(LOG_TAG, "Error:${it.apiErrorCode}", it.throwable)
                        // On error the user stays on this screen and can change the name and
                        // retry.
                        requireActivity().alert {
                            messageResource = R.string.short_name_error
                            positiveButton(R.string.action_ok) {}
                        }.show()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
