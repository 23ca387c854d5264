/*
 * Opens each sign-in and enforced-2FA fragment in its own Robolectric activity, with its use cases
 * rebuilt over a LoginRepository whose API talks to a MockWebServer on loopback. Each test queues
 * canned replies in the order the fragment will ask, then types and clicks. It pumps the main
 * looper until the outcome shows as a field error, a view state or a sticky EventBus event, which
 * is how a fragment hands its data to the next step. Recorded requests are then read back in
 * arrival order to check paths and JSON bodies. Sticky events are cleared around every test
 * because the default EventBus outlives each test.
 */
package com.meltelin.android.login

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.hbb20.CountryCodePicker
import com.meltelin.android.R
import com.meltelin.android.install.helper.SerialNumberEditText2
import com.meltelin.android.login.event.LoginPasswordEvent
import com.meltelin.android.login.event.LoginShortNameEvent
import com.meltelin.android.login.event.Setup2FACompleteEvent
import com.meltelin.android.login.event.Verify2FASmsEvent
import com.meltelin.android.login.models.Setup2FAData
import com.meltelin.android.login.view.LoginEmailFragment
import com.meltelin.android.login.view.LoginShortNameFragment
import com.meltelin.android.login.view.Setup2FAAuthAppFragment
import com.meltelin.android.login.view.Setup2FACompleteFragment
import com.meltelin.android.login.view.Setup2FASmsFragment
import com.meltelin.android.login.view.Verify2FAAuthAppFragment
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.login.api.LoginApi
import com.meltelin.core_infra.login.domain.AuthChallengeUseCase
import com.meltelin.core_infra.login.domain.LoginOrganizationListUseCase
import com.meltelin.core_infra.login.domain.Setup2faAuthAppUseCase
import com.meltelin.core_infra.login.domain.Setup2faSmsUseCase
import com.meltelin.core_infra.login.domain.Verify2faAuthAppUseCase
import com.meltelin.core_infra.login.repository.LoginRepository
import com.meltelin.core_ui.views.textInput.VTextInputLayout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-in and enforced 2FA screens, against a local server standing in for the login API. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    /**
     * Replies are served in the order they are enqueued, one per request.
     */
    private val server = MockWebServer()
    /**
     * The process-wide default bus, so sticky events persist from one test to the next unless
     * removed.
     */
    private val eventBus = EventBus.getDefault()
    /**
     * Built in setUp, because the API needs the server started first.
     */
    private lateinit var repository: LoginRepository
    /**
     * The fourth value is the reset token that the SMS setup request is checked to carry.
     */
    private val setupData = Setup2FAData("ada@harbor.example", "lighthouse-42", "harbor", "reset-1", false, null, null)

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, so parallel runs don't collide.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        repository = LoginRepository(LocalApis(server).create(LoginApi::class.java))
        // Without this, a sticky event left by an earlier test would satisfy a waitUntil at once.
        eventBus.removeAllStickyEvents()
    }

    @After
    fun tearDown() {
        server.shutdown()
        eventBus.removeAllStickyEvents()
    }

    private fun <F : Fragment> show(fragment: F): F {
        // setup() takes the activity through create, start and resume, so it has a window the
        // fragment can be drawn in.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so requireView works as soon as show
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** Runs the main looper until [done] holds: the use cases answer from an IO thread. */
    private fun waitUntil(done: () -> Boolean) {
        // A ten-second deadline, so a reply that never comes fails the test instead of hanging it.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs the main-thread tasks posted so far, which is where fragment callbacks and
            // EventBus posts land.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives the IO thread and the server time to move between passes.
            Thread.sleep(10)
        }
        // Checks once more, so a condition that was never met fails with "timed out".
        assertTrue("timed out", done())
    }

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /**
     * The id names a container, so its first EditText is found by a depth-first search; the !!
     * fails the test if there is none.
     */
    private fun Fragment.field(layoutId: Int): EditText {
        fun find(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(view(layoutId))!!
    }

    /**
     * Null while the layout shows no error, which the waiting loops rely on.
     */
    private fun Fragment.error(layoutId: Int) = (view(layoutId) as VTextInputLayout).error

    /** A PNG of [fragment]'s screen, in target/signin-screens/. */
    private fun shoot(fragment: Fragment, name: String) {
        // The decor view covers the whole screen, not just the fragment's own view.
        val root = fragment.requireActivity().window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // The relative folder resolves against the working directory, and PNG at quality 100 keeps
        // every pixel. Both tests that call this run in native graphics mode.
        java.io.File("target/signin-screens").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The body is served as given, including an empty one for calls whose reply the fragment
     * doesn't read.
     */
    private fun json(body: String, code: Int = 200) = MockResponse().setResponseCode(code).setBody(body)

    /** A second tap on the same button within this time is dropped as a double tap. */
    private val clickDebounceMs = 350L

    /**
     * An answer naming a single password challenge with 2FA required and SMS off, queued wherever
     * the fragment should go on to the password step.
     */
    private val challenges = json("""{"authChallenges":{"password":{"smsEnabled":false,"twoFactorRequired":true}}}""")

    @Test
    fun anEmptyOrMalformedEmailIsRefusedBeforeAnyRequest() {
        val fragment = show(LoginEmailFragment.newInstance())
        fragment.authChallengeUseCase = AuthChallengeUseCase(repository)
        val email = fragment.field(R.id.email_layout)

        // The empty case and two malformed cases, one missing its domain suffix and one with a
        // space instead of "@".
        for (typed in listOf("", "ada@harbor", "ada harbor.example")) {
            email.setText(typed)
            // Continue stays disabled for each one, so only the keyboard action can trigger the
            // check.
            assertFalse(fragment.view(R.id.continue_button).isEnabled)
            // The Done action runs validation even with the button off, and that is what sets the
            // error.
            email.onEditorAction(EditorInfo.IME_ACTION_DONE)
            val expected = if (typed.isEmpty()) R.string.error_email_required else R.string.error_invalid_email
            assertEquals(fragment.getString(expected), fragment.error(R.id.email_layout))
        }
        // Validation is local: none of the three reached the server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun anEmailWithOneOrgGoesToThePasswordStepAndOneWithSeveralToTheShortNameStep() {
        val fragment = show(LoginEmailFragment.newInstance())
        fragment.authChallengeUseCase = AuthChallengeUseCase(repository)
        // Answers the first email with one organization's challenges.
        server.enqueue(challenges)
        // Answers the second email with a 400 error, which the fragment takes to mean the email
        // belongs to several organizations.
        server.enqueue(json("""{"id":"52b5","data":""}""", code = 400))

        // The surrounding spaces are trimmed before the email is sent and passed on.
        fragment.field(R.id.email_layout).setText(" ada@harbor.example ")
        fragment.view(R.id.continue_button).performClick()
        waitUntil { eventBus.getStickyEvent(LoginPasswordEvent::class.java) != null }
        val passwordStep = eventBus.removeStickyEvent(LoginPasswordEvent::class.java)
        assertEquals("ada@harbor.example", passwordStep.emailAddress)
        // No short name was asked for, since the email matched one organization.
        assertNull(passwordStep.organizationShortName)
        assertTrue(passwordStep.authChallenges.password!!.twoFactorRequired)
        // The "@" reaches the query percent-encoded.
        assertEquals("/user/auth_challenges?email=ada%40harbor.example", server.takeRequest().path)

        fragment.field(R.id.email_layout).setText("grace@two-orgs.example")
        // The button may still be off from the first request, so the test waits for it.
        waitUntil { fragment.view(R.id.continue_button).isEnabled }
        // Waits out the debounce so this second tap on the same button isn't dropped.
        Thread.sleep(clickDebounceMs)
        fragment.view(R.id.continue_button).performClick()
        waitUntil { eventBus.getStickyEvent(LoginShortNameEvent::class.java) != null }
        assertEquals(LoginShortNameEvent("grace@two-orgs.example"), eventBus.getStickyEvent(LoginShortNameEvent::class.java))
        // The password event was removed above, so this shows the 400 led to the short-name step
        // alone.
        assertNull(eventBus.getStickyEvent(LoginPasswordEvent::class.java))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aShortNameIsAskedForWithTheEmailAndAnUnknownOneIsRefused() {
        val fragment = show(LoginShortNameFragment.newInstance("grace@two-orgs.example"))
        // The back arrow's image is loaded.
        assertTrue((fragment.view(R.id.back_arrow) as android.widget.ImageView).drawable != null)
        fragment.authChallengeUseCase = AuthChallengeUseCase(repository)
        fragment.loginOrganizationListUseCase = LoginOrganizationListUseCase(repository)
        // A 404 for the first short name becomes the "not found" error on its field.
        server.enqueue(json("""{"id":"1d44","data":""}""", code = 404))
        // The second short name is answered with a valid challenge.
        server.enqueue(challenges)

        val shortName = fragment.field(R.id.short_name_layout)
        shortName.setText("Nowhere")
        fragment.view(R.id.continue_button).performClick()
        waitUntil { fragment.error(R.id.short_name_layout) != null }
        assertEquals(fragment.getString(R.string.error_short_name_not_found), fragment.error(R.id.short_name_layout))
        shoot(fragment, "login_short_name")
        assertNull(eventBus.getStickyEvent(LoginPasswordEvent::class.java))
        // Takes the first request off the queue, so the next takeRequest returns the second one.
        server.takeRequest()

        // The short-name filter lowercases and drops what a short name can't hold.
        shortName.setText("Harbor HQ")
        // "Harbor HQ" loses its space and is lowercased as it is typed.
        assertEquals("harborhq", shortName.text.toString())
        waitUntil { fragment.view(R.id.continue_button).isEnabled }
        Thread.sleep(clickDebounceMs)
        fragment.view(R.id.continue_button).performClick()
        waitUntil { eventBus.getStickyEvent(LoginPasswordEvent::class.java) != null }
        val passwordStep = eventBus.getStickyEvent(LoginPasswordEvent::class.java)
        assertEquals("grace@two-orgs.example", passwordStep.emailAddress)
        assertEquals("harborhq", passwordStep.organizationShortName)
        // Sends both the email and the filtered short name.
        assertEquals("/user/auth_challenges?email=grace%40two-orgs.example&organizationShortName=harborhq",
            server.takeRequest().path)
    }

    @Test
    fun theOrganizationListIsEmailedOnRequest() {
        val fragment = show(LoginShortNameFragment.newInstance("grace@two-orgs.example"))
        fragment.loginOrganizationListUseCase = LoginOrganizationListUseCase(repository)
        // An empty 200 reply; the fragment doesn't read the body here.
        server.enqueue(json(""))

        // No use case for challenges is set, since this link only asks for the organization list
        // by email.
        fragment.view(R.id.email_links).performClick()

        val request = server.takeRequest()
        assertEquals("/user/send_org_membership", request.path)
        // The email comes from the fragment's arguments, not from a field.
        assertEquals("grace@two-orgs.example", JSONObject(request.body.readUtf8()).getString("email"))
        // The test ends only once the link is enabled again.
        waitUntil { fragment.view(R.id.email_links).isEnabled }
    }

    @Test
    fun aValidPhoneNumberIsSentAndLeadsToTheCodeStep() {
        val fragment = show(Setup2FASmsFragment.newInstance(setupData))
        fragment.setup2faSmsUseCase = Setup2faSmsUseCase(repository)
        server.enqueue(json(""))
        val phone = fragment.view(R.id.phone_number_edit_text) as EditText
        (fragment.view(R.id.country_code_picker) as CountryCodePicker).setCountryForPhoneCode(1)

        // Six digits is too short for a number with this code, so continue stays off.
        phone.setText("201555")
        assertFalse(fragment.view(R.id.continue_button).isEnabled)
        // Ten digits enables it.
        phone.setText("2015550123")
        assertTrue(fragment.view(R.id.continue_button).isEnabled)
        fragment.view(R.id.continue_button).performClick()

        waitUntil { eventBus.getStickyEvent(Verify2FASmsEvent::class.java) != null }
        // The next step's event carries the setup data and the number in international form, "+1"
        // followed by the ten digits.
        assertEquals(Verify2FASmsEvent(setupData, "+12015550123"), eventBus.getStickyEvent(Verify2FASmsEvent::class.java))
        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("+12015550123", body.getString("phoneNumber"))
        // The reset token comes from the setup data, not from anything typed.
        assertEquals("reset-1", body.getString("resetToken"))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theAuthenticatorKeyIsFetchedShownAndCopied() {
        // Queued before the fragment is shown, because the fragment asks for the key as it starts.
        server.enqueue(json("""{"securityEntity":[{"twoFactorKey":"JBSWY3DPEHPK3PXP"}]}"""))
        val fragment = show(Setup2FAAuthAppFragment.newInstance(setupData).apply {
            setupUseCase = Setup2faAuthAppUseCase(repository)
            verify2faAuthAppUseCase = Verify2faAuthAppUseCase(repository)
        })

        val copyButton = fragment.view(R.id.copy_button) as TextView
        // The copy button stays disabled until the key has arrived and is shown on it.
        waitUntil { copyButton.isEnabled }
        assertEquals("JBSWY3DPEHPK3PXP", copyButton.text.toString())
        shoot(fragment, "setup_2fa_auth_app")
        // The back arrow and each step's icon are drawn.
        listOf(R.id.back_arrow, R.id.open_icon, R.id.copy_icon, R.id.security_icon).forEach { assertTrue((fragment.view(it) as android.widget.ImageView).drawable != null) }
        // Uses the reset path, which matches the reset token carried in the setup data.
        assertEquals("/auth/twofactor_enforced/reset/qr", server.takeRequest().path)

        copyButton.performClick()
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the key exactly as shown.
        assertEquals("JBSWY3DPEHPK3PXP", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun anAuthenticatorCodeIsSentOnlyWhenAllSixDigitsAreInAndAWrongOneIsCleared() {
        val fragment = show(Verify2FAAuthAppFragment.newInstance(setupData))
        fragment.verify2faAuthAppUseCase = Verify2faAuthAppUseCase(repository)
        // The first six-digit code is refused with a 400.
        server.enqueue(json("""{"id":"85a2","data":""}""", code = 400))
        // The second is accepted.
        server.enqueue(json(""))
        val code = fragment.view(R.id.opt_edit_text) as SerialNumberEditText2

        // Five digits: nothing is sent.
        code.textContent = "12345"
        // Runs any posted main-thread work, so a send that had been triggered would already have
        // shown up.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fragment.view(R.id.otp_verify_btn).isEnabled)
        assertEquals(0, server.requestCount)

        code.textContent = "999999"
        // There is no button tap: filling all six digits sends the code, and the refusal clears
        // the field.
        waitUntil { code.textContent.isEmpty() }
        assertEquals("999999", JSONObject(server.takeRequest().body.readUtf8()).getString("otp"))
        // A refused code doesn't lead to the completion step.
        assertNull(eventBus.getStickyEvent(Setup2FACompleteEvent::class.java))

        code.textContent = "123456"
        waitUntil { eventBus.getStickyEvent(Setup2FACompleteEvent::class.java) != null }
        assertEquals(
            Setup2FACompleteEvent(setupData, Setup2FACompleteFragment.SetupType.AUTH_APP, null, "123456"),
            eventBus.getStickyEvent(Setup2FACompleteEvent::class.java))
        // This second request is the accepted one; the refused request was taken off the queue
        // above.
        assertEquals("/auth/twofactor_enforced/qr/verify", server.takeRequest().path)
    }
}
