/*
 * Shows the sign-in intro screen and, on each start, decides whether the user can skip it.
 * onAttach requires the host activity to implement three callback interfaces, and the screen's
 * buttons forward to them or open a browser link. onStart hides the intro view group and checks
 * the stored auth headers and current auth against the token status call. A valid token posts a
 * sticky LoginEvent marked skippedLogin; any missing value or error goes to logOutUser instead.
 * logOutUser signs out, clears local data and notifications, and runs a staggered transition from
 * the logo once the view has a layout.
 */
package com.meltelin.android.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentAuthIntroBinding
import com.meltelin.android.login.event.LoginEvent
import com.meltelin.android.login.util.NewUserCallback
import com.meltelin.android.login.util.SignInCallback
import com.meltelin.android.notification.NotificationHelper
import com.meltelin.android.util.DatabaseHelper
import com.meltelin.android.util.SupportUtil
import com.meltelin.android.widget.VKActivity
import com.meltelin.common.AppState
import com.meltelin.common.extensions.context.requireApplicationContext
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_ui.view.animation.PropagatingTransition
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

/**
 * The binding property used throughout comes from delegation to VFragmentViewBinder, which is
 * handed the inflated binding in the two-argument onCreateView call.
 */
class AuthIntroFragment : AuthBaseFragment(),
    FragmentViewBinder<FragmentAuthIntroBinding> by VFragmentViewBinder() {
    companion object {
        private const val LOG_TAG = "AuthIntroFragment"

        /**
         * Passed as staggerDuration to PropagatingTransition in startStaggerAnimation.
         */
        private const val STAGGER_ANIM_DURATION: Long = 100

        fun newInstance() = AuthIntroFragment()
    }

    /**
     * All three are set in onAttach from the host activity, so reading them before attachment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var signInCallback: SignInCallback
    private lateinit var existingUserCallback: ExistingUserCallback
    private lateinit var newUserCallback: NewUserCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The as? casts let a host that lacks an interface fail at attach with a
        // ClassCastException naming this fragment, rather than at the first button click.
        existingUserCallback = requireActivity() as? ExistingUserCallback
            ?: throw ClassCastException("$LOG_TAG must be attached to a ExistingUserCallback")
        newUserCallback = requireActivity() as? NewUserCallback
            ?: throw ClassCastException("$LOG_TAG must be attached to an NewUserCallback")
        signInCallback = requireActivity() as? SignInCallback
            ?: throw ClassCastException("$LOG_TAG must be attached to an SignInCallback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return onCreateView(
            FragmentAuthIntroBinding.inflate(inflater, container, false),
            this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button only forwards to the host activity; navigation is decided there.
        binding.logIn.setOnClickListener { existingUserCallback.onSignInStart() }
        binding.createAccount.setOnClickListener { newUserCallback.onCreateAccountRequest() }
        binding.learnMore.setOnClickListener {
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.meltelin_link)))
            this.startActivity(browserIntent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the background checks the stored session again.
        skipLoginIfSignedIn()
    }

    private fun skipLoginIfSignedIn() {
        // When the host is not a VKActivity the safe call yields null; the check stops here only
        // when the result passes isTrue, and the intro view is then left untouched.
        if ((requireActivity() as? VKActivity)?.handleMandatoryUpdate(logTag).isTrue()) {
            Log.w(LOG_TAG, "skipLoginIfSignedIn is handleMandatoryUpdate")
            return
        }

        // The intro stays hidden while the asynchronous token check runs, so a user with a valid
        // session never sees it.
        binding.introViewGroup.visibility = View.INVISIBLE
        // Three paths end in logOutUser: no headers, no current auth, or a token check that
        // reports an errorCode or error.
        val headers = NetworkUtil.getAuthHeaders()
        if (headers != null) {
            AppState.currentAuth?.let { auth ->
                AuthHelper.getTokenStatusWithCodes(headers) { _, errorCode, error ->
                    if (error != null || errorCode != null) {
                        // Token check failed, need the user to re-authenticate
                        logOutUser()
                    } else {
                        // Sticky, so a subscriber that registers after this post still receives
                        // the event; skippedLogin marks a login restored from a stored session.
                        eventBus.postSticky(
                            LoginEvent(
                                auth,
                                switchAccount = false,
                                saveEmail = true,
                                skippedLogin = true
                            )
                        )
                    }
                }
            } ?: run {
                // no auth found
                logOutUser()
            }
        } else {
            // no headers
            logOutUser()
        }
    }

    private fun animateLogo(logo: ImageView) {
        val anim: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.logo)
        logo.startAnimation(anim)
    }

    /**
     * The isAdded guard matters because this can run from the asynchronous token callback after
     * the fragment is detached, where requireContext would throw.
     */
    fun logOutUser() {
        if (isAdded) {
            // The application context is taken before the asynchronous sign-out so the completion
            // lambda does not depend on the fragment still being attached.
            val appContext = requireApplicationContext()
            AuthHelper.signOut(
                NotificationHelper.getCurrentNotificationToken(requireContext()) ?: ""
            ) {
                // Databases are cleared only in the sign-out completion, after signOut reports
                // back.
                DatabaseHelper.clearDatabases(appContext)
            }
            AuthHelper.clearNotifications(requireApplicationContext())

            // view is null if the callback arrives after the view was destroyed; the transition is
            // then skipped but sign-out still proceeds.
            view?.apply {
                // A view already laid out with no pending layout has real positions, so animate
                // now; otherwise wait for the next layout pass.
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    startStaggerAnimation()
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removing the listener first makes the transition run once, not on
                            // every later layout change.
                            view.removeOnLayoutChangeListener(this)
                            startStaggerAnimation()
                        }
                    })
                }
            }

            // Runs right away, without waiting for the sign-out completion.
            SupportUtil.logout()
        }
    }

    private fun startStaggerAnimation() {
        // Starts from the logo and spreads across the intro group's parent.
        PropagatingTransition(
            binding.introViewGroup.parent as ViewGroup,
            binding.logo,
            staggerDuration = STAGGER_ANIM_DURATION
        ).start()
    }
}
