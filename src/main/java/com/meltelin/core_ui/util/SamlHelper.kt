/*
 * Opens a SAML single sign-on page in a Chrome Custom Tab and keeps state for the process while
 * the login completes. A random client secret is created when the object first loads, and
 * invalidateClientSecret replaces it. launchSSO records the linked account and organization,
 * builds the login URL through getUrl, and shows a toast if the tab cannot open.
 */
package com.meltelin.core_ui.util

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.meltelin.common.AppState
import com.meltelin.common.MeltelinContext
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization
import com.meltelin.common.models.login.SamlProvider
import com.meltelin.common.network.BackendHost
import com.meltelin.core_ui.R
import java.util.UUID

/**
 * Helper class for launching the SAML login flow using Chrome Custom Tabs.
 */
object SamlHelper {
    private const val TAG = "SAML"

    /**
     * toString returns the raw secret, which getUrl relies on when it puts the secret into the
     * query string.
     */
    data class ClientSecret(val secret: String) : Parcelable {
        override fun toString(): String = secret

        /**
         * Reads back the single string that writeToParcel wrote; a null there throws.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(secret)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ClientSecret> {
            override fun createFromParcel(parcel: Parcel): ClientSecret {
                return ClientSecret(parcel)
            }

            override fun newArray(size: Int): Array<ClientSecret?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * getClientSecret returns this same instance until invalidateClientSecret runs.
     */
    private var clientSecret: ClientSecret = newClientSecret()

    fun getClientSecret() = clientSecret
    fun invalidateClientSecret() {
        Log.d(TAG, "Client secret invalidated, creating a new one")
        clientSecret = newClientSecret()
    }

    // Linked account and organization passed to the last launchSSO call.
    private var linkedAccount: VLinkedAccount? = null
    private var linkedOrganization: VLinkedOrganization? = null

    fun getLinkedAccount() = linkedAccount
    fun getLinkedOrganization() = linkedOrganization

    /**
     * Launch a custom tab showing the SSO login page for the supplied SAML provider, using the
     * supplied client secret [clientSecret].
     */
    fun launchSSO(
        provider: SamlProvider,
        clientSecret: SamlHelper.ClientSecret,
        ctx: Context,
        linkedAccount: VLinkedAccount?,
        linkedOrganization: VLinkedOrganization?,
        meltelinCtx: MeltelinContext = AppState.meltelinCtx
    ) {
        // Stored before the launch, so they stay set even if the tab fails to open; each call
        // overwrites them, including with null.
        this.linkedAccount = linkedAccount
        this.linkedOrganization = linkedOrganization

        Log.d(TAG, "Starting mobile SAML login for provider '${provider.name}'")

        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(ctx, R.color.grey_level_0))
        val intent = builder.build()

        // Any exception from launching is caught and reported only as a long toast.
        try {
            intent.launchUrl(ctx, getUrl(provider, clientSecret, meltelinCtx))
        } catch (e: Exception) {
            val toast = Toast.makeText(ctx, R.string.error_chrome_appears_to_be_disabled,
                                       Toast.LENGTH_LONG)
            toast.show()
        }
    }

    private fun newClientSecret() : ClientSecret {
        val uuid = UUID.randomUUID().toString()
        // The UUID text is Base64-encoded with URL-safe characters, and trim strips the trailing
        // line break that this encoding mode adds.
        return ClientSecret(Base64.encodeToString(uuid.toByteArray(), Base64.URL_SAFE).trim())
    }

    /**
     * The provider name is formatted into the path, the secret and context value are added as
     * query parameters, and the whole string goes through BackendHost.rewrite before parsing.
     */
    private fun getUrl(
        provider: SamlProvider,
        clientSecret: ClientSecret,
        meltelinCtx: MeltelinContext
    ) : Uri =
            Uri.parse(BackendHost.rewrite(
                    "${"https://vauth.command.example/saml/login/%s".format(provider.name)}?" +
                    "mobile=true&secret=$clientSecret&context=${meltelinCtx.stringValue}"))
}
