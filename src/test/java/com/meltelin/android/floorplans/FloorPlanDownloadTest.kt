/*
 * Drives DownloadUtil against a MockWebServer. downloadFloorPlan fetches a zip and reports through
 * the progress listener, whose completion and error land in two fields that the test polls while
 * running the main looper. Completion alone does not make the plan's files count as present; unzip
 * must first unpack them into the plan's folder under filesDir/floorplans. VStreamProviderFiles
 * then serves each tile from those files and returns the app's blank tile asset for places outside
 * the plan. A 404 is reported as REQUEST_NOT_SUCCESSFUL, with no completion and no files left
 * behind.
 */
package com.meltelin.android.floorplans

import android.os.Looper
import com.meltelin.android.floorplans.providers.VStreamProviderFiles
import com.meltelin.android.floorplans.util.DownloadUtil
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A floor plan's zip is downloaded, unpacked into its folder and served tile by tile. */
@RunWith(RobolectricTestRunner::class)
class FloorPlanDownloadTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started at construction so its URL is ready when each test enqueues; shut down in tearDown.
     */
    private val server = MockWebServer().apply { start() }
    private var completed: Triple<Download, String, String>? = null
    private var failed: Error? = null
    private val downloadUtil = DownloadUtil(context, object : DownloadUtil.ProgressListener {
        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {}
        override fun onComplete(download: Download, filePath: String, floorPlanId: String) {
            completed = Triple(download, filePath, floorPlanId)
        }
        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            failed = error
        }
    })

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls for up to five seconds, idling the main looper between checks so work queued on it can
     * run. On timeout it simply returns, and the caller's assertion then fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Zoom level 0 has 2 x 2 tiles, level 1 one tile; each tile's bytes name it. */
    private fun planZip(): Buffer {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            for (name in listOf("0-0-0", "0-0-1", "0-1-0", "0-1-1", "1-0-0")) {
                zip.putNextEntry(ZipEntry("$name.png"))
                // Each entry's content is its own name, so the test can tell which file a tile was
                // served from.
                zip.write(name.toByteArray())
            }
        }
        return Buffer().write(bytes.toByteArray())
    }

    @Test
    fun downloadedZipIsUnpackedAndServedAsTilesWithBlankPadding() {
        server.enqueue(MockResponse().setBody(planZip()))

        downloadUtil.downloadFloorPlan(server.url("/floorplans/fp1.zip").toString(), "fp1")
        waitFor { completed != null }
        val (download, folder, floorPlanId) = completed!!
        assertEquals("fp1", floorPlanId)
        // The folder is the plan id under filesDir/floorplans.
        assertEquals("${context.filesDir}/floorplans/fp1", folder)
        // Completion only delivers the zip; the plan counts as present once it is unpacked.
        assertFalse(downloadUtil.floorPlanFilesExist("fp1"))
        downloadUtil.unzip(download.file, folder, true)
        assertTrue(downloadUtil.floorPlanFilesExist("fp1"))

        val level0 = "$folder/0-%d-%d.png"
        val level1 = "$folder/1-%d-%d.png"
        // One zoom level of padding on the left: at level 0 the map starts one tile in.
        val tiles = VStreamProviderFiles(2, 2, mapOf(level0 to 0, level1 to 1), 1, paddingLevelsWidth = 1)
        fun tile(column: Int, row: Int, data: String) = tiles.getStream(column, row, context, data).use { it.readBytes() }
        // Level 0 is shifted one tile right, so column 1, row 1 reads file 0-1-0, and column 2,
        // row 0 reads 0-0-1.
        assertEquals("0-1-0", String(tile(1, 1, level0)))
        assertEquals("0-0-1", String(tile(2, 0, level0)))
        // Level 1 is not shifted: column 0, row 0 reads its single tile.
        assertEquals("1-0-0", String(tile(0, 0, level1)))
        // Outside the map: the blank tile shipped with the app.
        val blank = context.assets.open("tile.png").use { it.readBytes() }
        assertArrayEquals(blank, tile(0, 0, level0))
        // Column 3 shifted back one is column 2, past the two columns of level 0, so it is blank
        // too.
        assertArrayEquals(blank, tile(3, 0, level0))
        // Each level halves the grid: 32 rows at level 0 are 4 at level 3.
        val deep = VStreamProviderFiles(32, 32, mapOf("$folder/3-%d-%d.png" to 3), 3)
        // Row 4 is past the four rows left at level 3, so the blank tile comes back.
        assertArrayEquals(blank, deep.getStream(0, 4, context, "$folder/3-%d-%d.png").use { it.readBytes() })

        // Deletion reports success and removes the whole folder.
        assertTrue(downloadUtil.deleteFloorPlanFiles("fp1"))
        assertFalse(File(folder).exists())
    }

    @Test
    fun failedDownloadIsReportedAndLeavesNoFloorPlan() {
        server.enqueue(MockResponse().setResponseCode(404))

        downloadUtil.downloadFloorPlan(server.url("/floorplans/missing.zip").toString(), "fp2")
        waitFor { failed != null }

        // The 404 arrives through onError, and onComplete never runs.
        assertEquals(Error.REQUEST_NOT_SUCCESSFUL, failed)
        assertNull(completed)
        assertFalse(downloadUtil.floorPlanFilesExist("fp2"))
    }
}
