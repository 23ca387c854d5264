/*
 * Shows a single camera's latest thumbnail and its display name in a camera preview binding. Glide
 * loads the thumbnail after any pending request on the same view is cancelled. `cleanup` releases
 * the thumbnail request, and `setDrawable` lets callers put an image in directly.
 */
package com.meltelin.android.camera.sites

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.meltelin.android.R
import com.meltelin.android.databinding.ViewCameraPreviewBinding
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.views.cameraPreviewCacheInvalidation
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.models.cameras.Camera

class CameraPreview(
    private val context: Context,
    private val binding: ViewCameraPreviewBinding
) {

    private val glide by lazy { Glide.with(context) }

    fun load(camera: Camera) {
        loadThumbnail(camera, binding.cameraThumbnail)
        // The label uses the camera's name, or the default that `getNameOrDefault` picks from the
        // context.
        binding.cameraNumbersText.text = camera.getNameOrDefault(context)
    }

    /**
     * This does not clear a pending Glide request on the thumbnail.
     */
    fun setDrawable(drawable: Drawable?) {
        binding.cameraThumbnail.setImageDrawable(drawable)
    }

    private fun cancelGlideDownload(imageView: ImageView) = glide.clear(imageView)

    private fun loadThumbnail(camera: Camera, imageView: ImageView) {
        cancelGlideDownload(imageView)

        val imageUrl = CameraHelper.getLatestThumbnailUri(camera)
        glide.load(imageUrl)
            .cameraPreviewCacheInvalidation()
            .placeholder(R.color.grey_level_1)
            .into(imageView)
    }

    /**
     * Call this when the preview is no longer shown, so Glide stops any pending load into the
     * thumbnail view and releases it.
     */
    fun cleanup() {
        glide.clear(binding.cameraThumbnail)
    }
}
