/*
 * Downloads floor plan zip archives with the Fetch library into the app's files directory and
 * reports their progress to a ProgressListener. downloadFloorPlan stores the target directory and
 * floor plan id in each request's extras. The shared fetchListener reads them back on completion,
 * and it stays attached while pendingDownloads is above zero. Unpacking is a separate step through
 * unzip. floorPlanFilesExist relies on that step having deleted the archive.
 */
package com.meltelin.android.floorplans.util

import android.content.Context
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Extras
import java.io.File
import org.zeroturnaround.zip.ZipUtil

class DownloadUtil(
    private val context: Context,
    private val progressListener: ProgressListener
) {

    companion object {
        /**
         * Extras keys that carry the target directory and floor plan id from downloadFloorPlan to
         * onCompleted.
         */
        private const val FILE_PATH = "file_path"
        private const val FLOOR_PLAN_ID = "floor_plan_id"
        /**
         * Name of the archive inside each floor plan's directory; its presence means unpacking has
         * not finished.
         */
        private const val ZIP_FILE_NAME = "plan.zip"
    }

    /**
     * Receives the events forwarded by fetchListener; in onComplete, filePath is the floor plan
     * directory, not the zip file.
     */
    interface ProgressListener {
        fun onProgress(
            download: Download,
            etaInMilliSeconds: Long,
            downloadedBytesPerSecond: Long
        )

        fun onComplete(download: Download, filePath: String, floorPlanId: String)

        fun onError(download: Download, error: Error, throwable: Throwable?)
    }

    /**
     * Built on first use, with at most three downloads running at once.
     */
    private val fetch: Fetch by lazy {
        val fetchConfiguration: FetchConfiguration = FetchConfiguration.Builder(context)
            .setDownloadConcurrentLimit(3)
            .build()
        Fetch.Impl.getInstance(fetchConfiguration)
    }

    /**
     * Enqueued downloads whose completion has not been reported yet; when it reaches zero,
     * fetchListener is detached.
     */
    private var pendingDownloads = 0

    /**
     * Forwards only progress, completion and error events; every other callback is left empty.
     */
    private val fetchListener: FetchListener = object : FetchListener {
        override fun onAdded(download: Download) {}

        override fun onCancelled(download: Download) {}

        override fun onCompleted(download: Download) {
            // Both extras are always set by downloadFloorPlan; a download without them throws
            // here, before the listener is told or the counter changes.
            val filePath = download.extras.map[FILE_PATH]
                ?: throw IllegalArgumentException("FILE_PATH was null!")
            val floorPlanId = download.extras.map[FLOOR_PLAN_ID]
                ?: throw IllegalArgumentException("FLOOR_PLAN_ID was null!")
            progressListener.onComplete(download, filePath, floorPlanId)
            // Removed once every enqueued download has completed; the next downloadFloorPlan call adds it back.
            pendingDownloads--
            if (pendingDownloads <= 0) {
                // Clamped to zero so the next downloadFloorPlan call starts counting from one
                // again.
                pendingDownloads = 0
                fetch.removeListener(this)
            }
        }

        override fun onDeleted(download: Download) {}

        override fun onDownloadBlockUpdated(
            download: Download,
            downloadBlock: DownloadBlock,
            totalBlocks: Int
        ) {
        }

        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            progressListener.onError(download, error, throwable)
        }

        override fun onPaused(download: Download) {}

        override fun onProgress(
            download: Download,
            etaInMilliSeconds: Long,
            downloadedBytesPerSecond: Long
        ) {
            progressListener.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond)
        }

        override fun onQueued(download: Download, waitingOnNetwork: Boolean) {}

        override fun onRemoved(download: Download) {}

        override fun onResumed(download: Download) {}

        override fun onStarted(
            download: Download,
            downloadBlocks: List<DownloadBlock>,
            totalBlocks: Int
        ) {
        }

        override fun onWaitingNetwork(download: Download) {}
    }

    fun downloadFloorPlan(url: String, floorPlanId: String) {
        // For id "42" this gives "<filesDir>/floorplans/42", and the archive lands at
        // "<filesDir>/floorplans/42/plan.zip".
        val floorPlanDirectory = getFilePath(context.filesDir.toString(), floorPlanId)
        val filePath = "$floorPlanDirectory/$ZIP_FILE_NAME"

        val request = Request(url, filePath)
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL
        // The directory is stored instead of the zip path, so onComplete reports where the files
        // will be unpacked.
        request.extras = Extras(
            mapOf(
                FILE_PATH to floorPlanDirectory,
                FLOOR_PLAN_ID to floorPlanId
            )
        )

        // Counted before enqueuing, so a completion for this request can't drive the counter below
        // its own share.
        pendingDownloads++
        fetch.addListener(fetchListener)
        fetch.enqueue(request)
    }

    // Files exist once the directory is there and the downloaded zip has been unpacked and removed
    fun floorPlanFilesExist(floorPlanId: String): Boolean {
        val floorPlanDirectory = getFilePath(context.filesDir.toString(), floorPlanId)
        val filePath = "$floorPlanDirectory/$ZIP_FILE_NAME"

        return File(floorPlanDirectory).exists() && !File(filePath).exists()
    }

    /**
     * Removes the whole floor plan directory, unpacked files and any leftover archive alike;
     * deleteRecursively returns true only when nothing remains.
     */
    fun deleteFloorPlanFiles(floorPlanId: String) =
        File(getFilePath(context.filesDir.toString(), floorPlanId)).deleteRecursively()

    fun getFilePath(filesDir: String, floorPlanId: String) = "$filesDir/floorplans/$floorPlanId"

    /**
     * Unpacks the archive at file into filePath; passing delete as true removes the archive
     * afterwards, which is what lets floorPlanFilesExist return true.
     */
    fun unzip(file: String, filePath: String, delete: Boolean = false) {
        val zipFile = File(file)
        ZipUtil.unpack(zipFile, File(filePath))
        if (delete) zipFile.delete()
    }
}
