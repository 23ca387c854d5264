/*
 * Asks the user for an email address and sends a password reset through AuthHelper.resetPassword,
 * together with the organization short name. The send button is enabled only while the field's
 * text passes isEmailValid. Arguments from newInstance are read in onCreate, and the callback host
 * is found in onAttach. On a true result, the email, pop tag and flag go to
 * ExistingUserCallback.onResetPasswordSuccess, which handles navigation.
 */
package com.meltelin.android.login.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.meltelin.android.databinding.FragmentResetPasswordBinding
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.ExistingUserCallback
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

class ResetPasswordFragment : AuthBaseFragment(), FragmentViewBinder<FragmentResetPasswordBinding> by VFragmentViewBinder() {
    /**
     * Fills the email field each time the view is created. next() overwrites it, so a recreated
     * view shows the last address sent.
     */
    private var prefetchEmail: String? = null
    private lateinit var emailEditText: EditText
    private var organizationShortName: String? = null
    private lateinit var popToTag: String
    private var popFlag: Int = 0
    private lateinit var existingUserCallback: ExistingUserCallback

    override val showKeyboardAfterAnimation = true
    /**
     * Generated once per fragment instance, so every recreated view gives the email field the same
     * id.
     */
    private val emailViewId by lazy(View::generateViewId)
    private val emailTextWatcher by lazy {
        object : VTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.emailLayout.error = null
                val email = emailEditText.text.toString()
                binding.sendBtn.isEnabled = isEmailValid(email)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefetchEmail = arguments?.getString(EXTRA_EMAIL)
        organizationShortName = arguments?.getString(EXTRA_SHORT_NAME)
        // popToTag is required, so a fragment built without it fails here. popFlag falls back to
        // 0.
        popToTag = arguments?.getString(EXTRA_POP_TO_TAG) ?: throw IllegalArgumentException("popToTag is null!")
        popFlag = arguments?.getInt(EXTRA_POP_FLAG, 0) ?: 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the activity. If neither implements
        // ExistingUserCallback, attaching throws.
        existingUserCallback = (parentFragment as? ExistingUserCallback) ?: (requireActivity() as? ExistingUserCallback)
        ?: throw ClassCastException("AuthResetPasswordFragment must be attached to a ExistingUserCallback")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateView(FragmentResetPasswordBinding.inflate(inflater, container, false), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sendBtn.setOnClickListener { next() }
        binding.actionBar.logInActionBarBackPress.setOnClickListener { requireActivity().onBackPressed() }


        emailEditText = binding.emailLayout.getEditText(emailViewId)
        emailEditText.addTextChangedListener(emailTextWatcher)
        // setText comes after the watcher is added, so onTextChanged sets the button state for the
        // prefilled email. setSelection then puts the cursor at the end.
        emailEditText.setText(prefetchEmail)
        emailEditText.requestFocus()
        emailEditText.setSelection(Math.max(0, emailEditText.text.length))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy watcher outlives the view, so it is detached here and the old field stops
        // holding it.
        emailEditText.removeTextChangedListener(emailTextWatcher)
    }

    @Synchronized
    private fun next() {
        val email = emailEditText.text.toString()
        prefetchEmail = email

        // The email captured before the call is the one reported on success.
        AuthHelper.resetPassword(email, organizationShortName) {
            if (it) {
                existingUserCallback.onResetPasswordSuccess(email, popToTag, popFlag)
            }
        }
    }

    companion object {
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_SHORT_NAME = "short_name"
        private const val EXTRA_POP_TO_TAG = "pop_to_tag"
        private const val EXTRA_POP_FLAG = "pop_flag"

        fun newInstance(email: String?, organizationShortName: String?, popToTag: String, popFlag: Int): ResetPasswordFragment {
            val fragment = ResetPasswordFragment()
            val args = Bundle()
            args.putString(EXTRA_EMAIL, email)
            args.putString(EXTRA_SHORT_NAME, organizationShortName)
            args.putString(EXTRA_POP_TO_TAG, popToTag)
            args.putInt(EXTRA_POP_FLAG, popFlag)
            fragment.arguments = args
            return fragment
        }
    }
}
