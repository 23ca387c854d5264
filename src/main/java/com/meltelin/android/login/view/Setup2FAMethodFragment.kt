/*
 * Shows the choice of two-factor method and reports the chosen one as an event. newInstance stores
 * the setup data in the arguments bundle, and onAttach reads it back into a field before the view
 * exists. Each method button posts a sticky event carrying that same data: Setup2FASmsEvent for
 * SMS and Setup2FAAuthAppEvent for an authenticator app. The back arrow routes through the
 * activity's back handling, and the support link opens a web page in the browser.
 */
package com.meltelin.android.login.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.android.databinding.FragmentSetup2faMethodBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.AuthBaseFragment
import com.meltelin.android.login.event.Setup2FAAuthAppEvent
import com.meltelin.android.login.event.Setup2FASmsEvent
import com.meltelin.android.login.models.Setup2FAData
import com.meltelin.common.extensions.context.openUrlInBrowser
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

class Setup2FAMethodFragment : AuthBaseFragment(), Injectable,
    FragmentViewBinder<FragmentSetup2faMethodBinding> by VFragmentViewBinder() {

    /**
     * Set only in onAttach; the click handlers rely on it being initialized there.
     */
    private lateinit var data: Setup2FAData

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Missing arguments and missing setup data both end in IllegalArgumentException during
        // attach.
        arguments?.let {
            data = it.getParcelable(SETUP_2FA_DATA)
                ?: throw IllegalArgumentException("data is null!")
        } ?: throw IllegalArgumentException("arguments are null!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return onCreateView(
            FragmentSetup2faMethodBinding.inflate(
                inflater,
                container,
                false
            ),
            this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Delegates to the activity's back handling rather than changing the fragment stack here.
        binding.backArrow.setOnClickListener { activity?.onBackPressed() }

        binding.contactSupport.setDebouncingOnClickListener {
            activity?.let {
                it.openUrlInBrowser(
                    "https://www.vendor.example/support/"
                )
            }
        }

        // Both buttons post the same unchanged setup data; only the event type tells the two
        // choices apart.
        binding.smsButton.setDebouncingOnClickListener {
            eventBus.postSticky(Setup2FASmsEvent(data))
        }

        binding.authAppButton.setDebouncingOnClickListener {
            eventBus.postSticky(Setup2FAAuthAppEvent(data))
        }
    }

    companion object {
        /**
         * Same key string as in Setup2FACompleteFragment, but each class keeps its own private
         * copy, so changing one does not change the other.
         */
        private const val SETUP_2FA_DATA = "setup_2fa_data"

        /**
         * Builds the fragment with the setup data already in its arguments; a fragment built
         * without them fails in onAttach.
         */
        fun newInstance(
            setupData: Setup2FAData
        ): Setup2FAMethodFragment {

            val bundle = Bundle().apply {
                putParcelable(SETUP_2FA_DATA, setupData)
            }
            val fragment = Setup2FAMethodFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
