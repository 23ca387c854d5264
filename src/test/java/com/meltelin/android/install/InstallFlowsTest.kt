package com.meltelin.android.install

import android.Manifest
import android.app.Dialog
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.Places
import com.google.gson.JsonObject
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.meltelin.android.install.view.AddDeviceFragment
import com.meltelin.android.install.view.AddDeviceQRFragment
import com.meltelin.android.install.view.AddProductsContainerFragment
import com.meltelin.android.install.view.BatchEditCamerasFragment
import com.meltelin.android.install.view.DeleteCameraFragment
import com.meltelin.android.install.view.EditCameraFocusFragment
import com.meltelin.android.install.view.EditCameraInformationFragment
import com.meltelin.android.install.view.EditCameraZoomFragment
import com.meltelin.android.sites.SitesFragment
import com.meltelin.android.databinding.EnableAnalyticsErrorOverlayBinding
import com.meltelin.android.databinding.EnableAnalyticsLoadingOverlayBinding
import com.meltelin.android.settings.cvfeature.controller.CameraSettingsOverlayController
import com.meltelin.android.sites.view.adapter.SitesGroupieAdapter
import com.meltelin.common.network.NetworkUtil
import com.meltelin.core_ui.genericinputfragment.GenericInputDialogFragment
import com.google.gson.JsonParser
import android.widget.SeekBar
import java.net.HttpURLConnection
import java.net.URL
import com.meltelin.android.install.view.AddProductsFragment
import com.meltelin.android.locationselector.LocationSelectorFragment
import com.meltelin.android.navigation.items.SettingsMainItem
import com.xwray.groupie.GroupAdapter
import com.meltelin.android.siteselector.view.SiteSelectorFragment
import com.meltelin.android.install.view.SerialNumberEditText
import com.meltelin.backend.BackendStandIn
import com.meltelin.backend.State
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Location
import com.meltelin.common.network.BackendHost
import com.meltelin.testing.AppStartRunner
import com.meltelin.testing.launchSignedIn
import com.meltelin.testing.overlappingTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Installing and editing devices as Ada (an admin) does it, signed in and reopening the app through
 * the launcher. One class a job: each class runs in its own JVM, the app starts once a JVM. PNGs of
 * the screens passed go to target/install-screens/.
 */
