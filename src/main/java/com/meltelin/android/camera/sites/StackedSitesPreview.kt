/*
 * Fills a stacked site preview from a camera group. It walks the group's camera ids and puts up to
 * three usable cameras into slots. The first slot gets a live player from LiveCameraPlayerManager,
 * and the second and third get Glide thumbnails. It then writes the group's pluralized camera
 * count. The slot-0 player view is the state shared between load and cleanup: cleanup releases
 * whatever player load attached there.
 */
package com.meltelin.android.camera.sites

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.playback.LiveCameraPlayerManager
import com.meltelin.cameras.status.getStatus
import com.meltelin.cameras.views.CameraPlayerView
import com.meltelin.cameras.views.cameraPreviewCacheInvalidation
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_ui.extensions.string.capitalizeWords

class StackedSitesPreview(
    private val context: Context,
    private val view: View) {
    companion object {
        // Slot indices: slot 0 holds the live player, slots 1 and 2 show thumbnails.
        private const val CAMERA_0 = 0
        private const val CAMERA_1 = 1
        private const val CAMERA_2 = 2
    }

    // Glide is only created on first use.
    private val glide by lazy { Glide.with(context) }

    /**
     * Loads the stacked sites preview, preferring cameras that are online,
     * and shows the number of cameras in the site.
     */
    fun load(site: CameraGroup) {
        val camerasSize = site.cameraIds.size
        // playerIndex counts filled slots, separate from the list index, because skipped cameras
        // use no slot; e.g. ids [a, b, c, d] with a offline and b unknown put c in slot 0 and d in
        // slot 1, even if d is offline, since d is last.
        var playerIndex = 0
        for ((index, cameraId) in site.cameraIds.withIndex()) {
            // Ids that AppState cannot resolve are skipped at any position, so the last-item
            // exception below does not apply to them.
            val camera = AppState.getCameraById(cameraId) ?: continue
            /**
             * Offline cameras are skipped, except for the last camera in the list.
             */
            if (camera.getStatus().lastOnlineSecs == 0L && index < camerasSize -1) {
                continue
            }
            when (playerIndex) {
                CAMERA_0 -> {
                    // The player acquired here is released only by cleanup, so each load should be
                    // paired with a later cleanup.
                    val player = LiveCameraPlayerManager.acquire(context)
                    player.camera = camera
                    view.findViewById<CameraPlayerView>(R.id.camera_player_view_0).player = player
                }
                CAMERA_1 -> {
                    view.findViewById<MaterialCardView>(R.id.camera_player_container_1)
                        .isVisible = true
                    view.findViewById<ImageView>(R.id.camera_player_view_1).also {
                        it.loadThumbnail(camera)
                    }
                }
                CAMERA_2 -> {
                    view.findViewById<MaterialCardView>(R.id.camera_player_container_2)
                        .isVisible = true
                    view.findViewById<ImageView>(R.id.camera_player_view_2).also {
                        it.loadThumbnail(camera)
                    }
                }
            }
            playerIndex++
            if (playerIndex > CAMERA_2) {
                break
            }
        }
        // The count uses every id, including unknown or skipped ones, so the text can exceed the
        // number of slots shown.
        val camerasCount = site.cameraIds.size
        view.findViewById<MaterialTextView>(R.id.camera_numbers_text).text = context.resources.getQuantityString(
            R.plurals.number_cameras,
            camerasCount,
            camerasCount
        ).capitalizeWords()
    }

    // ----------------------------
    // Clean up
    // ----------------------------

    fun cleanup() {
        // Release the player when closing
        view.findViewById<CameraPlayerView>(R.id.camera_player_view_0).player?.release()
    }

    // ----------------------------
    // Thumbnails
    // ----------------------------

    private fun ImageView.cancelGlideDownload() {
        // Clearing first stops an earlier request for this ImageView from finishing later and
        // overwriting the new thumbnail.
        glide.clear(this)
    }

    private fun ImageView.loadThumbnail(camera: Camera) {
        cancelGlideDownload()
        // The grey placeholder shows until the latest thumbnail arrives or if it cannot be loaded.
        glide.load(CameraHelper.getLatestThumbnailUri(camera)).cameraPreviewCacheInvalidation()
            .placeholder(R.color.grey_level_1)
            .into(this)
    }
}
