/*
 * Runs ScreenshotHelper.saveScreenshot on a bitmap captured from a plain red 40 by 30 view and
 * waits for its callback. On the host SDK the image goes through MediaStore. The test captures the
 * insert's values, the update that publishes the image and the bytes written, then decodes those
 * bytes. With SDK_INT set to P the image goes to a file instead, and the returned content URI is
 * read back through the FileProvider.
 */
package com.meltelin.core_ui.util

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.helper.ViewScreenshotHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class ScreenshotHelperTest {

    @Test
    fun savesTheFrameAsJpegInPicturesAndReturnsItsUri() {
        val context = RuntimeEnvironment.getApplication()
        // layout() alone gives the view its 40 by 30 size; no measure pass is needed to draw it.
        val view = View(context).apply { setBackgroundColor(Color.RED); layout(0, 0, 40, 30) }
        val frame = ViewScreenshotHelper.getBitmapFrom(view)
        val time = ZonedDateTime.of(2024, 3, 5, 14, 7, 9, 0, ZoneOffset.UTC)

        // The host has no media provider: the insert is numbered 1 and its stream is captured.
        val resolver = shadowOf(context.contentResolver)
        resolver.setNextDatabaseIdForInserts(0)
        val written = ByteArrayOutputStream()
        // The helper's writes to the inserted row's URI land in this stream.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), written)

        val result = save(frame, time)

        assertEquals(true to Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), result)
        val inserted = resolver.insertStatements.single().contentValues
        // Built from camera "Gate 2" and 14:07:09 UTC: the space is dropped, the time is written
        // on a 12-hour clock with PM, and Z is the UTC offset.
        assertEquals("Gate2_2024-03-05_02-07-09_PM_Z.jpg", inserted.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals("Pictures/Meltelin", inserted.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        // Published once written
        assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger(MediaStore.Images.Media.IS_PENDING))
        val saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size())
        assertEquals(40 to 30, saved.width to saved.height)
        // JPEG is lossy, so the red is checked within margins rather than exactly.
        assertTrue(Color.red(saved.getPixel(5, 5)) > 240 && Color.green(saved.getPixel(5, 5)) < 16)
    }

    @Test
    fun beforeAndroid10TheSavedFileIsHandedOnAsAContentUriThatAViewerCanRead() {
        val context = RuntimeEnvironment.getApplication()
        val view = View(context).apply { setBackgroundColor(Color.RED); layout(0, 0, 40, 30) }
        val frame = ViewScreenshotHelper.getBitmapFrom(view)
        // On a device Pictures lies in the external storage; the host keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        val hostSdk = Build.VERSION.SDK_INT
        // Set only for the save and restored in finally, so other tests in the same sandbox keep
        // the host SDK.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        val result = try {
            save(frame, ZonedDateTime.of(2024, 3, 5, 14, 7, 9, 0, ZoneOffset.UTC))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", hostSdk)
        }

        // Android 7 and later refuse to hand a file:// uri to another app.
        val uri = result!!.second!!
        assertEquals(true to "content", result.first to uri.scheme)
        // Creates the app's FileProvider from its manifest entry, found with the package name as
        // authority, so the content URI can be opened.
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(context.packageManager.resolveContentProvider(context.packageName, PackageManager.GET_META_DATA)!!)
        val saved = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(40 to 30, saved.width to saved.height)
    }

    private fun save(frame: Bitmap, time: ZonedDateTime): Pair<Boolean, Uri?>? {
        // The result arrives through a callback. The loop below sleeps and idles the main looper,
        // where the callback may be posted, until the result is set or 5 seconds pass; null means
        // it never came.
        var result: Pair<Boolean, Uri?>? = null
        ScreenshotHelper.saveScreenshot(frame, Camera(id = "c1", name = "Gate 2"), time, RuntimeEnvironment.getApplication()) { ok, uri ->
            result = ok to uri
        }
        val deadline = System.currentTimeMillis() + 5_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }
}
