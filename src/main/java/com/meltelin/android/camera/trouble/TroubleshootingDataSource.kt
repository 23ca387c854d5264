/*
 * Builds the ordered list of troubleshooting rows for one camera. The rows are a name header, an
 * online-state row, and help rows whose text or presence depends on the camera's capabilities from
 * AppState and its model number. The single method keeps no state and returns a new list on each
 * call. The order is fixed: header, online, zoom, focus, optional audio, optional foggy view, then
 * bugs.
 */
package com.meltelin.android.camera.trouble

import android.content.Context
import android.content.res.Resources
import com.meltelin.android.R
import com.meltelin.android.camera.trouble.adapter.FlashingItem
import com.meltelin.android.camera.trouble.adapter.GeneralTroubleItem
import com.meltelin.android.camera.trouble.adapter.TroubleHeaderItem
import com.meltelin.android.camera.trouble.adapter.TroubleItem
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.util.SpannableUtil

object TroubleshootingDataSource {
    /**
     * Dome camera model numbers for the "View is foggy" troubleshooting item.
     */
    private val domeModel = setOf(
        6,
        300,
        8,
        10,
        532,
        533,
        530,
        531,
        510,
        511,
        520,
        521,
        700,
    )

    /**
     * Data source of the trouble table of contents.
     * Different items will be displayed depending on camera model and camera capability.
     */
    fun getData(camera: Camera, context: Context, resources: Resources): List<TroubleItem> {
        val dataList = mutableListOf<TroubleItem>()
        // Top Camera Header
        val cameraStatus = camera.getStatus()
        // Capabilities may be null, and the safe calls below then give null to the motor and audio
        // checks.
        val cameraInfra = AppState.getCapabilities(camera, cameraStatus)
        val cameraDisplayName = camera.getNameOrDefault(context)
        dataList += TroubleHeaderItem(cameraDisplayName)
        // Online Item
        dataList += FlashingItem(!cameraStatus.isOnline)
        // How to Zoom
        if (cameraInfra?.capabilityMotor.isTrue) {
            // getText is used instead of getString so that the resource keeps its styling as a
            // CharSequence before the drawables are set against the bracketed tokens.
            val descriptionHowToZoom = SpannableUtil.setImageSpan(
                context,
                resources.getText(R.string.how_to_zoom_description_supported),
                listOf(Pair(R.drawable.ic_zoom_small, "[ZOOM_ICON]")))
            dataList += GeneralTroubleItem(resources.getString(R.string.how_to_zoom), descriptionHowToZoom)
            // Camera Is Out of Focus
            val descriptionCameraOutOfFocus = SpannableUtil.setImageSpan(
                context,
                resources.getText(R.string.camera_out_of_focus_description_supported),
                listOf(
                    Pair(R.drawable.ic_focus_auto_small, "[AF_ICON]"),
                    Pair(R.drawable.ic_focus_manual_small, "[MF_ICON]")
                ))
            dataList += GeneralTroubleItem(resources.getString(R.string.camera_out_of_focus), descriptionCameraOutOfFocus)
        } else {
            // Without motor capability, the zoom and focus rows keep the same titles but use the
            // unsupported descriptions, so these two rows are present either way.
            dataList += GeneralTroubleItem(resources.getString(R.string.how_to_zoom), resources.getString(R.string.how_to_zoom_description_unsupported))
            dataList += GeneralTroubleItem(resources.getString(R.string.camera_out_of_focus), resources.getString(R.string.camera_out_of_focus_description_unsupported))
        }
        // Camera Audio is Unclear
        if (cameraInfra?.capabilityAudio.isTrue) {
            dataList += GeneralTroubleItem(resources.getString(R.string.camera_audio_is_unclear),
                resources.getString(R.string.camera_audio_is_unclear_description)
            )
        }
        // View Is Foggy
        if (camera.modelNum in domeModel) {
            // Only model numbers in domeModel get this row; a model such as 532 adds it, and any
            // number outside the set does not.
            dataList += GeneralTroubleItem(resources.getString(R.string.view_is_foggy),
                resources.getString(R.string.view_is_foggy_description)
            )
        }
        // Bug Near Camera
        dataList += GeneralTroubleItem(resources.getString(R.string.bug_near_camera),
            resources.getString(R.string.bug_near_camera_description)
        )
        // The list always holds five rows (header, online, zoom, focus, bug) and holds up to seven
        // when the audio and foggy rows apply.
        return dataList
    }
}
