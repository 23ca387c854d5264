/*
 * Completes a SAML sign-in from the redirect URI. onCreate or onNewIntent pass the URI to
 * handleIntentData, which sends its accessToken query parameter and the current client secret to
 * AuthHelper.samlSignIn. On success, onSignInSuccessful stores or clears the last email and resets
 * the auto-lock timer. It then selects the linked account and posts sticky events that close the
 * custom tab and announce the login; a failure shows a toast.
 */
package com.meltelin.android.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.meltelin.android.R
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.login.event.CloseCustomTabEvent
import com.meltelin.android.login.event.LoginEvent
import com.meltelin.android.login.util.SignInCallback
import com.meltelin.android.security.LockScreenUserPreferences
import com.meltelin.android.widget.VKActivity
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization
import com.meltelin.common.models.login.Auth
import com.meltelin.common.persist.SignInCache
import com.meltelin.common.responses.SignInFail
import com.meltelin.common.responses.SignInSuccess
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.util.SamlHelper
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

private const val TAG = "SAML"

class SamlRedirectActivity : VKActivity(), SignInCallback, Injectable {

    private val eventBus = EventBus.getDefault()

    @Inject lateinit var lockScreenUserPreferences: LockScreenUserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saml_redirect_layout)
        // The activity finishes right after handing off the URI, and a missing URI is logged and
        // also finishes.
        intent?.data?.let {
            Log.d(TAG, "SAML redirect URI received")
            handleIntentData(it)
            finish()
            return
        }
        noSamlUri()
    }

    /**
     * Handles a redirect delivered to an existing instance the same way onCreate does.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.let {
            Log.d(TAG, "SAML redirect URI received")
            handleIntentData(it)
            finish()
            return
        }
        noSamlUri()
    }

    private fun handleIntentData(data: Uri) =
        data.getQueryParameter("accessToken")?.let { accessToken ->
            Log.d(TAG, "Completing mobile SAML login")
            // The secret is read through the getter below at call time. It is invalidated once any
            // response arrives, whether success or failure.
            AuthHelper.samlSignIn(accessToken = accessToken, clientSecret = samlClientSecret.secret) { response ->
                Log.d(TAG, "Mobile SAML login completed with response: $response")
                SamlHelper.invalidateClientSecret()
                CrashLogger.log("SAML - samlSignIn returned $response")
                when (response) {
                    is SignInSuccess -> {
                        CrashLogger.log("SAML - samlSignIn auth ${response.auth}")
                        // switchAccount is passed as true, while saveEmail and skippedLogin take
                        // the interface defaults.
                        onSignInSuccessful(auth = response.auth, switchAccount = true)
                    }
                    is SignInFail -> {
                        CrashLogger.log("SAML - error auth ${response.throwable}")
                        // Falls back to saml_token_not_found when the failure carries no message
                        // resource.
                        Toast.makeText(this, response.errMsgResId ?: R.string.saml_token_not_found, Toast.LENGTH_LONG).show()
                        Log.e(TAG, "Unable to get SAML auth token", response.throwable)
                    }
                    else -> Log.e(TAG, "Unexpected SAML sign-in response: $response")
                }
            }
        } ?: Log.e(TAG, "Redirect URI did not contain an access token")

    override fun onSignInSuccessful(auth: Auth, switchAccount: Boolean, saveEmail: Boolean, skippedLogin: Boolean) {
        // With saveEmail false, the cached email is cleared rather than left as it was.
        if (saveEmail) {
            SignInCache.with(this).lastEmail = auth.email
        } else {
            SignInCache.with(this).lastEmail = null
        }

        lockScreenUserPreferences.resetAutoLockTimer(true)

        // The current account changes only when both a linked account and a linked organization
        // are present; otherwise it is left untouched.
        linkedAccount?.let { account -> linkedOrganization?.let { org -> AppState.setCurrentAccount(account.user, org) } }

        // redirect done, close the custom tab
        eventBus.postSticky(CloseCustomTabEvent())
        // Sticky posts stay on the bus, so subscribers that register after this call still receive
        // the events.
        eventBus.postSticky(LoginEvent(auth, true))
    }

    override fun shouldAnimateTransition(): Boolean {
        return true
    }

    /**
     * These getters query SamlHelper again on each access instead of caching.
     */
    private val samlClientSecret: SamlHelper.ClientSecret
        get() = SamlHelper.getClientSecret()

    private val linkedAccount: VLinkedAccount?
        get() = SamlHelper.getLinkedAccount()

    private val linkedOrganization: VLinkedOrganization?
        get() = SamlHelper.getLinkedOrganization()

    private fun noSamlUri() {
        Log.e(TAG, "SAML redirect received, but there was no URI")
        finish()
    }
}
