/*
 * Shows the first-run welcome screen, greets the current user by first name and turns each of its
 * three buttons into an action. The create-organization and start-trial buttons post an FtueEvent
 * on the inherited eventBus and leave the response to whatever handles those events. Log out goes
 * through an AuthSettingsController that is built lazily from the injected AppDataUseCase.
 * Pressing back finishes the hosting activity instead of returning to an earlier screen.
 */
package com.meltelin.android.ftue.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.ftue.event.FtueEvent
import com.meltelin.android.ftue.event.FtueEventType
import com.meltelin.android.settings.auth.AuthSettingsController
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.AppState
import com.meltelin.common.util.FragmentCallback
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton

import javax.inject.Inject

class FtueWelcomeFragment : VKFragment(), FragmentCallback, Injectable {

    /**
     * Field-injected, and it must be set before authSettingsController is first read, which in
     * this class happens only when the log-out button is tapped.
     */
    @Inject
    lateinit var appDataUseCase: AppDataUseCase

    /**
     * Built on first access, so no controller exists unless the user taps log out.
     */
    private val authSettingsController: AuthSettingsController by lazy {
        AuthSettingsController(appDataUseCase)
    }

    companion object {
        const val FRAGMENT_TAG = "FtueWelcomeFragment"

        fun newInstance(): FtueWelcomeFragment {
            return FtueWelcomeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_ftue_welcome,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Welcome message
        val firstName = AppState.currentUser?.firstName ?: "User"
        // Falls back to "User" when there is no current user or its firstName is null, so a
        // signed-out state still formats welcome_first_name with "User".
        requireView().findViewById<MaterialTextView>(R.id.headline).text = getString(
            R.string.welcome_first_name,
            firstName
        )

        // Create Your Organization button listener
        requireView().findViewById<HapticFeedbackMaterialButton>(R.id.create_org_button)
            .setOnClickListener(DebouncingOnClickListener {
                // Only the event type is posted, and this fragment does not navigate on its own.
                eventBus.post(FtueEvent(FtueEventType.CREATE_ORG))
            })

        // Start trial button listener
        requireView().findViewById<HapticFeedbackMaterialButton>(R.id.trial_button)
            .setOnClickListener(DebouncingOnClickListener {
                eventBus.post(FtueEvent(FtueEventType.START_TRIAL))
            })

        // Log out button listener
        requireView().findViewById<HapticFeedbackMaterialButton>(R.id.log_out_button)
            .setOnClickListener {
                authSettingsController.signOut(requireActivity())
            }
    }

    override fun onBackPressed() {
        // Finishes the whole activity rather than popping a back stack entry, and does nothing if
        // the fragment is already detached.
        activity?.finish()
    }
}