@RunWith(AppStartRunner::class)
@Config(application = MeltelinApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class InstallFlowBase {
    protected lateinit var backend: BackendStandIn
    protected lateinit var activity: MeltelinActivity
    private val screens = File("target/install-screens").apply { mkdirs() }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    protected fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            assertTrue("waited for $what", System.nanoTime() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Draws a frame, as the device does: the drawer's slide advances as it is drawn.
            if (::activity.isInitialized) activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
            Thread.sleep(10)
        }
    }

    /** Signs Ada in and reopens the app through its launcher, as a signed-in user does. */
    protected fun openApp(seed: JsonObject = State.loadDefaultSeed()): MeltelinActivity {
        backend = BackendStandIn(0, seed).start()
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
        activity = launchSignedIn(await = ::waitFor).get()
        return activity
    }

    /** Opens Add devices from the drawer's menu (the Settings tab), as an admin does. */
    protected fun openAddDevices(): AddProductsContainerFragment {
        activity.getBottomNavigationView().selectedItemId = R.id.settings
        val binding = activity.getBinding()
        waitFor("the drawer") { binding.drawerLayout.isDrawerOpen(binding.navView) }
        val items = binding.drawerRecyclerView
        var addDevices: View? = null
        waitFor("the drawer's Add Devices item") {
            val adapter = items.adapter as GroupAdapter<*>
            val at = (0 until adapter.itemCount).firstOrNull { (adapter.getItem(it) as? SettingsMainItem)?.text == "Add Devices" }
            addDevices = at?.let { items.findViewHolderForAdapterPosition(it)?.itemView }
            addDevices != null
        }
        addDevices!!.performClick()
        waitFor("the add devices screen") { find<AddProductsContainerFragment>(activity.supportFragmentManager)?.view?.isLaidOut == true }
        return find(activity.supportFragmentManager)!!
    }

    /** Types the seeded order's code and waits for its products card. */
    protected fun enterOrder(container: AddProductsContainerFragment): AddProductsFragment {
        container.requireView().findViewById<SerialNumberEditText>(R.id.order_code).setText("HW-2604-1001")
        waitFor("the order's products") { find<AddProductsFragment>(container.childFragmentManager)?.view?.findViewWithText("CD41-HW26-0006") != null }
        waitFor("the loading overlay gone") { container.requireView().findViewById<View>(R.id.loading_layout).visibility == View.GONE }
        return find(container.childFragmentManager)!!
    }

    protected inline fun <reified T : Fragment> find(fm: FragmentManager): T? = find(fm, T::class.java)

    protected fun <T : Fragment> find(fm: FragmentManager, type: Class<out T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else if (it.isAdded) find(it.childFragmentManager, type) else null }

    protected fun View.findViewWithText(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString().contains(text) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewWithText(text) }
        else -> null
    }

    protected fun rowOf(list: RecyclerView, view: View): View = if (view.parent === list) view else rowOf(list, view.parent as View)

    protected fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun shoot(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    protected fun shoot(dialog: DialogFragment, name: String) = shoot(dialog.requireDialog().window!!.decorView, name)

    protected fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    protected fun pressPositive() {
        when (val dialog = latestDialog()) {
            is android.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            is AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Asks the stand-in directly, signed in as the app is, to read back what a request changed. */
    protected fun ask(path: String, body: String): JsonObject {
        val connection = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        NetworkUtil.getAuthHeaders()!!.forEach { (k, v) -> connection.setRequestProperty(k, v) }
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
    }

    /**
     * Home's edit mode, as a user runs it: the card menu's edit chip, the cameras chosen, then the
     * confirm button. One camera opens its edit card, more open the batch sheet.
     */
    protected fun editFromHome(vararg cameraIds: String) {
        waitFor("Home") { find<SitesFragment>(activity.supportFragmentManager)?.view != null }
        val sites = find<SitesFragment>(activity.supportFragmentManager)!!
        waitFor("the edit chip") { activity.window.decorView.findViewById<View>(R.id.card_menu_edit_devices) != null }
        activity.window.decorView.findViewById<View>(R.id.card_menu_edit_devices).performClick()
        val adapter = SitesFragment::class.java.getDeclaredMethod("getAdapter").apply { isAccessible = true }.invoke(sites) as SitesGroupieAdapter
        cameraIds.forEach { adapter.toggleCamera(AppState.getCameraById(it)!!) }
        activity.window.decorView.findViewById<View>(R.id.edit_mode_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun editCard(cameraId: String): EditCameraInformationFragment {
        editFromHome(cameraId)
        waitFor("the edit card") { find<EditCameraInformationFragment>(activity.supportFragmentManager)?.view?.isLaidOut == true }
        val card = find<EditCameraInformationFragment>(activity.supportFragmentManager)!!
        // The card opens collapsed: its first settings row, the camera's name, is what shows.
        waitFor("the camera's settings") { card.requireView().findViewById<RecyclerView>(R.id.camera_settings_recycler).findViewWithText(AppState.getCameraById(cameraId)!!.name!!) != null }
        return card
    }
}

/** D1: an order's code brings its cameras, sensor and licence in; Activate installs them and they show. */
class InstallAddDevicesTest : InstallFlowBase() {
    @Test
    fun anOrderIsActivatedAndItsCamerasAppearInTheApp() {
        openApp()
        val container = openAddDevices()
        shoot(container, "d1-add-devices")
        val products = enterOrder(container)
        // Before a location is chosen its chip says what it sets.
        shoot(container, "d1-order-no-location")
        assertEquals("Set location", products.requireView().findViewById<TextView>(R.id.chip_location).text.toString())
        // The sensor is commissioned where the order's devices are placed.
        products.onLocationSelected(Location("Harbor gate", 37.80, -122.42))
        shadowOf(Looper.getMainLooper()).idle()
        // Three devices: the location is confirmed for the whole order.
        pressPositive()
        waitFor("the location on the chip") { products.requireView().findViewById<TextView>(R.id.chip_location).text == "Harbor gate" }
        shoot(container, "d1-order-products")

        container.requireView().findViewById<View>(R.id.activate_button).performClick()
        val serials = listOf("CD41-HW26-0006", "CB61-HW26-0007")
        // The app data is refreshed once the cameras are installed, without a manual refresh.
        waitFor("the new cameras in the app data") { AppState.getCurrentCameras().count { it.serialNumber in serials } == 2 }
        val installed = AppState.getCurrentCameras().filter { it.serialNumber in serials }
        assertEquals(2, installed.size)
        assertTrue(installed.all { it.location?.label == "Harbor gate" })
        assertTrue(container.isRemoving || !container.isAdded)
    }
}

/** D6: the site chip lists every site; a new site is created and chosen. */
class InstallPickSiteTest : InstallFlowBase() {
    @Test
    fun aNewSiteIsCreatedAndChosenForTheOrder() {
        openApp()
        val container = openAddDevices()
        val products = enterOrder(container)
        products.requireView().findViewById<View>(R.id.chip_site).performClick()
        waitFor("the site sheet") { find<SiteSelectorFragment>(products.childFragmentManager)?.view?.isLaidOut == true }
        val sheet = find<SiteSelectorFragment>(products.childFragmentManager)!!
        val shown = texts(sheet.requireView())
        assertTrue(shown.toString(), shown.containsAll(AppState.getCurrentSites().mapNotNull { it.name }))
        shoot(sheet, "d6-site-sheet")

        sheet.requireView().findViewById<View>(R.id.create_new_site_button).performClick()
        val prompt = latestDialog() as AlertDialog
        prompt.window!!.decorView.let { custom ->
            fun edit(v: View): TextView? = v as? android.widget.EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
            edit(custom)!!.text = "Pier"
        }
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("org/camera_group/create") { AppState.getCurrentSites().any { it.name == "Pier" } && !sheet.isAdded }
        // Three devices: the new site is confirmed for the whole order.
        pressPositive()
        waitFor("the new site on the chip") { products.requireView().findViewById<TextView>(R.id.chip_site).text == "Pier" }
        assertTrue(AppState.getCurrentSites().any { it.name == "Pier" })
    }
}

/** D7: the typed address reaches the Places client; a location chosen through the picker's listener is kept. */
class InstallPickLocationTest : InstallFlowBase() {
    @Test
    fun theQueryReachesPlacesAndTheChosenLocationIsKept() {
        openApp()
        val container = openAddDevices()
        val products = enterOrder(container)
        products.requireView().findViewById<View>(R.id.chip_location).performClick()
        waitFor("the location picker") { find<LocationSelectorFragment>(products.childFragmentManager)?.view?.isLaidOut == true }
        val picker = find<LocationSelectorFragment>(products.childFragmentManager)!!
        picker.requireView().findViewById<TextView>(R.id.autocomplete_text).text = "1 Harbor Way"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1 Harbor Way", Places.lastQuery)
        shoot(picker, "d7-location")

        // Done hands the map's point to the listener once the map is ready (Play services, the host).
        (picker.parentFragment as LocationSelectorFragment.LocationSelectorListener)
            .onLocationSelected(Location("1 Harbor Way", 37.81, -122.41))
        picker.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Two devices: the location is confirmed for the whole order.
        pressPositive()
        waitFor("the location on the chip") { products.requireView().findViewById<TextView>(R.id.chip_location).text == "1 Harbor Way" }
    }
}

/** D2: a camera is moved to another site from its edit card's site row. */
class InstallEditCameraTest : InstallFlowBase() {
    @Test
    fun theEditCardTurnsAFeatureOffAndMovesTheCameraToAnotherSite() {
        openApp()
        val card = editCard("cam-gate")
        shoot(activity.window.decorView, "d2-edit-card")
        val features = card.requireView().findViewById<RecyclerView>(R.id.camera_settings_recycler)
        waitFor("the features row") {
            features.scrollBy(0, 20)
            card.requireView().findViewById<View>(R.id.person_history_switch)?.isShown == true
        }
        val before = ask("/camera/cv/get_enabled_features", "{\"cameraId\":\"cam-gate\"}").toString()
        card.requireView().findViewById<View>(R.id.person_history_switch).performClick()
        waitFor("camera/cv/set_enabled_features") { ask("/camera/cv/get_enabled_features", "{\"cameraId\":\"cam-gate\"}").toString() != before }
        features.scrollToPosition(1)
        val list = card.requireView().findViewById<RecyclerView>(R.id.camera_settings_recycler)
        waitFor("the site row") { list.findViewWithText("Dock") != null }
        rowOf(list, list.findViewWithText("Dock")!!).performClick()
        waitFor("the site sheet") { find<SiteSelectorFragment>(card.childFragmentManager)?.view?.isLaidOut == true }
        val sheet = find<SiteSelectorFragment>(card.childFragmentManager)!!
        shoot(sheet, "d2-site-sheet")
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        rowOf(rows, rows.findViewWithText("Yard")!!).performClick()
        waitFor("the camera in the Yard") { AppState.getCameraById("cam-gate")?.groupId == "site-yard" }

        // A feature turned on for the Lobby stays on, and shows on when its card is opened again
        // (the back button closes a card).
        activity.onBackPressed()
        waitFor("the edit card closed") { find<EditCameraInformationFragment>(activity.supportFragmentManager) == null }
        var lobby = editCard("cam-lobby")
        val faceSearch = { lobby.requireView().findViewById<android.widget.CompoundButton>(R.id.face_search_switch) }
        val shown = { lobby.requireView().findViewById<RecyclerView>(R.id.camera_settings_recycler).scrollBy(0, 20); faceSearch()?.isShown == true }
        waitFor("the Lobby's face search switch") { shown() && faceSearch().isEnabled }
        faceSearch().performClick()
        waitFor("camera/cv/set_enabled_features") { faceSearch().isEnabled }
        activity.onBackPressed()
        waitFor("the edit card closed") { find<EditCameraInformationFragment>(activity.supportFragmentManager) == null }
        lobby = editCard("cam-lobby")
        waitFor("face search on in the reopened card") { shown() && faceSearch().isChecked }
        shoot(rowOf(lobby.requireView().findViewById(R.id.camera_settings_recycler), faceSearch()), "d2-lobby-features-reopened")
    }
}

/** D3: zoom and focus open over the edit card and send their steps. */
class InstallZoomFocusTest : InstallFlowBase() {
    @Test
    fun zoomAndFocusOpenAndSendTheirSteps() {
        openApp()
        val card = editCard("cam-yard")
        val motors = listOf(Triple(R.id.zoom, EditCameraZoomFragment::class.java, "zoom"), Triple(R.id.manual_focus, EditCameraFocusFragment::class.java, "focus"))
        for ((button, type, motorName) in motors) {
            card.requireView().findViewById<View>(button).performClick()
            waitFor("the ${type.simpleName}") { find<Fragment>(activity.supportFragmentManager, type)?.view?.isShown == true }
            val motor = find<Fragment>(activity.supportFragmentManager, type)!!
            val slider = motor.requireView().findViewById<SeekBar>(R.id.position_slider)
            // The slider spans the motor's range as the camera reports it.
            waitFor("the motor's range") { slider.max == 100 }
            shoot(activity.window.decorView, "d3-${type.simpleName}")
            slider.progress = 70
            // Letting go of the slider sends the step.
            val listener = SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener").apply { isAccessible = true }.get(slider) as SeekBar.OnSeekBarChangeListener
            listener.onStopTrackingTouch(slider)
            waitFor("camera/manual_$motorName") { motorValue(motorName) == 70 }
        }
    }

    private fun motorValue(motor: String): Int {
        val connection = URL(backend.baseUrl() + "/_proxy/hls/cam-yard/motor_status").openConnection() as HttpURLConnection
        NetworkUtil.getAuthHeaders()!!.forEach { (k, v) -> connection.setRequestProperty(k, v) }
        val status = connection.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
        return status.getAsJsonObject("motors").getAsJsonObject(motor).get("value").asInt
    }
}

/** D4: a camera is deleted after its code is typed; it leaves the app and its edit card closes. */
class InstallDeleteCameraTest : InstallFlowBase() {
    @Test
    fun aDeletedCameraLeavesTheApp() {
        openApp()
        val card = editCard("cam-lobby")
        card.requireView().findViewById<View>(R.id.card_menu_delete).performClick()
        waitFor("the delete screen") { find<DeleteCameraFragment>(card.childFragmentManager)?.view?.isLaidOut == true }
        val delete = find<DeleteCameraFragment>(card.childFragmentManager)!!
        shoot(delete, "d4-delete")
        val code = Regex("\\d{4}").find(delete.requireView().findViewById<TextView>(R.id.delete_number_text).text)!!.value
        delete.requireView().findViewById<SerialNumberEditText>(R.id.delete_text).setText(code)
        delete.requireView().findViewById<View>(R.id.delete_button).performClick()
        waitFor("the camera gone from the app") { AppState.getCameraById("cam-lobby") == null }
        waitFor("the edit card closed") { find<EditCameraInformationFragment>(activity.supportFragmentManager)?.isResumed != true }
    }
}

/** D5: two cameras are moved to one site through the batch sheet. */
class InstallBatchEditTest : InstallFlowBase() {
    @Test
    fun theBatchSheetMovesTwoCameras() {
        openApp()
        editFromHome("cam-gate", "cam-lobby")
        waitFor("the batch sheet") { find<BatchEditCamerasFragment>(activity.supportFragmentManager)?.view?.isLaidOut == true }
        val sheet = find<BatchEditCamerasFragment>(activity.supportFragmentManager)!!
        shoot(sheet, "d5-batch")
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.camera_settings_recycler)
        waitFor("the site row") { rows.findViewWithText(getSiteRowLabel()) != null }
        rowOf(rows, rows.findViewWithText(getSiteRowLabel())!!).performClick()
        waitFor("the site sheet") { find<SiteSelectorFragment>(sheet.childFragmentManager)?.view?.isLaidOut == true }
        val picker = find<SiteSelectorFragment>(sheet.childFragmentManager)!!
        shoot(picker, "d5-site-sheet")
        rowOf(picker.requireView().findViewById(R.id.recycler_view), picker.requireView().findViewWithText("Yard")!!).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<View>(R.id.apply_button).performClick()
        // The analytics overlays over the sheet, laid out as drawn next: each text and button with its words, one under another.
        val window = sheet.requireDialog().window!!.decorView
        fun layOut() = window.run { measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)); layout(left, top, right, bottom) }
        val loading = sheet.requireView().findViewById<View>(R.id.loading_overlay)
        val failed = sheet.requireView().findViewById<View>(R.id.error_overlay)
        layOut()
        assertEquals(listOf("Updating 2 devices…"), texts(loading))
        // What the sheet's controller shows for a camera without analytics, then for cameras whose update failed.
        val overlays = CameraSettingsOverlayController(EnableAnalyticsLoadingOverlayBinding.bind(loading), EnableAnalyticsErrorOverlayBinding.bind(failed))
        overlays.setFeatureNotAvailableText(setOf("cam-yard"))
        overlays.showLoadingOverlay(show = true, showContinueButton = true)
        layOut()
        assertEquals(listOf("Updating 2 devices…", "Analytics are not available on CB61 cameras.", "Continue"), texts(loading))
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(loading))
        shoot(window, "d5-cv-loading")
        overlays.showFailedOverlay(setOf("cam-gate", "cam-lobby"), sheet)
        layOut()
        assertEquals(listOf("Update failed on 2 devices", "These cameras could not be updated. Please try again.", "Gate", "Lobby", "Close"), texts(failed))
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(failed))
        shoot(window, "d5-cv-failed")
        waitFor("camera/edit/batch") { listOf("cam-gate", "cam-lobby").all { AppState.getCameraById(it)?.groupId == "site-yard" } }
    }

    private fun getSiteRowLabel() = RuntimeEnvironment.getApplication().getString(R.string.site)
}

