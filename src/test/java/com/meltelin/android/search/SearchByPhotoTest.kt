package com.meltelin.android.search

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.search.view.SearchByPhotoFragment
import com.meltelin.common.network.NetworkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/**
 * G7: Upload photo in org-wide search, a photo picked as the system picker hands it (a file Uri):
 * the stand-in finds the person whose face the photo shows, and the result lists them.
 */
class SearchByPhotoTest : SearchTabBase() {
    @Test
    fun aPickedPhotoFindsThePersonInIt() {
        val host = openSearchTab()
        // The photo: the frame the stand-in holds at one of Bo Rigg's faces.
        val face = backend.state().array("faces").map { it.asJsonObject }.first { it.get("faceId").asString == "f-bo-1" }
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg")
        val frame = URL(backend.baseUrl() + "/library/thumb.jpg?camera=" + face.get("cameraId").asString + "&ts=" + face.get("timestamp").asLong).openConnection()
        NetworkUtil.getAuthHeaders()!!.forEach { (name, value) -> frame.setRequestProperty(name, value) }
        photo.writeBytes(frame.getInputStream().readBytes())

        val search = openOrgSearch(host)
        val options = search.requireView().findViewById<RecyclerView>(R.id.master_search_recycler)
        idleUntil { options.findViewWithTag<View>("Upload photo") != null }
        val openSheet = {
            options.findViewWithTag<View>("Upload photo").performClick()
            shadowOf(Looper.getMainLooper()).idle()
            search.childFragmentManager.findFragmentByTag("search_by_photo_sheet")!!
        }
        var sheet = openSheet()
        shoot(sheet.requireView(), "search-by-photo-sheet")
        // Both options show their word against the sheet's ground, with room to be tapped.
        listOf(R.id.take_photo, R.id.select_photo).map { sheet.requireView().findViewById<android.widget.TextView>(it) }.forEach {
            assertTrue("${it.text} ${it.width}x${it.height}", it.isShown && it.text.isNotBlank() && it.width > 0 && it.height >= 48 * it.resources.displayMetrics.density)
            assertTrue(it.text.toString(), reads(it.currentTextColor, colourBehind(it)))
        }
        val activity = shell.get()
        // Taking a photo (TAKE_PHOTO) asks for the camera first.
        sheet.requireView().findViewById<View>(R.id.take_photo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = shadowOf(activity).lastRequestedPermission!!
        assertEquals(listOf(android.Manifest.permission.CAMERA), ask.requestedPermissions.toList())
        // The user declines; choosing from the library (SELECT_PHOTO) opens the picker.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        sheet = openSheet()
        sheet.requireView().findViewById<View>(R.id.select_photo).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(Looper.getMainLooper()).idle()

        val results = host.childFragmentManager.findFragmentByTag(SearchByPhotoFragment::class.java.simpleName)!!
        var shown = emptyList<String>()
        idleUntil { shown = results.view?.let { texts(it) } ?: emptyList(); "Bo Rigg" in shown }
        idleUntil { results.requireView().findViewById<android.widget.ImageView>(R.id.photo_search_image)?.drawable != null }
        shoot(results.requireView(), "search-by-photo")
        // The headings read against the list behind them.
        listOf("1 person found", "Not a match").forEach { heading ->
            val text = row(results.requireView().findViewById(R.id.search_by_photo_recycler), heading)!!.findViewById<android.widget.TextView>(R.id.header_text)
            val behind = colourBehind(text)
            assertTrue(heading, reads(text.currentTextColor, behind))
        }
        assertTrue(shown.toString(), "Bo Rigg" in shown)
        assertTrue(backend.state().array("exemplars").size() == 1)
    }
}
