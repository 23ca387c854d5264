/*
 * Wraps a ZoomLayout so zoom and pan can be switched on and off, stepped, and kept across a change
 * of layout. The last zoom and pan are held in lastZoom, lastPanX and lastPanY. ZoomListener
 * forwards engine updates to onUpdate, which refreshes these values only while enabled, and
 * disable and reset also write them. setZoomLayout must run before touch handling works: it
 * detaches the listener from the previous layout, posts a moveTo that resets or restores the view,
 * and routes touches through a GestureDetector. A double tap resets the zoom when it is above 1
 * and otherwise steps in, while single taps and raw motion events go to optional callbacks.
 */
package com.meltelin.cameras.util

import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent

import com.otaliastudios.zoom.ZoomEngine
import com.otaliastudios.zoom.ZoomLayout

/**
 * zoomStepMultiplier is the factor applied per step: stepZoomIn zooms by it and stepZoomOut by its
 * reciprocal, so a value of 2 takes zoom 1 to 2 and back to 1.
 */
class ZoomLayoutController(private val zoomStepMultiplier: Float) {
    companion object {
        private const val DEFAULT_ZOOM = 1f
        private const val DEFAULT_PAN = 0f
    }

    private var zoomLayout: ZoomLayout? = null
    /**
     * Assigned only in setZoomLayout, and in that same call before the touch listener that reads
     * it is installed.
     */
    private lateinit var gestureDetector: GestureDetector
    private var onSingleTouchEvent: (() -> Unit)? = null
    private var onMotionEvent: ((MotionEvent) -> Unit)? = null

    private var onZoomChanged: (() -> Unit)? = null
    private var onEnableStateChanged: ((Boolean) -> Unit)? = null

    /**
     * A single bound instance is kept so that removeListener can detach the same object that
     * addListener attached.
     */
    private val zoomListener = ZoomListener(this::onUpdate)

    private var enabled = true

    private var lastZoom = DEFAULT_ZOOM
    private var lastPanX = DEFAULT_PAN
    private var lastPanY = DEFAULT_PAN

    fun setZoomLayout(zoomLayout: ZoomLayout, reset: Boolean) {
        // Passing the current layout again returns early, so saved state is not reapplied and the
        // listener is not added a second time.
        if (this.zoomLayout == zoomLayout) {
            return
        }

        this.zoomLayout?.engine?.removeListener(zoomListener)

        this.zoomLayout = zoomLayout

        if (reset) {
            lastZoom = DEFAULT_ZOOM
            lastPanX = DEFAULT_PAN
            lastPanY = DEFAULT_PAN
            zoomLayout.post { zoomLayout.moveTo(DEFAULT_ZOOM, DEFAULT_PAN, DEFAULT_PAN, false) }
        } else {
            // Restore the state saved at this moment once the layout is ready
            val zoom = lastZoom
            val panX = lastPanX
            val panY = lastPanY
            // If any saved value is NaN, the restore is skipped and the layout keeps its own
            // position.
            if (!zoom.isNaN() && !panX.isNaN() && !panY.isNaN()) {
                zoomLayout.post { zoomLayout.moveTo(zoom, panX, panY, false) }
            }
        }

        gestureDetector = GestureDetector(zoomLayout.context, DoubleTapListener())
        zoomLayout.setOnTouchListener { _, motionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
            onMotionEvent?.invoke(motionEvent)
            // Returning false leaves the event unconsumed, so ZoomLayout still handles its own
            // pinch and pan.
            false
        }

        zoomLayout.engine.addListener(zoomListener)
    }

    fun clearZoomLayout() {
        zoomLayout?.engine?.removeListener(zoomListener)
        zoomLayout = null
    }

    fun setEnabled(enabled: Boolean) {
        if (enabled) enable() else disable()
    }

