/*
 * Drives AuthActivity's sign-in screens against a seeded BackendStandIn, using real fragments,
 * clicks and typed text. AuthFlow starts the backend when the test instance is built and sets
 * BackendHost in init, and the activity is created lazily on first use of auth, so every request
 * goes to that server. Tests move screen by screen: waitForScreen pumps the main looper until the
 * expected fragment is on top with a view, then helpers type into its fields and click its
 * buttons. Texted codes are read back from the backend's state, shoot saves PNGs of chosen
 * screens, and a flow ends once MeltelinActivity has been started.
 */
package com.meltelin.android.login

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hbb20.CountryCodePicker
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.meltelin.android.ftue.view.FtueWelcomeFragment
import com.meltelin.android.install.helper.SerialNumberEditText2
import com.meltelin.android.login.view.CreateAccountFragment
import com.meltelin.android.login.view.CreateEmailFragment
import com.meltelin.android.login.view.CreateOrgFragment
import com.meltelin.android.login.view.CreateShortNameFragment
import com.meltelin.android.login.view.LoginEmailFragment
import com.meltelin.android.login.view.LoginPasswordFragment
import com.meltelin.android.login.view.LoginShortNameFragment
import com.meltelin.android.login.view.LoginTwoFactorFragment
import com.meltelin.android.login.view.ResetPasswordFragment
import com.meltelin.android.login.view.ResetPasswordSuccessFragment
import com.meltelin.android.login.view.Setup2FACompleteFragment
import com.meltelin.android.login.view.Setup2FAMethodFragment
import com.meltelin.android.login.view.Setup2FASmsFragment
import com.meltelin.android.login.view.Verify2FASmsFragment
import com.meltelin.backend.BackendStandIn
import com.meltelin.backend.State
import com.google.gson.JsonObject
import com.meltelin.common.network.BackendHost
import com.meltelin.testing.AppStartRunner
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The sign-in side flows as AuthActivity hosts them, against the backend stand-in. The app starts
 * once per JVM (its state lives in singletons), so each flow is a class of its own below.
 */
