package com.meltelin.android.login

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.card.MaterialCardView
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.R
import com.meltelin.android.ftue.view.FtueLoadErrorFragment
import com.meltelin.android.login.view.LoginPasswordFragment
import com.meltelin.android.skyline.viewmodel.UserViewModel
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The account jobs reached from the drawer after a sign-in from the launcher. */
abstract class DrawerFlow : AuthFlow() {
    /** Draws a frame, as a device does: the drawer's slide advances as it is drawn. */
    fun frame(activity: MeltelinActivity) = activity.window.decorView.let {
        it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)))
    }

    /** Signs in from the launcher, which stops once it has started the app, and opens the drawer from the Settings tab. */
    fun openDrawer(email: String, password: String, shortName: String? = null): MeltelinActivity {
        signIn(email, password, shortName)
        waitFor("MeltelinActivity after app data") { mainStarted() }
        val intent = shadowOf(auth).nextStartedActivity
        authController.pause().stop()
        val main = Robolectric.buildActivity(MeltelinActivity::class.java, intent).setup().get()
        main.getBottomNavigationView().selectedItemId = R.id.settings
        waitFor("the drawer") { frame(main); main.getBinding().drawerLayout.isDrawerOpen(main.getBinding().navView) }
        return main
    }
}

/** A10: the drawer's org list switches to another organization of the account, then to one of a linked account, which asks for its password. */
class SwitchAccountTest : DrawerFlow() {
    @Test
    fun aLinkedAccountsOrganizationIsSignedInto() {
        val main = openDrawer("max@harbor.example", "mooring-5", "quay")
        // user/settings/set, sent on each organization change, keeps the settings one level deep.
        val settingsSet = ViewModelProvider(main)[UserViewModel::class.java].userSettingsOrganizationResponse
        val notNested = { backend.state().array("users").none { it.asJsonObject.getAsJsonObject("settings").has("settings") } }
        waitFor("user/settings/set for Quay Labs") { settingsSet.value?.status == Status.SUCCESS }
        assertTrue(notNested())
        val list = main.getBinding().drawerRecyclerView
        val orgRow = { name: String -> list.children.firstOrNull { it.findViewById<TextView>(R.id.name)?.text?.toString() == name } }
        // Harbor Works is max's own too: tapped, it is set as his organization, named in the header and its sites shown on Home.
        main.getBinding().currentUserOrg.root.performClick()
        waitFor("Harbor Works in the org list") { frame(main); orgRow("Harbor Works") != null }
        orgRow("Harbor Works")!!.performClick()
        waitFor("user/settings/set for Harbor Works, its name in the header and its sites on Home") {
            frame(main)
            settingsSet.value?.data?.users?.firstOrNull()?.settings?.defaultOrgId == "org-harbor" &&
                main.getBinding().currentUserOrg.name.text.toString() == "Harbor Works" &&
                ArrayList<View>().also { main.window.decorView.findViewsWithText(it, "Dock", View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }
        }
        shoot("home_after_org_switch", main.window.decorView)
        val harborSet = settingsSet.value
        main.getBottomNavigationView().selectedItemId = R.id.settings
        waitFor("the drawer again") { frame(main); main.getBinding().drawerLayout.isDrawerOpen(main.getBinding().navView) }
        main.getBinding().currentUserOrg.root.performClick()
        waitFor("Quay Labs in the org list") { frame(main); orgRow("Quay Labs") != null }
        shoot("drawer_org_list", main.window.decorView)
        // The orgs' badges, the current one's and Quay Labs', read on their squares.
        listOf(main.getBinding().currentUserOrg.root, orgRow("Quay Labs")!!).forEach {
            val initials = it.findViewById<TextView>(R.id.icon_text)
            val square = it.findViewById<MaterialCardView>(R.id.icon_background).cardBackgroundColor.defaultColor
            assertTrue(initials.text.toString(), initials.text.length == 2 && ColorUtils.calculateContrast(initials.currentTextColor, square) >= 3.0)
        }
        orgRow("Quay Labs")!!.performClick()

        val switch = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("the linked account's password") {
            (switch.supportFragmentManager.findFragmentById(R.id.auth_frag_container) as? LoginPasswordFragment)?.view != null
        }
        (switch.supportFragmentManager.findFragmentById(R.id.auth_frag_container) as LoginPasswordFragment).apply {
            type(R.id.password_layout, "mooring-6")
            click(R.id.continue_button)
        }
        waitFor("signed in to Quay Labs as max@quay.example") {
            backend.state().usersWithSessions().contains("u-maxq") && AppState.currentOrg?.name == "Quay Labs" &&
                shadowOf(switch).peekNextStartedActivity()?.component?.className == MeltelinActivity::class.java.name
        }
        waitFor("user/settings/set for Quay Labs") { settingsSet.value !== harborSet && settingsSet.value?.status == Status.SUCCESS }
        assertTrue(notNested())
    }
}

/** A11: a user whose email is not verified is sent a code from the drawer. */
class VerifyEmailTest : DrawerFlow() {
    @Test
    fun anUnverifiedUserIsSentAVerificationCode() {
        val main = openDrawer("new@harbor.example", "anchor-8")
        val list = main.getBinding().drawerRecyclerView
        main.getBinding().currentUserOrg.root.performClick()
        waitFor("the verify item") { frame(main); list.findViewById<View>(R.id.verify_email_button)?.isShown == true }
        shoot("drawer_verify_email", main.window.decorView)
        list.findViewById<View>(R.id.verify_email_button).performClick()
        waitFor("user/email/send_verification_code") { backend.state().emailCodeFor("u-new") != null }
    }
}

/** A9's error path: reopened signed in while the backend can't be reached, the first run stops at the load-error screen. */
class LoadErrorTest : AuthFlow() {
    @Test
    fun theLoadErrorScreenOffersTryAgainAndLogOut() {
        var signedIn = false
        AuthHelper.signIn("ada@harbor.example", "lighthouse-42", "push-token") { signedIn = true }
        waitFor("sign-in") { signedIn }
        backend.stop()

        val error = waitForScreen<FtueLoadErrorFragment>()
        shoot("ftue_load_error")
        for (button in listOf(R.id.try_again, R.id.log_out_button)) {
            assertTrue(error.requireView().findViewById<TextView>(button).text.isNotBlank())
        }
    }
}
