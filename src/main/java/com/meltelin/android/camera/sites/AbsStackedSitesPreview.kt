/*
 * Fills up to three stacked camera thumbnails for a site, and optionally a camera-count label,
 * into views that each subclass supplies through the abstract accessors. `load` walks the site's
 * camera ids in order and skips ids that `AppState` cannot resolve. It keeps a camera when its
 * last-online seconds are non-zero, or when it is the last id in the list. Each kept camera takes
 * the next free slot (0, 1, then 2), and the loop stops once the third slot is filled. All
 * thumbnails go through one lazily created Glide request manager.
 */
package com.meltelin.android.camera.sites

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.meltelin.android.R
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.status.getStatus
import com.meltelin.cameras.status.isOnline
import com.meltelin.cameras.views.cameraPreviewCacheInvalidation
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_ui.extensions.string.capitalizeWords

abstract class AbsStackedSitesPreview(protected val context: Context) {

    private val glide by lazy { Glide.with(context) }

    /**
     * Slot containers are only ever set to `VISIBLE` here, so a slot that this call leaves
     * unfilled keeps whatever visibility it had before.
     */
    fun load(site: CameraGroup, fillInfo: Boolean = false) {
        val total = site.cameraIds.size
        var added = 0
        for ((index, id) in site.cameraIds.withIndex()) {
            val camera = AppState.getCameraById(id) ?: continue
            // `index` counts every id, including ones skipped by the `continue` above. Example:
            // with ids [a, b, c], where a and c report 0 seconds and b does not, a is skipped, b
            // takes slot 0, and c takes slot 1 only because it is last.
            if (camera.getStatus().lastOnlineSecs != 0L || index >= total - 1) {
                when (added) {
                    CAMERA_0 -> { // Show the first camera of the site
                        cameraPlayerContainer0().visibility = View.VISIBLE
                        loadThumbnail(camera, cameraPlayerView0())
                        // Only the first slot gets the offline overlay; the other two slots show
                        // no online state.
                        cameraOfflineOverlay().visibility = if (!camera.isOnline()) View.VISIBLE else View.GONE
                    }

                    CAMERA_1 -> { // Show the second camera of the site, if any
                        cameraPlayerContainer1().visibility = View.VISIBLE
                        loadThumbnail(camera, cameraPlayerView1())
                    }

                    CAMERA_2 -> { // Show the third camera of the site, if any
                        cameraPlayerContainer2().visibility = View.VISIBLE
                        loadThumbnail(camera, cameraPlayerView2())
                    }
                }
                added += 1
                // After the third kept camera, `added` is 3, so the rest of the ids are never
                // looked at.
                if (added > CAMERA_2) break
            }
        }

        if (fillInfo) {
            cameraIcon().visibility = View.VISIBLE
            // The count covers every id in the site, including unresolved or skipped ones. A site
            // with 5 ids gets the 5-camera plural even though at most three thumbnails appear.
            val count = site.cameraIds.size
            cameraNumbersText().text = context.resources.getQuantityString(R.plurals.number_cameras, count, count).capitalizeWords()
            cameraNumbersText().visibility = View.VISIBLE
        }
    }

    private fun cancelGlideDownload(imageView: ImageView) = glide.clear(imageView)

    /**
     * Clearing first cancels any earlier Glide request on this `ImageView`, so an older image
     * cannot land after the new one is set.
     */
    private fun loadThumbnail(camera: Camera, imageView: ImageView) {
        cancelGlideDownload(imageView)
        val imageUrl = CameraHelper.getLatestThumbnailUri(camera)
        glide.load(imageUrl)
            .cameraPreviewCacheInvalidation()
            .placeholder(R.color.grey_level_1)
            .into(imageView)
    }

    /**
     * The base class calls these accessors on every use rather than caching them, so each one
     * should keep returning the same view.
     */
    abstract fun cameraPlayerContainer0(): MaterialCardView
    abstract fun cameraPlayerContainer1(): MaterialCardView
    abstract fun cameraPlayerContainer2(): MaterialCardView
    abstract fun cameraPlayerView0(): ImageView
    abstract fun cameraPlayerView1(): ImageView
    abstract fun cameraPlayerView2(): ImageView
    abstract fun cameraOfflineOverlay(): FrameLayout
    abstract fun cameraIcon(): ImageView
    abstract fun cameraNumbersText(): TextView

    companion object {
        private const val CAMERA_0 = 0 // First camera of the site
        private const val CAMERA_1 = 1 // Second camera of the site
        private const val CAMERA_2 = 2 // Third camera of the site
    }
}