    fun enable() {
        if (enabled) {
            return
        }
        zoomLayout?.apply {
            if (!lastZoom.isNaN() && !lastPanX.isNaN() && !lastPanY.isNaN()) {
                moveTo(lastZoom, lastPanX, lastPanY, true)
            }
            setHorizontalPanEnabled(true)
            setVerticalPanEnabled(true)
            setZoomEnabled(true)
            setFlingEnabled(true)
            setOverScrollHorizontal(false)
            setOverScrollVertical(false)
        }
        enabled = true

        onEnableStateChanged?.invoke(true)
    }

    /**
     * reset replaces the saved state with zoom 1 and pan 0. backToDefault animates the view to
     * zoom 1 but keeps the saved values. Disabling at zoom 3 with both defaults saves 3 and shows
     * 1, and a later enable moves back to 3.
     */
    fun disable(reset: Boolean = false, backToDefault: Boolean = true) {
        if (!enabled) {
            return
        }
        zoomLayout?.apply {
            setHorizontalPanEnabled(false)
            setVerticalPanEnabled(false)
            setZoomEnabled(false)
            setFlingEnabled(false)
            setOverScrollHorizontal(false)
            setOverScrollVertical(false)

            if (reset) {
                lastZoom = DEFAULT_ZOOM
                lastPanX = DEFAULT_PAN
                lastPanY = DEFAULT_PAN
            } else {
                lastZoom = zoom
                lastPanX = panX
                lastPanY = panY
            }

            if (backToDefault) {
                zoomTo(DEFAULT_ZOOM, true)
            }
        }
        enabled = false

        onEnableStateChanged?.invoke(false)
    }

    private fun onUpdate() {
        // While disabled, engine updates are ignored, so the values saved by disable are kept.
        if (!enabled) {
            return
        }
        zoomLayout?.let { layout ->
            val isZoomUpdate = lastZoom != layout.zoom

            lastZoom = layout.zoom
            lastPanX = layout.panX
            lastPanY = layout.panY

            if (isZoomUpdate) {
                onZoomChanged?.invoke()
            }
        }
    }

    /**
     * Both checks read the saved lastZoom, not the live layout.
     */
    fun canZoomIn() = lastZoom < 8f

    fun canZoomOut() = lastZoom > DEFAULT_ZOOM

    fun stepZoomIn() {
        if (enabled) {
            zoomLayout?.zoomBy(zoomStepMultiplier, true)
        }
    }

    fun stepZoomOut() = zoomLayout?.zoomBy(1 / zoomStepMultiplier, true)

    fun resetZoom() = zoomLayout?.zoomTo(DEFAULT_ZOOM, true)

    fun setOnMotionEventListener(listener: ((MotionEvent) -> Unit)?) {
        onMotionEvent = listener
    }

    fun setOnSingleTouchListener(listener: (() -> Unit)?) {
        onSingleTouchEvent = listener
    }

    /**
     * With notifyOnSet, the new listener runs at once so the caller can sync to the current zoom.
     */
    fun setOnZoomChangedListener(notifyOnSet: Boolean = true, listener: (() -> Unit)?) {
        onZoomChanged = listener
        if (notifyOnSet) {
            listener?.invoke()
        }
    }

    fun setOnEnabledChangedListener(listener: ((isEnabled: Boolean) -> Unit)?) {
        onEnableStateChanged = listener
        // The listener is called immediately with the current enabled state.
        listener?.invoke(enabled)
    }

    private inner class DoubleTapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleTouchEvent?.invoke()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // The result is canZoomOut, so the tap counts as consumed only when it resets. At zoom
            // 2 the view resets to 1, while at zoom 1 it steps in and returns false. stepZoomIn
            // does nothing while disabled.
            return canZoomOut().also {
                if (it) {
                    resetZoom()
                } else {
                    stepZoomIn()
                }
            }
        }
    }

    /**
     * Every matrix update from the engine triggers the callback, and idle notifications are
     * ignored.
     */
    class ZoomListener(private val callback: () -> Unit) : ZoomEngine.Listener {
        override fun onIdle(engine: ZoomEngine) = Unit

        override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
            callback()
        }
    }
}
