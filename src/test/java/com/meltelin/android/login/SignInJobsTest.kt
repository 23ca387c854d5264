package com.meltelin.android.login

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.meltelin.android.R
import com.meltelin.android.activities.SamlRedirectActivity
import com.meltelin.android.login.view.LoginPasswordFragment
import com.meltelin.android.login.view.LoginShortNameFragment
import com.meltelin.android.login.view.LoginTwoFactorFragment
import com.meltelin.android.update.MandatoryUpdateFragment
import com.meltelin.common.AppState
import com.meltelin.core_ui.views.textInput.VTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** A3: "Send another code" asks the backend for a new SMS code, and that code signs in. */
class SmsResendTest : AuthFlow() {
    @Test
    fun anotherTextedCodeSignsIn() {
        signIn("lee@harbor.example", "tidewater-7")
        val code = waitForScreen<LoginTwoFactorFragment>()
        waitFor("first code texted") { backend.state().otpFor("u-lee") != null }
        val first = backend.state().otpFor("u-lee")
        shoot("two_factor_code")
        code.click(R.id.use_sms_btn)
        waitFor("another code texted") { backend.state().otpFor("u-lee") != first }
        code.typeCode(backend.state().otpFor("u-lee"))
        waitFor("MeltelinActivity after app data") { mainStarted() }
    }
}

/** A2: a user of two organizations names one by its short name; an unknown one is refused, a known one is signed in to. */
class ShortNameSignInTest : AuthFlow() {
    @Test
    fun aUserOfTwoOrganizationsSignsInToTheOneNamed() {
        enterEmail("max@harbor.example")
        val shortName = waitForScreen<LoginShortNameFragment>()
        shortName.apply { type(R.id.short_name_layout, "nowhere"); click(R.id.continue_button) }
        waitFor("an unknown short name refused") { shortName.requireView().findViewById<VTextInputLayout>(R.id.short_name_layout).error != null }
        shoot("login_short_name")
        Thread.sleep(300) // the continue button takes one click in 300 ms
        shortName.apply { type(R.id.short_name_layout, "quay"); click(R.id.continue_button) }
        waitForScreen<LoginPasswordFragment>().apply { type(R.id.password_layout, "mooring-5"); click(R.id.continue_button) }
        waitFor("MeltelinActivity after app data for Quay Labs") { mainStarted() && AppState.currentOrg?.name == "Quay Labs" }
    }
}

/** A5: the custom tab is handed the stand-in's sign-in page, and its redirect signs the user in. */
class SsoSignInTest : AuthFlow() {
    @Test
    fun theSignInPageOfTheSettingsServerSignsInThroughTheRedirect() {
        enterEmail("ada@harbor.example")
        val password = waitForScreen<LoginPasswordFragment>()
        waitFor("SSO offered") { password.requireView().findViewById<android.view.View>(R.id.sso_button).isShown }
        password.click(R.id.sso_button)

        val sso = Robolectric.buildActivity(SSOActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        val tab = shadowOf(sso).nextStartedActivity.data!!
        assertTrue(tab.toString(), tab.toString().startsWith(backend.baseUrl() + "/saml/login/harbor-sso?"))

        // The browser's part: the sign-in page answers with the redirect's query.
        val redirect = URL(tab.toString()).readText()
        Robolectric.buildActivity(SamlRedirectActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("com.meltelin.android://saml?$redirect"))).setup()
        waitFor("MeltelinActivity after app data") { mainStarted() }
    }
}

/** A14 and L7: the app fetches remote config at its start; a minimum above its version stops at the update screen. */
class MandatoryUpdateAtStartTest : AuthFlow() {
    @Test
    fun aMinimumAboveTheAppsVersionShowsTheUpdateScreen() {
        val config = Firebase.remoteConfig
        waitFor("remote config fetched at the start") {
            config.info.lastFetchStatus != FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET
        }
        val defaults = config.setDefaultsAsync(mapOf("minimumSupportedAndroidVersion" to 95L))
        waitFor("minimum set") { defaults.isComplete }

        waitFor("update screen") { auth.supportFragmentManager.findFragmentByTag("mandatory-update")?.view?.isShown == true }
        val update = auth.supportFragmentManager.findFragmentByTag("mandatory-update") as MandatoryUpdateFragment
        shoot("mandatory_update", update.dialog!!.window!!.decorView)
        assertEquals(update.getString(R.string.signin_mandatory_update_message),
            update.requireView().findViewById<TextView>(R.id.text).text.toString())
        assertNotEquals("", update.requireView().findViewById<TextView>(R.id.update_now_button).text.toString())
    }
}
