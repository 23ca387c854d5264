/*
 * Full-screen zoom player that re-anchors the video frame inside its container whenever an aspect
 * ratio is applied. Setting inPortrait re-applies the current camera's ratio, so the layout
 * follows orientation. Each branch clones the container's current constraints, changes only the
 * frame's anchors, and applies them back.
 */
package com.meltelin.android.timeline

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.meltelin.android.R
import com.meltelin.cameras.util.AspectRatio
import com.meltelin.cameras.util.aspectRatio
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.core_ui.view.animation.ConstraintSet

class CameraPlayerFullScreenView(
    ctx: Context,
    attrs: AttributeSet?
) : CameraPlayerZoomView(ctx, attrs) {

    /**
     * Whether the device is in portrait view or not.
     */
    var inPortrait: Boolean = true
        set(value) {
            // Stored before updating because updateAspectRatio reads inPortrait to choose the
            // layout.
            field = value
            // With no player, camera or aspect ratio, nothing is re-laid out until
            // updateAspectRatio is next called.
            player?.camera?.aspectRatio?.let {
                updateAspectRatio(it)
            }
        }

    override fun updateAspectRatio(aspectRatio: AspectRatio) {
        // The base class's handling runs first; the constraints below are applied on top of it.
        super.updateAspectRatio(aspectRatio)

        val ratio = aspectRatio.ratio
        val width = aspectRatio.width
        val height = aspectRatio.height

        val container = findViewById<ConstraintLayout>(R.id.video_frame_container)

        if (inPortrait) {
            // The width > height case is tested first, so the ratio branch only ever sees frames
            // no wider than they are tall.
            when {
                width > height -> {
                    ConstraintSet().apply {
                        // Start from the current constraints (the frame spans the container's
                        // width) and pin its top back to the container, so a previous layout's top
                        // anchor doesn't linger.
                        clones(container)
                        topToTopOf(frame.id, container.id)
                        bottomToBottomOf(
                            frame.id,
                            findViewById<Guideline>(R.id.landscape_guideline).id
                        )
                        appliesTo(container)
                    }
                }
                // Only ratios under 0.65 end at portrait_long_guideline.
                ratio < 0.65 -> {
                    ConstraintSet().apply {
                        clones(container)
                        topToTopOf(frame.id, container.id)
                        bottomToBottomOf(
                            frame.id,
                            findViewById<Guideline>(R.id.portrait_long_guideline).id
                        )
                        appliesTo(container)
                    }
                }
                else -> {
                    // All remaining portrait frames hang from fullscreen_close_button_guideline
                    // instead of the container top and end at portrait_short_guideline.
                    ConstraintSet().apply {
                        clones(container)
                        topToTopOf(
                            frame.id,
                            findViewById<Guideline>(R.id.fullscreen_close_button_guideline).id
                        )
                        bottomToBottomOf(
                            frame.id,
                            findViewById<Guideline>(R.id.portrait_short_guideline).id
                        )
                        appliesTo(container)
                    }
                }
            }
        } else {
            // Landscape ignores the ratio and pins the frame to all four container edges.
            ConstraintSet().apply {
                clones(container)
                topToTopOf(frame.id, container.id)
                bottomToBottomOf(frame.id, container.id)
                startToStartOf(frame.id, container.id)
                endToEndOf(frame.id, container.id)
                appliesTo(container)
            }
        }
    }

    override val layoutRes: Int
        get() = R.layout.view_camera_player_fullscreen
}
