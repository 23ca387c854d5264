/*
 * Confirms that the reset email was sent, showing the address from its arguments, and returns to
 * sign-in by popping the back stack. The back-stack name and flag come from newInstance and are
 * read lazily on first use. The close button, the action-bar back button and onBackPressed all go
 * through goBackToSignIn.
 */
package com.meltelin.android.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentResetPasswordSuccessBinding
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.common.util.FragmentCallback
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

class ResetPasswordSuccessFragment : AuthBaseFragment(), FragmentCallback, FragmentViewBinder<FragmentResetPasswordSuccessBinding> by VFragmentViewBinder() {
    /**
     * These argument keys differ from ResetPasswordFragment's, so the arguments must be built
     * through this class's newInstance.
     */
    private val popToStack by lazy {
        arguments?.getString(EXTRA_POP)
    }
    private val popFlag by lazy {
        arguments?.getInt(EXTRA_POP_FLAG, 0) ?: 0
    }
    private val email by lazy {
        arguments?.getString(EXTRA_EMAIL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return onCreateView(FragmentResetPasswordSuccessBinding.inflate(inflater, container, false), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            resetPasswordInfo.text = getString(R.string.reset_password_email_sent, email)
            closeBtn.isEnabled = true

            actionBar.logInActionBarBackPress.setOnClickListener { goBackToSignIn() }
            closeBtn.setOnClickListener { goBackToSignIn() }
        }
    }

    override fun onBackPressed() {
        goBackToSignIn()
    }

    private fun goBackToSignIn() {
        with(requireActivity().supportFragmentManager) {
            // Pops down to the entry named popToStack. Flag 0 keeps that entry, and
            // FragmentManager.POP_BACK_STACK_INCLUSIVE removes it too.
            popBackStack(popToStack, popFlag)
        }
    }

    companion object {
        private const val EXTRA_EMAIL = "password_reset_email"
        private const val EXTRA_POP = "extra_pop"
        private const val EXTRA_POP_FLAG = "pop_flag"

        fun newInstance(email: String?, popToTag: String, popFlag: Int): ResetPasswordSuccessFragment {
            val fragment = ResetPasswordSuccessFragment()
            val args = Bundle()
            args.putString(EXTRA_EMAIL, email)
            args.putString(EXTRA_POP, popToTag)
            args.putInt(EXTRA_POP_FLAG, popFlag)
            fragment.arguments = args
            return fragment
        }
    }
}
