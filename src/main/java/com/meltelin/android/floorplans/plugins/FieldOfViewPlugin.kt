/*
 * Draws a filled, fading wedge for each camera's field of view over a TileView, colored by whether
 * the camera is selected, live or neither. After install registers the plugin, updateFieldOfView
 * and selectMarker change the state. They, like refreshMarkers, then request a repaint that runs
 * decorate. Camera status is read again on every pass, and gradients are cached per center point
 * in one map per color.
 */
package com.meltelin.android.floorplans.plugins

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import com.moagrius.tileview.TileView
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.extensions.primitive.px
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus

class FieldOfViewPlugin(
    val onlineColor: Int,
    val offlineColor: Int,
    val selectedColor: Int
) : TileView.Plugin, TileView.CanvasDecorator {
    /**
     * Set by install; updateFieldOfView, selectMarker and refreshMarkers throw
     * UninitializedPropertyAccessException if any of them is called first.
     */
    private lateinit var tileView: TileView
    /**
     * This radius is shared by each wedge's bounding box and its gradient, so the color fades to
     * transparent right at the wedge's edge.
     */
    private val fovSizePx: Float = 150.px.toFloat()
    private var currentSelectedCamera: Camera? = null

    private val defaultPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
    }

    /**
     * Keyed by camera, so a new wedge for an equal camera replaces the old one instead of adding a
     * second.
     */
    private val mapOfFov: MutableMap<Camera, FieldOfView> = mutableMapOf()

    /**
     * A gradient depends only on its center, the fixed radius and the map's color, so the point
     * alone is enough as a key within each map.
     */
    private val mapOfOnlineRadialGradient: MutableMap<Pair<Float, Float>, RadialGradient> = mutableMapOf()
    private val mapOfOfflineRadialGradient: MutableMap<Pair<Float, Float>, RadialGradient> = mutableMapOf()
    private val mapOfSelectedRadialGradient: MutableMap<Pair<Float, Float>, RadialGradient> = mutableMapOf()

    override fun install(tileView: TileView) {
        tileView.addCanvasDecorator(this)
        this.tileView = tileView
    }

    override fun decorate(canvas: Canvas) {
        mapOfFov.values.map { fov ->
            val x = fov.point.x.toFloat()
            val y = fov.point.y.toFloat()
            val gradientKey = x to y

            val left = x - fovSizePx
            val top = y - fovSizePx
            val right = x + fovSizePx
            val bottom = y + fovSizePx

            // For point (400, 300) and radius 150 the box is 250..550 by 150..450, so the midpoint
            // comes back as the point itself.
            val midX = (left + right) / 2f
            val midY = (top + bottom) / 2f

            // Gradients are cached per point and per state (selected, live, offline)
            defaultPaint.shader = when {
                // This case is checked first, so a selected camera that is also live shows the
                // selected color; cameras are matched by id, not by instance.
                fov.camera.id == currentSelectedCamera?.id -> {
                    mapOfSelectedRadialGradient.getOrPut(gradientKey) {
                        RadialGradient(
                            midX,
                            midY,
                            fovSizePx,
                            selectedColor,
                            Color.TRANSPARENT,
                            Shader.TileMode.MIRROR
                        )
                    }
                }
                fov.camera.getStatus().simplifiedState == CameraStatus.SimplifiedState.LIVE -> {
                    mapOfOnlineRadialGradient.getOrPut(gradientKey) {
                        RadialGradient(
                            midX,
                            midY,
                            fovSizePx,
                            onlineColor,
                            Color.TRANSPARENT,
                            Shader.TileMode.MIRROR
                        )
                    }
                }
                else -> {
                    mapOfOfflineRadialGradient.getOrPut(gradientKey) {
                        RadialGradient(
                            midX,
                            midY,
                            fovSizePx,
                            offlineColor,
                            Color.TRANSPARENT,
                            Shader.TileMode.MIRROR
                        )
                    }
                }
            }
            // With useCenter true the arc is closed through the center, giving a pie wedge that
            // starts at angleStart and sweeps spread degrees.
            canvas.drawArc(left, top, right, bottom, fov.angleStart, fov.spread, true, defaultPaint)
        }
    }

    fun updateFieldOfView(fov: FieldOfView) {
        mapOfFov[fov.camera] = fov
        tileView.setDirty()
    }

    fun selectMarker(camera: Camera?) {
        currentSelectedCamera = camera
        tileView.setDirty()
    }

    fun refreshMarkers() {
        tileView.setDirty()
    }
}
