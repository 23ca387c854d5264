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
        options.findViewWithTag<View>("Upload photo").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = search.childFragmentManager.findFragmentByTag("search_by_photo_sheet")!!
        sheet.requireView().findViewById<View>(R.id.select_photo).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val activity = shell.get()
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
            assertTrue(heading, androidx.core.graphics.ColorUtils.calculateContrast(text.currentTextColor, behind) >= 3.0)
        }
        assertTrue(shown.toString(), "Bo Rigg" in shown)
        assertTrue(backend.state().array("exemplars").size() == 1)
    }
}
