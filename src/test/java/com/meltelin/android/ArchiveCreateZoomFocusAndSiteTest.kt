package com.meltelin.android

import android.widget.EditText
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltelin.android.archive.view.ArchiveCreateFragment
import com.meltelin.android.archive.viewmodel.UserArchiveViewModel
import com.meltelin.android.install.InstallTestApp
import com.meltelin.android.install.view.EditCameraFocusFragment
import com.meltelin.android.install.view.EditCameraZoomFragment
import com.meltelin.android.install.viewmodel.CameraInstallViewModel
import com.meltelin.android.install.waitFor
import com.meltelin.android.siteselector.adapter.SitesAdapter
import com.meltelin.android.siteselector.view.SiteSelectorFragment
import com.meltelin.android.siteselector.viewmodel.SiteSelectorViewModel
import com.meltelin.android.widget.VKFragment
import com.meltelin.backend.BackendStandIn
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.MeltelinContext
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.network.BackendHost
import com.meltelin.common.responses.SignInResponse
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.admin.repository.AdminNetworkHelper
import com.meltelin.core_infra.admin.repository.AdminRepository
import androidx.lifecycle.lifecycleScope
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.testing.FakeAndroidKeyStore
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** Archive creation, camera zoom/focus steps and site choice through the screens, signed in as Ada. */
@RunWith(RobolectricTestRunner::class)
class ArchiveCreateZoomFocusAndSiteTest {
    private val backend = BackendStandIn()
    private lateinit var app: InstallTestApp
    /**
     * Host is added to the activity in setUp, so its childFragmentManager can show dialogs and
     * requireActivity can scope view models.
     */
    private val host = Host()

