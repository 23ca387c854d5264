/*
 * Builds filenames for archived camera clips, checks and requests the legacy storage-write
 * permission, and queues clip downloads with the system DownloadManager. In downloadArchive, the
 * archive URL is fetched asynchronously, the response is turned into a DownloadManager request
 * named by createFileNameMp4, and the enqueued download id or null is passed to the caller's
 * callback. The permission helpers all work on WRITE_EXTERNAL_STORAGE, which hasStoragePermissions
 * only checks below Android Q.
 */
package com.meltelin.core_infra.util

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.meltelin.cameras.helpers.ArchiveHelper
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.persist.PermissionState
import com.meltelin.common.persist.PermissionStates
import com.meltelin.common.responses.VideoArchiveURLFail
import com.meltelin.common.responses.VideoArchiveURLSuccess
import com.meltelin.core_infra.network.NetworkUtil

import org.jetbrains.anko.downloadManager
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object DownloadUtil {

    /**
     * Subfolder placed in front of the filename under the public Pictures directory.
     */
    private const val MELTELIN_DIRECTORY = "/Meltelin/"

    private const val PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * `hh` is a 12-hour clock with `a` adding the AM/PM marker, and `z` appends the zone name.
     */
    private const val dateFormatPattern = "yyyy-MM-dd_hh-mm-ss_a_z"

    /**
     * Matches any one of the characters \ / : * ? " < > |, which are removed from generated
     * filenames.
     */
    private const val INVALID_CHARACTER_REGEX = "[\\\\/:*?\"<>|]"

    internal fun createFileNameMp4(context: Context, camera: Camera, time: ZonedDateTime): String {
        val dtf = DateTimeFormatter.ofPattern(dateFormatPattern)
        val cameraName = camera.getNameOrDefault(context)
        val localTime = time.format(dtf)

        // Removes the invalid characters first and then spaces, so a camera name with spaces or
        // colons becomes one token while the ".mp4" dot stays.
        return "${cameraName}_$localTime.mp4"
            .replace(INVALID_CHARACTER_REGEX.toRegex(), "")
            .replace(" ", "")
    }

    /**
     * On Android Q and later this returns true without checking, so only older versions need the
     * runtime grant.
     */
    fun hasStoragePermissions(activity: Activity) =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(
                activity,
                PERMISSION
            ) == PackageManager.PERMISSION_GRANTED

    /**
     * The result is delivered to the fragment's permission-result callback with the given request
     * code.
     */
    fun requestStoragePermission(fragment: Fragment, code: Int) =
        fragment.requestPermissions(arrayOf(PERMISSION), code)

    /**
     * Marks the given permissions as requested and returns the state of the storage permission.
     */
    fun updatePermissionState(activity: Activity, permissions: Array<String>): PermissionState {
        val states = PermissionStates.with(activity)

        // Mark the permissions as requested
        permissions.forEach { states.notifyRequested(it) }

        // Returns the state of WRITE_EXTERNAL_STORAGE, whatever permissions were passed in.
        return states.getState(activity, PERMISSION)
    }

    /**
     * Fetches the archive's video URL and enqueues its download; [callback] receives the
     * download id, or null if the URL couldn't be fetched.
     */
    fun downloadArchive(
        context: Context,
        archiveId: String,
        camera: Camera,
        time: ZonedDateTime,
        callback: (Long?) -> Unit
    ) {
        // The callback is invoked only for a success or fail response, so any other response type
        // leaves the caller without a call.
        ArchiveHelper.getVideoArchiveURL(archiveId) { response ->
            if (response is VideoArchiveURLSuccess) {
                val url = Uri.parse(response.url)
                val downloadManager = context.downloadManager
                val filename = createFileNameMp4(context, camera, time)
                val request = NetworkUtil.getDownloadManagerRequest(url).apply {
                    // Allows the download over either Wi-Fi or mobile data.
                    setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    setTitle(filename)
                    setDescription(camera.name.toString())
                    setMimeType("video/mp4")
                    // Keeps the notification visible while downloading and after it finishes.
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // Saves to Pictures/Meltelin/<filename> on shared storage.
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "$MELTELIN_DIRECTORY$filename")
                }

                // enqueue returns the id that DownloadManager uses to identify this download.
                callback(downloadManager.enqueue(request))
            } else if (response is VideoArchiveURLFail) {
                callback(null)
            }
        }
    }
}