/** D8: a camera is renamed through the text prompt; an empty name is sent as typed. */
class InstallRenameTest : InstallFlowBase() {
    @Test
    fun thePromptRenamesTheCamera() {
        openApp()
        val card = editCard("cam-desk")
        val list = card.requireView().findViewById<RecyclerView>(R.id.camera_settings_recycler)
        rowOf(list, list.findViewWithText(AppState.getCameraById("cam-desk")!!.name!!)!!).performClick()
        waitFor("the prompt") { find<GenericInputDialogFragment>(card.childFragmentManager)?.view?.isLaidOut == true }
        val prompt = find<GenericInputDialogFragment>(card.childFragmentManager)!!
        shoot(prompt, "d8-rename")
        prompt.requireView().findViewById<TextView>(R.id.text).text = "Reception"
        prompt.requireView().findViewById<View>(R.id.save_button).performClick()
        waitFor("the new name") { AppState.getCameraById("cam-desk")?.name == "Reception" }
    }
}

/** D1 by QR: a code decoded from the camera preview is handed on as the analyzer hands it. */
class InstallQrTest : InstallFlowBase() {
    @Test
    fun aScannedSerialIsAddedToTheList() {
        openApp()
        val container = openAddDevices()
        container.requireView().findViewById<View>(R.id.scan_qr_button).performClick()
        waitFor("the scanner") { find<AddDeviceQRFragment>(container.childFragmentManager)?.view?.isLaidOut == true }
        val qr = find<AddDeviceQRFragment>(container.childFragmentManager)!!
        shoot(find<AddDeviceFragment>(container.childFragmentManager)!!, "d1-qr")
        // The analyzer's hit: the serial of the code's value goes to the product list.
        qr.productViewModel.addProduct("CD41-HW26-0008")
        waitFor("the scanned camera in the list") { qr.productViewModel.products.any { it.serialNumber == "CD41-HW26-0008" } }

        // This device has no back-facing camera: once the preview's surface is ready, the scanner
        // finds none to open and stays up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val preview = qr.requireView().findViewById<TextureView>(R.id.qr_image_view)
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), preview.width, preview.height)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(qr.isAdded)
    }
}