    class Host : Fragment(), ArchiveCreateFragment.OnDismissListener, SiteSelectorFragment.SiteSelectorListener {
        // The field is nullable so that waiting can tell "not reported yet" apart from a reported
        // false.
        var created: Boolean? = null
        var site: CameraGroup? = null
        override fun onDismiss(created: Boolean) { this.created = created }
        override fun onSiteSelected(site: CameraGroup) { this.site = site }
    }

    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            // Every class other than CameraInstallViewModel gets a SiteSelectorViewModel, so this
            // factory serves only these two types; the cast to T is unchecked.
            CameraInstallViewModel::class.java -> CameraInstallViewModel(app.appDataUseCase)
            else -> SiteSelectorViewModel(app.appDataUseCase)
        } as T
    }

    @Before
    fun setUp() {
        backend.start()
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
        FakeAndroidKeyStore.install()
        AppState.init(RuntimeEnvironment.getApplication(), MeltelinContext.COMMAND)
        app = InstallTestApp()
        var signIn: SignInResponse? = null
        // The callback arrives asynchronously, and the next line blocks until it has set signIn.
        AuthHelper.signIn("ada@harbor.example", "lighthouse-42", "push-token") { signIn = it }
        waitFor { signIn != null }
        // runBlocking runs the suspend use case on this thread, and its status must be SUCCESS
        // before AppState is asked for the org, the cameras and the sites below.
        assertEquals(Status.SUCCESS, runBlocking { app.appDataUseCase.run(AppDataUseCase.Params()) }.status)
        AppState.setCurrentOrg(AppState.getOrgById("org-harbor"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        // commitNow attaches host synchronously, so its child manager and activity can be used as
        // soon as setUp returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    @Test
    fun theArchiveIsStartedForTheChosenStartAndEndAndTheParentHearsItWasCreated() {
        val camera = AppState.getCameraById("cam-lobby")!!
        // These are the start and end seconds that the test later expects back as startBefore and
        // endAfter on the export.
        ArchiveCreateFragment.newInstance(camera, 1_700_000_100, 1_700_000_400).showNow(host.childFragmentManager, null)
        val dialog = host.childFragmentManager.fragments.single() as ArchiveCreateFragment
        dialog.requireView().findViewById<EditText>(R.id.note_edit_text).setText("Gate at dawn")
        // Clicking done is expected to create the archive and then call onDismiss(true) on host,
        // the dialog's parent.
        dialog.requireView().findViewById<android.view.View>(R.id.done_button).performClick()

        waitFor { host.created != null }
        assertEquals(true, host.created)
        val archives = UserArchiveViewModel().apply { fetchVideoExports() }
        waitFor { archives.videoExportResults.value?.data != null }
        val export = archives.videoExportResults.value!!.data!!.videoExports.single { it.label == "Gate at dawn" }
        assertEquals("cam-lobby", export.cameraId)
        assertEquals(1_700_000_100L, export.startBefore)
        assertEquals(1_700_000_400L, export.endAfter)
    }

    @Test
    fun zoomAndFocusSendTheSliderStepFromTheBottomOfTheMotorsRange() {
        val camera = AppState.getCameraById("cam-lobby")!!
        ViewModelProvider(host.requireActivity(), factory)[CameraInstallViewModel::class.java]
            .setCurrentCamera(camera, AppState.getCameraGroupById("site-office")!!, Capabilities(1, "camera", setOf()), 0f)
        val motors = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                // Every motor_status request is answered with fixed ranges, zoom 100 to 400 and
                // focus 200 to 900. Any other request gets an empty JSON object.
                override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                    if (request.path!!.contains("motor_status")) {
                        """{"cameraId":"cam-lobby","focus":300,"piris":0,"zoom":150,"motors":{"focus":{"high":900,"low":200,"value":300},"piris":{"high":1,"low":0,"value":0},"zoom":{"high":400,"low":100,"value":150}}}"""
                    } else "{}")
            }
            start()
        }
        System.setProperty(BackendHost.PROPERTY, motors.url("/").toString())
        try {
            for ((fragment, path) in listOf(EditCameraZoomFragment.newInstance(android.os.Bundle()) to "manual_zoom",
                    EditCameraFocusFragment.newInstance(android.os.Bundle()) to "manual_focus")) {
                (fragment as VKFragment).viewModelFactory = factory
                // The fragment is added through host's parent manager, which is the activity's,
                // into the content view.
                host.parentFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
                val slider = fragment.requireView().findViewById<SeekBar>(R.id.position_slider)
                // The slider's max equals high minus low of the matching motor: 400 − 100 = 300
                // for zoom and 900 − 200 = 700 for focus. Reaching it means the motor status has
                // loaded.
                waitFor { slider.max == if (path == "manual_zoom") 300 else 700 }
                slider.progress = 40
                val listener = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowSeekBar>(slider)
                    .onSeekBarChangeListener
                // Setting progress in code does not end a drag, so the listener is taken from the
                // shadow and called the way a released thumb would call it.
                listener.onStopTrackingTouch(slider)
                // generateSequence ends when takeRequest times out and returns null, so first
                // throws if no request for this motor arrived within 10 s. Status and other
                // requests are skipped.
                val sent = generateSequence { motors.takeRequest(10, TimeUnit.SECONDS) }.first { it.path!!.contains(path) }
                val low = if (path == "manual_zoom") 100 else 200
                // The sent position is the motor's low end plus the slider's progress: 100 + 40 =
                // 140 for zoom and 200 + 40 = 240 for focus.
                assertEquals(low + 40, JSONObject(sent.body.readUtf8()).getInt("position"))
            }
        } finally {
            // Shutting down in finally stops the server even when an assert above fails.
            motors.shutdown()
        }
    }

    @Test
    fun aSiteIsChosenFromTheListOrCreatedAndThenChosen() {
        var adminLoaded = false
        // Admin data for the org loads in host's lifecycle scope, and the sheet is shown only
        // after the callback reports it loaded.
        AdminCache.onOrgChange(AppState.getOrgById("org-harbor")!!, AdminRepository(AdminNetworkHelper().api), host.lifecycleScope) { adminLoaded = true }
        waitFor { adminLoaded }
        SiteSelectorFragment.newInstance(android.os.Bundle(), null).also { it.viewModelFactory = factory }
            .showNow(host.childFragmentManager, null)
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SiteSelectorFragment>().single()
        val list = sheet.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        val sites = list.adapter as SitesAdapter
        // The yard site's position is looked up in AppState's site list and then bound as an
        // adapter position, so the click selects that site only when the adapter keeps the same
        // order.
        val yard = AppState.getCurrentSites().indexOfFirst { it.id == "site-yard" }
        // A row is built and bound by hand instead of waiting for layout, then clicked, and the
        // click reports to host through onSiteSelected.
        sites.onCreateViewHolder(list, 0).also { sites.onBindViewHolder(it, yard) }.itemView.performClick()
        assertEquals("site-yard", host.site?.id)

        val creator = SiteSelectorFragment.newInstance(android.os.Bundle(), null).also { it.viewModelFactory = factory }
        creator.showNow(host.childFragmentManager, null)
        creator.requireView().findViewById<android.view.View>(R.id.create_new_site_button).performClick()
        // The create button opens an AlertDialog that asks for a name, and ShadowDialog keeps the
        // most recently shown dialog.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        EditTextFinder.first(ask.window!!.decorView)!!.setText("Loading dock")
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Creating the site is asynchronous; the new site reaches host through onSiteSelected once
        // it exists.
        waitFor { host.site?.name == "Loading dock" }
        assertTrue(AppState.getCurrentSites().any { it.name == "Loading dock" })
    }
}

private object EditTextFinder {
    /**
     * The search is depth-first and returns the first EditText at or under view, or null when
     * there is none.
     */
    fun first(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { first(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