@RunWith(AppStartRunner::class)
@Config(application = MeltelinApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AuthFlow(seed: JsonObject = State.loadDefaultSeed()) {
    /**
     * Uses port 0 and the given seed, and starts at once because the init block below needs the
     * server's URL before any request is made.
     */
    val backend = BackendStandIn(0, seed).also { it.start() }
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the backend has
     * already started when this reads its URL.
     */
    init {
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    /**
     * Built lazily from the launcher intent, so the activity only starts when a test first touches
     * auth, after the host property is set.
     */
    val authController by lazy {
        Robolectric.buildActivity(AuthActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    }
    val auth by lazy { authController.get() }

    fun top() = auth.supportFragmentManager.findFragmentById(R.id.auth_frag_container)

    /**
     * Fails as soon as the 20 s deadline passes, naming the step in the message; each round
     * advances the looper's clock 50 ms and sleeps 10 ms for background work.
     */
    fun waitFor(step: String, condition: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            assertTrue("stopped at: $step", System.nanoTime() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * A fragment counts as shown only once its view exists; reified lets both the type check and
     * the step name use F.
     */
    inline fun <reified F : Fragment> waitForScreen(): F {
        waitFor(F::class.java.simpleName) { (top() as? F)?.view != null }
        return top() as F
    }

    /**
     * Depth-first search for the first EditText, so a text-input layout's id finds the field
     * nested inside it.
     */
    fun View.editText(): EditText? =
        this as? EditText ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() }
        }

    /**
     * performClick returns false when the view has no click listener, so a button that does
     * nothing fails the test.
     */
    fun Fragment.click(id: Int) = assertTrue(requireView().findViewById<View>(id).performClick())

    fun Fragment.type(layoutId: Int, text: String) =
        requireNotNull(requireView().findViewById<View>(layoutId).editText()) { "no field in $layoutId" }.setText(text)

    fun Fragment.typeCode(code: String) {
        // The code view receives the whole code at once through textContent rather than box by
        // box.
        requireView().findViewById<SerialNumberEditText2>(R.id.opt_edit_text).textContent = code
    }

    /** From the launcher's intro through the email, short name (a user of several organizations names one) and password steps. */
    fun signIn(email: String, password: String, shortName: String? = null): Fragment {
        enterEmail(email)
        // The short-name step appears only for users who must pick one of several organizations,
        // so callers pass a name just for them.
        if (shortName != null) waitForScreen<LoginShortNameFragment>().apply { type(R.id.short_name_layout, shortName); click(R.id.continue_button) }
        waitForScreen<LoginPasswordFragment>().apply { type(R.id.password_layout, password); click(R.id.continue_button) }
        // Returns whatever screen follows the password, so callers can see where the flow went
        // next.
        return top()!!
    }

    /** From the launcher's intro, Log in, to the email step, which is given [email]. */
    fun enterEmail(email: String) {
        // The intro's Log in button must actually be shown, not merely present, before it is
        // clicked.
        waitFor("intro") { (top() as? AuthIntroFragment)?.view?.findViewById<View>(R.id.log_in)?.isShown == true }
        top()!!.click(R.id.log_in)
        waitForScreen<LoginEmailFragment>().apply { type(R.id.email_layout, email); click(R.id.continue_button) }
    }

    /** A PNG of the sign-in screen as it is now, in target/signin-screens/. */
    fun shoot(name: String, root: View = auth.window.decorView) {
        // Drawn at the view's current size, so the view must already be laid out; createBitmap
        // throws when the width or height is 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val screens = File("target/signin-screens").apply { mkdirs() }
        // compress returns false on failure, and the assertion then reports the screen's name.
        File(screens, "$name.png").outputStream().use { assertTrue(name, bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) }
    }

    /**
     * peek leaves the started intent queued, so later code can still take it with
     * nextStartedActivity.
     */
    val mainStarted = { shadowOf(auth).peekNextStartedActivity()?.component?.className == MeltelinActivity::class.java.name }
}

class TwoFactorSignInTest : AuthFlow() {
    @Test
    fun aUserWithSmsTwoFactorSignsInWithTheTextedCode() {
        signIn("lee@harbor.example", "tidewater-7")
        val code = waitForScreen<LoginTwoFactorFragment>()
        // The one-time code is read from the backend's state once it has been issued, then typed
        // in as a user would.
        waitFor("code texted") { backend.state().otpFor("u-lee") != null }
        code.typeCode(backend.state().otpFor("u-lee"))
        waitFor("MeltelinActivity after app data") { mainStarted() }
    }
}

class TwoFactorSetupTest : AuthFlow() {
    @Test
    fun aUserWhoMustSetUpTwoFactorChoosesSmsVerifiesItAndSignsIn() {
        signIn("kit@harbor.example", "breakwater-9")
        waitForScreen<Setup2FAMethodFragment>().apply { shoot("setup_2fa_method"); click(R.id.sms_button) }
        waitForScreen<Setup2FASmsFragment>().apply {
            // Country code 1 with a ten-digit number gives a complete phone number for the SMS
            // step.
            requireView().findViewById<CountryCodePicker>(R.id.country_code_picker).setCountryForPhoneCode(1)
            requireView().findViewById<EditText>(R.id.phone_number_edit_text).setText("2015550123")
            shoot("setup_2fa_sms")
            // The back arrow and the hint's icon are drawn.
            listOf(R.id.back_arrow, R.id.phone_hint_icon).forEach { assertTrue(requireView().findViewById<android.widget.ImageView>(it).drawable != null) }
            click(R.id.continue_button)
        }
        val verify = waitForScreen<Verify2FASmsFragment>()
        // The same otpFor lookup serves both the setup code here and the sign-in code further
        // down.
        waitFor("setup code texted") { backend.state().otpFor("u-kit") != null }
        verify.typeCode(backend.state().otpFor("u-kit"))
        waitForScreen<Setup2FACompleteFragment>().apply { shoot("setup_2fa_complete"); click(R.id.continue_button) }

        // After setup is complete, the flow passes through the regular two-factor sign-in screen.
        val code = waitForScreen<LoginTwoFactorFragment>()
        waitFor("sign-in code texted") { backend.state().otpFor("u-kit") != null }
        code.typeCode(backend.state().otpFor("u-kit"))
        waitFor("MeltelinActivity after app data") { mainStarted() }
    }
}

class ResetPasswordTest : AuthFlow() {
    @Test
    fun aForgottenPasswordIsResetAndTheUserReturnsToSignIn() {
        enterEmail("ada@harbor.example")
        waitForScreen<LoginPasswordFragment>().click(R.id.forgot_password_button)
        waitForScreen<ResetPasswordFragment>().apply { shoot("reset_password"); click(R.id.send_btn) }

        val sent = waitForScreen<ResetPasswordSuccessFragment>()
        shoot("reset_password_success")
        // The success text must name the email address the reset link was sent to.
        assertTrue(sent.requireView().findViewById<TextView>(R.id.reset_password_info).text.contains("ada@harbor.example"))
        // Closing leads back to the email step, not to the password step.
        sent.click(R.id.close_btn)
        waitForScreen<LoginEmailFragment>()
    }
}

class CreateAccountTest : AuthFlow() {
    @Test
    fun aNewAccountIsCreatedWithItsOrganizationAndSignedIn() {
        waitFor("intro") { (top() as? AuthIntroFragment)?.view?.findViewById<View>(R.id.create_account)?.isShown == true }
        top()!!.click(R.id.create_account)
        waitForScreen<CreateEmailFragment>().apply { shoot("create_email"); type(R.id.email_layout, "noor@pier.example"); click(R.id.continue_button) }
        waitForScreen<CreateOrgFragment>().apply { shoot("create_org"); type(R.id.org_layout, "Pier Nine"); click(R.id.continue_button) }
        val shortName = waitForScreen<CreateShortNameFragment>()
        // The short name is derived from the organization name typed above, lowercased with its
        // space removed, which gives the expected piernine.
        waitFor("short name generated") { shortName.requireView().findViewById<View>(R.id.short_name_layout).editText()?.text.toString() == "piernine" }
        shoot("create_short_name")
        shortName.click(R.id.continue_button)
        waitForScreen<CreateAccountFragment>().apply {
            shoot("create_account")
            type(R.id.first_name_layout, "Noor")
            type(R.id.last_name_layout, "Quay")
            type(R.id.password_layout, "Pier-nine-9")
            type(R.id.confirm_password_layout, "Pier-nine-9")
            click(R.id.create_account_btn)
        }
        // A new account may land on the first-run welcome screen instead of starting
        // MeltelinActivity, and either outcome ends the flow.
        waitFor("app data for the new account") { mainStarted() || top() is FtueWelcomeFragment }
    }
}
