/*
 * Runs a single-sign-on flow through SamlHelper and closes itself once the user comes back. launch
 * packs the SAML provider, client secret and optional linked account and organization into the
 * intent; onCreate requires the first two and starts SSO only on a fresh creation.
 * shouldCloseCustomTab ties onResume to a sticky CloseCustomTabEvent: the first resume after
 * launching is ignored, and a later resume finishes the activity. The event returns to
 * AuthActivity only while the flag is true. Registration with the default EventBus lasts from
 * onCreate to onDestroy.
 */
package com.meltelin.android.login

import android.app.Activity
import android.content.Intent

import android.os.Bundle

import com.meltelin.android.login.event.CloseCustomTabEvent
import com.meltelin.android.widget.VKActivity
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization
import com.meltelin.common.models.login.SamlProvider
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.util.SamlHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SSOActivity : VKActivity() {

    companion object {
        const val SAML_PROVIDER = "saml_provider"
        const val CLIENT_SECRET = "client_secret"
        const val V_LINKED_ACCOUNT = "v_linked_account"
        const val V_LINKED_ORGANIZATION = "v_linked_organization"

        fun launch(
            activity: Activity,
            samlProvider: SamlProvider,
            clientSecret: SamlHelper.ClientSecret,
            linkedAccount: VLinkedAccount?,
            linkedOrganization: VLinkedOrganization?
        ) {
            val intent = Intent(activity, SSOActivity::class.java)
            intent.putExtra(SAML_PROVIDER, samlProvider)
            intent.putExtra(CLIENT_SECRET, clientSecret)
            intent.putExtra(V_LINKED_ACCOUNT, linkedAccount)
            intent.putExtra(V_LINKED_ORGANIZATION, linkedOrganization)
            activity.startActivity(intent)
        }
    }

    /**
     * False only between launching SSO and the next onResume. Trace: fresh create sets false,
     * first onResume keeps the activity and sets true, and the resume after the user leaves the
     * flow finishes it. After recreation it stays true, so the first onResume finishes.
     */
    private var shouldCloseCustomTab = true
    private val eventBus = EventBus.getDefault()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing provider or secret throws here, while the linked account and organization may
        // be null.
        val samlProvider = intent.getParcelableExtra<SamlProvider>(SAML_PROVIDER)
            ?: throw IllegalArgumentException("SAML Provider is null!")
        val clientSecret = intent.getParcelableExtra<SamlHelper.ClientSecret>(CLIENT_SECRET)
            ?: throw IllegalArgumentException("Client Secret is null!")

        val vLinkedAccount = intent.getParcelableExtra<VLinkedAccount>(V_LINKED_ACCOUNT)
        val vLinkedOrganization =
            intent.getParcelableExtra<VLinkedOrganization>(V_LINKED_ORGANIZATION)

        // A saved state means recreation, so SSO is not launched a second time.
        if (savedInstanceState == null) {
            shouldCloseCustomTab = false
            SamlHelper.launchSSO(
                samlProvider,
                clientSecret,
                this,
                vLinkedAccount,
                vLinkedOrganization
            )
        }
        // A sticky CloseCustomTabEvent posted earlier is delivered as soon as registration
        // happens.
        eventBus.register(this)
    }

    override fun onResume() {
        super.onResume()
        if (shouldCloseCustomTab) {
            finish()
        }
        shouldCloseCustomTab = true
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    /**
     * Delivered on the main thread; removing the sticky event first means it is handled once and
     * not replayed to a later SSOActivity, even when the flag check below ignores it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @JvmName("onCloseEvent")
    internal fun onCloseEvent(event: CloseCustomTabEvent) {
        eventBus.removeStickyEvent(event)
        CrashLogger.log("SSOActivity - onCloseEvent - $isFinishing - shouldCloseCustomTab: $shouldCloseCustomTab")
        if (!shouldCloseCustomTab) {
            return
        }
        bringAuthToForeground()
        // onResume may already have finished the activity, so finish is not called twice.
        if (!isFinishing) {
            finish()
        }
    }

    /*
     * Returns to AuthActivity, clearing the activities above it.
     */
    private fun bringAuthToForeground() {
        val intent = Intent(this, AuthActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
