/*
 * Runs a sign-up form that collects first name, last name, phone and a password with confirmation
 * for an email address and organisation passed in through the fragment arguments. Focus listeners
 * check a field when it loses focus and scroll it into view when it gains focus. Text watchers
 * clear that field's error and recompute whether the submit button is enabled. Four indicator
 * views show the password rules, and their enabled state also records which rules pass.
 * createAccount reruns every check, calls AuthHelper and routes the result to the SignInCallback
 * or to a toast.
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
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentCreateAccountBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.util.SignInCallback
import com.meltelin.common.RegexConstants
import com.meltelin.common.extensions.context.hideKeyboard
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.models.AccountError
import com.meltelin.common.models.CreateAccountSuccess
import com.meltelin.common.util.CrashLogger
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

/**
 * The binding property comes from the delegated view binder and is usable only after onCreateView
 * has passed it the inflated binding. onAttach must run first, since it reads the arguments and
 * resolves the callback the rest of the code relies on.
 */
class CreateAccountFragment : AuthBaseFragment(), Injectable,
    FragmentViewBinder<FragmentCreateAccountBinding> by VFragmentViewBinder() {

    companion object {
        private const val LOG_TAG = "CreateAccount"
        private const val EMAIL_ADDRESS = "email_address"
        private const val ORG_NAME = "org_name"
        private const val ORG_SHORT_NAME = "org_short_name"
        /**
         * Passed unchanged to AuthHelper.createAccount as its multiple-accounts argument, and it
         * stays null here.
         */
        private val MULTIPLE_ACCOUNTS: Boolean? = null

        /**
         * Stores the three strings under the keys that onAttach reads back. A fragment built
         * without this factory has no arguments, so onAttach throws IllegalArgumentException.
         */
        fun newInstance(emailAddress: String, orgName: String, orgShortName: String) =
            CreateAccountFragment().apply {
                arguments = Bundle().apply {
                    putString(EMAIL_ADDRESS, emailAddress)
                    putString(ORG_NAME, orgName)
                    putString(ORG_SHORT_NAME, orgShortName)
                }
            }
    }

    /**
     * Set in onAttach from the arguments, so reading these before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var emailAddress: String
    private lateinit var orgName: String
    private lateinit var orgShortName: String
    private lateinit var signInCallback: SignInCallback
    /**
     * Assigned in onViewCreated. The validators, removeListeners and createAccount all read these,
     * so none of them may run before the view exists.
     */
    private lateinit var firstNameEditText: EditText
    private lateinit var lastNameEditText: EditText
    private lateinit var phoneEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var confirmPasswordEditText: EditText
    override val showKeyboardAfterAnimation = true
    /**
     * True while an AuthHelper request is pending, so repeated clicks or keyboard submits do not
     * send a second request. The result callback clears it even when the view is already gone.
     */
    private var isCreatingAccount = false

    /**
     * Kept so that a new error toast cancels the one still on screen instead of queuing behind it.
     */
    private var prevToast: Toast? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried before the activity. If neither implements SignInCallback,
        // attaching fails at once rather than at the first successful sign-up.
        signInCallback = parentFragment as? SignInCallback ?: requireActivity() as? SignInCallback
                ?: throw ClassCastException("AuthCreateAccountFragment must be attached to a SignInCallback")
        emailAddress = arguments?.getString(EMAIL_ADDRESS)
            ?: throw IllegalArgumentException("emailAddress is null!")
        orgName = arguments?.getString(ORG_NAME) ?: throw IllegalArgumentException("orgName is null!")
        orgShortName = arguments?.getString(ORG_SHORT_NAME)
            ?: throw IllegalArgumentException("orgShortName is null!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bind = FragmentCreateAccountBinding.inflate(inflater, container, false)
        // Passing the binding to the delegated binder is what makes the binding property readable
        // from here on.
        return onCreateView(bind, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disable the create account button
        binding.createAccountBtn.isEnabled = false

        binding.backArrow.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // First name text field
        firstNameEditText = binding.firstNameLayout.getEditText(View.generateViewId()).apply {
            // The listeners are lazy properties declared further down, and this first access is
            // what creates them.
            setOnFocusChangeListener(firstNameFocusListener)
            addTextChangedListener(firstNameTextWatcher)
        }

        // Last name text field
        lastNameEditText = binding.lastNameLayout.getEditText(View.generateViewId()).apply {
            setOnFocusChangeListener(lastNameFocusListener)
            addTextChangedListener(lastNameTextWatcher)
        }

        // Phone text field
        phoneEditText = binding.phoneLayout.getEditText(View.generateViewId())

        // Password text field
        passwordEditText = binding.passwordLayout.getEditText(View.generateViewId()).apply {
            onFocusChangeListener = passwordFocusListener
            addTextChangedListener(passwordTextWatcher)
        }

        // Confirm password text field
        confirmPasswordEditText = binding.confirmPasswordLayout.getEditText(View.generateViewId())
            .apply {
                onFocusChangeListener = confirmPasswordFocusListener
                addTextChangedListener(confirmPasswordTextWatcher)
            }

        // Create button click listener
        binding.createAccountBtn.setOnClickListener {
            createAccount()
        }

        // The keyboard action on the last field submits the form. Returning true marks the action
        // as handled.
        confirmPasswordEditText.setOnEditorActionListener { _, _, _ ->
            createAccount()
            true
        }

        firstNameEditText.requestFocus()

        // Use the regular font for the password fields
        val fontRegular =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
        passwordEditText.typeface = fontRegular
        confirmPasswordEditText.typeface = fontRegular
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard whenever the fragment stops being visible.
        requireActivity().hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the text watchers are detached here. The focus listeners stay set on the views.
        removeListeners()
    }

    private fun removeListeners() {
        firstNameEditText.removeTextChangedListener(firstNameTextWatcher)
        lastNameEditText.removeTextChangedListener(lastNameTextWatcher)
        passwordEditText.removeTextChangedListener(passwordTextWatcher)
        confirmPasswordEditText.removeTextChangedListener(confirmPasswordTextWatcher)
    }

    // First name
    private val firstNameFocusListener by lazy {
        View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // On leaving the field, a blank value such as three spaces shows the required
                // error.
                firstNameValidation()
            } else {
                scrollTo(binding.firstNameLayout)
            }
        }
    }

    private val firstNameTextWatcher by lazy {
        object : VTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears this field's error at once. The error comes back only on the
                // next focus loss or submit.
                binding.firstNameLayout.error = null
                updateSubmitButton()
            }
        }
    }

    /**
     * The result is left in the layout's error, and createAccount reads that error straight after
     * calling this.
     */
    internal fun firstNameValidation() {
        val text = firstNameEditText.text
        binding.firstNameLayout.error = if (text.isNullOrBlank()) {
            getString(R.string.error_first_name_required)
        } else {
            null
        }
    }

    // Last name
    private val lastNameFocusListener by lazy {
        View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                lastNameValidation()
            } else {
                scrollTo(binding.lastNameLayout)
            }
        }
    }

    private val lastNameTextWatcher by lazy {
        object : VTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                binding.lastNameLayout.error = null
                updateSubmitButton()
            }
        }
    }

    internal fun lastNameValidation() {
        val text = lastNameEditText.text
        binding.lastNameLayout.error = if (text.isNullOrBlank()) {
            getString(R.string.error_last_name_required)
        } else {
            null
        }
    }

    // Password
    private val passwordFocusListener by lazy {
        View.OnFocusChangeListener { _, hasFocus ->
            // As the layout changes based on these flags, show it when the focus is on the password
            // field, and hide it otherwise.
            binding.passwordValidationGroup.setVisibleIf(hasFocus)
            TransitionManager.beginDelayedTransition(binding.passwordValidationGroup.parent as ViewGroup)
            // When the password field loses focus, run all its validations.
            if (!hasFocus) {
                // Both run on focus loss. The first refreshes the rule indicators, and the second
                // turns their combined state into a layout error.
                passwordTextChangedValidation()
                passwordValidation()
            } else {
                // If the password field has focus, scroll down to show all password validations.
                scrollTo(binding.passwordLayout)
            }
        }
    }

    private val passwordTextWatcher by lazy {
        object : VTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty password keeps any error it has, so deleting all the text does not
                // clear a required message. A non-empty password clears its error and recomputes
                // the confirm field's success text against the new value.
                if (passwordEditText.text.toString().isNotEmpty()) {
                    binding.passwordLayout.error = null
                    confirmPasswordValidation(false)
                }
                // While typing, validate to mark the completed validations.
                passwordTextChangedValidation()
                updateSubmitButton()
            }
        }
    }

    internal fun passwordTextChangedValidation() {
        val password = passwordEditText.text.toString()
        // Each indicator's enabled flag records one rule. For example, a 7-character password
        // leaves the length indicator disabled, and 8 or more characters enable it.
        binding.passwordValidationCharacters.isEnabled = password.length >= 8
        binding.passwordValidationNumber.isEnabled = RegexConstants.NUMBER_REGEX.containsMatchIn(password)
        binding.passwordValidationSpecial.isEnabled = RegexConstants.SPECIALS_REGEX.containsMatchIn(password)
        binding.passwordValidationLetter.isEnabled = RegexConstants.LETTER_REGEX.containsMatchIn(password)
    }

    /**
     * Reads the flags that passwordTextChangedValidation sets, so it is current only after that
     * method has run on the present text.
     */
    private fun passwordValidated(): Boolean {
        return binding.passwordValidationCharacters.isEnabled &&
                binding.passwordValidationNumber.isEnabled &&
                binding.passwordValidationSpecial.isEnabled &&
                binding.passwordValidationLetter.isEnabled
    }

    internal fun passwordValidation() {
        val password = passwordEditText.text.toString()

        passwordTextChangedValidation()

        // Order matters here. A password that passes every rule clears the error, an empty one
        // gets the required message, and anything else, such as a 7-character password, gets the
        // invalid message.
        binding.passwordLayout.error = when {
            passwordValidated() -> null
            password.isEmpty() -> getString(R.string.error_password_required)
            else -> getString(R.string.error_invalid_password)
        }
    }

    // Confirm password
    private val confirmPasswordFocusListener by lazy {
        View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                confirmPasswordValidation(true)
            } else {
                scrollTo(binding.confirmPasswordLayout)
            }
        }
    }

    private val confirmPasswordTextWatcher by lazy {
        object : VTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                confirmPasswordValidation(false)
                updateSubmitButton()
            }
        }
    }

    /**
     * raiseError is false while typing, so the field never shows an error mid-edit. Focus loss and
     * createAccount, through the default, pass true.
     */
    internal fun confirmPasswordValidation(raiseError: Boolean = true) {
        val password = passwordEditText.text.toString()
        val confirmPassword = confirmPasswordEditText.text.toString()

        if (!raiseError) {
            // Remove helper text message.
            binding.confirmPasswordLayout.error = null
        } else {
            // An empty confirmation is checked before a mismatch. With password "abc12345" and
            // confirmation "" the required message shows; with confirmation "abc" the mismatch
            // message shows.
            binding.confirmPasswordLayout.error =
                when {
                    confirmPassword.isEmpty() -> getString(R.string.error_confirm_password_required)
                    confirmPassword != password -> getString(R.string.error_password_mismatch)
                    else -> null
                }
        }

        // Do not over write error message.
        if (binding.confirmPasswordLayout.error == null) {
            // The success text appears only when the password passes every rule and both fields
            // are non-empty and identical. Otherwise it is cleared, so success text never outlives
            // an edit that breaks the match.
            binding.confirmPasswordLayout.success = (
                if (passwordValidated() &&
                    passwordEditText.text.isNotEmpty() &&
                    confirmPasswordEditText.text.isNotEmpty() &&
                    password == confirmPassword
                ) getString(R.string.success_password_confirmed) else null
            )
        }
    }

    internal fun scrollTo(view: View) {
        // Posted so the scroll runs after the pending layout pass, when view.top holds the field's
        // position.
        binding.scrollContainer.post { binding.scrollContainer.smoothScrollTo(0, view.top) }
    }

    /**
     * Serialises calls on this fragment instance. The isCreatingAccount flag, not the lock, is
     * what stops a second request while one is pending.
     */
    @Synchronized
    private fun createAccount() {
        CrashLogger.log("$LOG_TAG - createAccount")
        // Every check runs before any decision, so all four fields show their errors together.
        // Each error is read right after its validator sets it.
        firstNameValidation()
        val firstNameError = binding.firstNameLayout.error
        lastNameValidation()
        val lastNameError = binding.lastNameLayout.error
        passwordValidation()
        val passwordError = binding.passwordLayout.error
        confirmPasswordValidation()
        val confirmPasswordError = binding.confirmPasswordLayout.error

        // Also returns when the button is disabled, which covers a keyboard submit while a
        // required field is empty.
        if (firstNameError != null || lastNameError != null ||
            passwordError != null || confirmPasswordError != null ||
            !binding.createAccountBtn.isEnabled ||
            isCreatingAccount
        ) {
            return
        }

        isCreatingAccount = true

        val firstName = firstNameEditText.text.toString()
        val lastName = lastNameEditText.text.toString()
        val password = passwordEditText.text.toString()
        val phone = phoneEditText.text.toString()

        // Swaps the button for the progress view while waiting, and the callback swaps them back.
        binding.createAccountWaiting.visibility = View.VISIBLE
        binding.createAccountBtn.visibility = View.INVISIBLE
        AuthHelper.createAccount(
            emailAddress, firstName, lastName,
            password, MULTIPLE_ACCOUNTS,
            orgName, orgShortName, phone
        ) result@{ model ->
            isCreatingAccount = false
            // If the view was destroyed while waiting, the result is dropped after the flag is
            // reset, because binding and requireActivity are not usable then.
            if (view == null || !isAdded) return@result
            binding.createAccountWaiting.visibility = View.INVISIBLE
            binding.createAccountBtn.visibility = View.VISIBLE
            CrashLogger.log("$LOG_TAG - createAccount returned ${model?.javaClass?.simpleName}")

            when (model) {
                is CreateAccountSuccess -> {
                    CrashLogger.log("$LOG_TAG - createAccount success")
                    signInCallback.onSignInSuccessful(model.auth, false)
                }
                is AccountError -> {
                    CrashLogger.log("$LOG_TAG - createAccount error: " +
                            model.id)

                    // Two known ids map to specific messages. Any other id is logged with Log.e
                    // and shows the general error.
                    when (model.id) {
                        "24a1" -> showErrorMessage(
                            getString(R.string.account_already_exists)
                        )
                        "1d44" -> showErrorMessage(
                            getString(R.string.error_invalid_email)
                        )
                        else -> {
                            Log.e(LOG_TAG, "Create Account unknown error: " + model.id)
                            showErrorMessage(getString(R.string.general_error))
                        }
                    }
                }
                else -> {
                    // A null result or any other result type also shows the general error.
                    showErrorMessage(getString(R.string.general_error))
                }
            }
        }
    }

    /**
     * Enables submit as soon as the four required fields are non-empty and leaves validity to
     * createAccount. For example, the button is enabled while the confirmation still differs from
     * the password. The phone field is not part of this check.
     */
    private fun updateSubmitButton(noError: Boolean = true) {
        binding.createAccountBtn.isEnabled = noError &&
                firstNameEditText.text.isNotEmpty() &&
                lastNameEditText.text.isNotEmpty() &&
                passwordEditText.text.isNotEmpty() &&
                confirmPasswordEditText.text.isNotEmpty()
    }

    private fun showErrorMessage(message: String) {
        // Cancels the previous toast before showing the next, so quick successive errors replace
        // each other.
        prevToast?.cancel()
        prevToast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).also {
            it.show()
            it.show()
        }
    }
}
