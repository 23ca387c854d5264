/*
 * Shows or hides the timeline's out-of-retention overlay and fills its text with the storage-day
 * count from the camera's status.
 */
package com.meltelin.android.skyline

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.LayoutTimelineOutOfRetentionBinding
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.models.cameras.Camera

class CameraRetentionOverlayController (val binding: LayoutTimelineOutOfRetentionBinding) {

    fun showOverlay(camera: Camera?, isVisible: Boolean) {
        if (isVisible && camera != null) {

            binding.cameraRetentionText.text =
                binding.root.context.getString(
                    R.string.storage_limit_days,
                    camera.getStatus().storageDays
                )
            // The empty listener makes the overlay take taps, so they don't reach the views
            // beneath it.
            binding.root.setOnClickListener() { /*No Op*/ }
        }
        // A null camera with isVisible true still shows the overlay, with its text left as it was.
        binding.root.visibility = if (!isVisible) View.GONE else View.VISIBLE
    }
}
