/*
 * Swaps in a zoomable player layout and exposes its VZoomLayout, looked up once on first use; it
 * throws if the id is absent.
 */
package com.meltelin.cameras.views

import android.content.Context
import android.util.AttributeSet
import com.meltelin.cameras.R

open class CameraPlayerZoomView(ctx: Context, attrs: AttributeSet?) : CameraPlayerView(ctx, attrs) {
    protected override val layoutRes: Int
        get() = R.layout.view_camera_player_zoom

    val zoomLayout: VZoomLayout by lazy { findViewById<VZoomLayout>(R.id.zoom_layout)!! }
}
