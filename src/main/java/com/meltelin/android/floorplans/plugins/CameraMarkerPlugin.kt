/*
 * Overlays camera marker images on a TileView and keeps them in place as the view zooms. install
 * registers the group both as a listener and as a child of the TileView. addMarker attaches an
 * ImageView with custom LayoutParams that hold unscaled coordinates and anchors, and records the
 * view in a camera-to-view map. Measuring, scale changes and moves all pass through
 * populateLayoutParams, which uses the shared mScale to turn those coordinates into pixel bounds.
 * Marker images switch between online, offline and selected appearances based on camera status,
 * and selectMarker tracks one selected camera at a time.
 */
package com.meltelin.android.floorplans.plugins

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec.getSize
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import androidx.core.content.ContextCompat.getDrawable
import com.moagrius.tileview.TileView
import com.moagrius.tileview.TileView.Listener
import com.moagrius.tileview.TileView.Plugin
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus.SimplifiedState

/**
 * TileView marker plugin that takes marker images as constructor parameters.
 * These are used for the images when the camera is online, offline, or selected
 */
class CameraMarkerPlugin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    onlineAppearance: MarkerAppearance? = null,
    offlineAppearance: MarkerAppearance? = null,
    selectedAppearance: MarkerAppearance? = null) : ViewGroup(context, attrs, defStyleAttr),
    Plugin,
    Listener {

  /**
   * Any appearance may be null, in which case markers of that kind keep whatever image the
   * caller's view already had.
   */
  private val markerOnline = onlineAppearance
  private val markerOffline = offlineAppearance
  private val markerSelected = selectedAppearance

  private var currentSelectedCamera: Camera? = null
  /**
   * Last known TileView scale, which multiplies each marker's unscaled x and y in
   * populateLayoutParams.
   */
  private var mScale = 1.0f

  init {
    // Disabled so markers whose anchor offsets push them past this group's bounds are still drawn.
    clipChildren = false
  }

  /**
   * Lookups depend on Camera's equals and hashCode; adding the same camera again replaces the
   * entry but leaves the earlier view attached as a child.
   */
  private val mapOfCameraMarkers: MutableMap<Camera, ImageView> = mutableMapOf<Camera, ImageView>()
  override fun install(tileView: TileView) {
    tileView.addListener(this)
    tileView.addView(this)
    // Copies the current scale so markers placed before the first onScaleChanged use the right
    // zoom.
    mScale = tileView.scale
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    measureChildren(widthMeasureSpec, heightMeasureSpec)
    (0 until childCount)
        .map { i -> getChildAt(i) }
        .forEach { child -> populateLayoutParams(child) }
    // Takes the full size offered by the parent, whatever the marker positions are.
    setMeasuredDimension(getSize(widthMeasureSpec), getSize(heightMeasureSpec))
  }

  override fun onLayout(
      changed: Boolean,
      l: Int,
      t: Int,
      r: Int,
      b: Int
  ) {
    (0 until childCount)
        .map { i -> getChildAt(i) }
        .filter { it.visibility != View.GONE }
        .forEach { child ->
          val lp: LayoutParams = child.layoutParams as LayoutParams
          // Bounds were computed during measure, so here they are only applied.
          child.layout(lp.left, lp.top, lp.right, lp.bottom)
        }
  }

  private fun populateLayoutParams(child: View): LayoutParams {
    val lp: LayoutParams = child.layoutParams as LayoutParams
    // GONE children are skipped and keep their previous bounds.
    if (child.visibility != View.GONE) {
      val w = child.measuredWidth
      val h = child.measuredHeight
      // Example: anchors -0.5 and -1 on a 40x60 image give offsets -20 and -60, which centres the
      // image horizontally above its point; at x=100, y=200 and scale 2 this yields left 180 and
      // top 340.
      val offsetX = lp.relativeAnchorX * w + lp.absoluteAnchorX
      val offsetY = lp.relativeAnchorY * h + lp.absoluteAnchorY
      // The scaled coordinate is truncated to Int before the float offset is added, and the sum is
      // truncated again below.
      val atX = (lp.x * mScale).toInt() + offsetX
      val atY = (lp.y * mScale).toInt() + offsetY
      lp.left = atX.toInt()
      lp.top = atY.toInt()
      lp.right = lp.left + w
      lp.bottom = lp.top + h
    }
    return lp
  }

  private fun refreshPositions() {
    (0 until childCount)
        .map { i -> getChildAt(i) }
        .filter { it.visibility != View.GONE }
        .forEach { child ->
          val lp: LayoutParams = populateLayoutParams(child)
          // Bounds are set directly instead of requesting layout, so markers follow the zoom
          // without a full measure and layout pass.
          child.left = lp.left
          child.top = lp.top
          child.right = lp.right
          child.bottom = lp.bottom
        }
  }

  override fun onScaleChanged(
      scale: Float,
      previous: Float
  ) {
    mScale = scale
    refreshPositions()
  }

  fun addMarker(
      camera: Camera,
      view: ImageView,
      left: Int,
      top: Int,
      relativeAnchorLeft: Float,
      relativeAnchorTop: Float,
      absoluteAnchorLeft: Float,
      absoluteAnchorTop: Float) {
    // left and top become the unscaled x and y; pixel bounds are filled in at the next measure.
    val lp =
        LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT,
            left,
            top,
            relativeAnchorLeft,
            relativeAnchorTop,
            absoluteAnchorLeft,
            absoluteAnchorTop)
    // Set the marker image backgrounds here
    val markerAppearance =
        if (camera.getStatus().simplifiedState == SimplifiedState.LIVE) markerOnline else markerOffline
    // Status is read only at add time, so later status changes need refreshMarkers.
    markerAppearance?.let { appearance ->
      view.setImageResource(appearance.markerBackgroundDrawable)
      // The background goes in as the image, and the marker icon is layered over it as the
      // foreground.
      view.foreground = getDrawable(context, appearance.markerDrawable)
    }
    addView(view, lp)
    mapOfCameraMarkers[camera] = view
  }

  fun getMarker(camera: Camera): ImageView? {
    return mapOfCameraMarkers[camera]
  }

  /**
   * Returns the scaled pixel top-left from the last bounds computation, not the unscaled
   * coordinate given to addMarker.
   */
  fun getMarkerXY(camera: Camera): Pair<Int, Int>? {
    val marker = getMarker(camera)
    if (marker != null) {
      val lp: LayoutParams = marker.layoutParams as LayoutParams
      return Pair(lp.left, lp.top)
    }
    return null
  }

  /**
   * Select a marker. This reverts the old selected marker to its online or offline appearance
   * then sets the selected foreground and background of the new marker
   *
   * @param camera
   * @return whether the selection was successful
   */
  fun selectMarker(camera: Camera?): Boolean {
    // The previous marker is restored according to its camera's current status, not its status
    // when it was selected.
    currentSelectedCamera?.let { previousSelectedCamera ->
      val markerAppearance =
          if (previousSelectedCamera.getStatus().simplifiedState == SimplifiedState.LIVE) {
            markerOnline
          } else {
            markerOffline
          }
      val previousMarker: ImageView? = getMarker(previousSelectedCamera)
      markerAppearance?.let {
        if (previousMarker != null) {
          previousMarker.setImageResource(markerAppearance.markerBackgroundDrawable)
          previousMarker.foreground =
              getDrawable(context, markerAppearance.markerDrawable)
        }
      }
    }
    camera?.apply {
      // When the camera has no marker, returns false before currentSelectedCamera is updated.
      val newMarker = getMarker(camera) ?: return false
      markerSelected?.let {
        newMarker.setImageResource(markerSelected.markerBackgroundDrawable)
        newMarker.foreground = getDrawable(context, markerSelected.markerDrawable)
      }
    }
    // Passing null reverts the previous marker, clears the selection and returns false.
    currentSelectedCamera = camera
    return camera != null
  }

  fun removeMarker(view: ImageView) {
    if (view.parent == this) {
      removeView(view)
    }
    // Drops every map entry that points to this view, so any camera sharing it loses its marker.
    mapOfCameraMarkers.values.removeAll { it == view }
  }

  fun moveMarker(
      view: ImageView,
      left: Int,
      top: Int) {
    // The view must carry this class's LayoutParams, as it does after addMarker; otherwise the
    // cast throws.
    val lp: LayoutParams = view.layoutParams as LayoutParams
    lp.x = left
    lp.y = top
    // Recomputes bounds at the current scale and applies them at once, without waiting for a
    // layout pass.
    populateLayoutParams(view)
    view.left = lp.left
    view.top = lp.top
    view.right = lp.right
    view.bottom = lp.bottom
  }

  fun refreshMarkers() {
    val cameras: MutableSet<Camera> = mapOfCameraMarkers.keys
    cameras.forEach { camera ->
      if (camera.id == currentSelectedCamera?.id) return@forEach
      val markerAppearance =
          if (camera.getStatus().simplifiedState == SimplifiedState.LIVE) markerOnline else markerOffline
      val marker = getMarker(camera)
      markerAppearance?.let { appearance ->
        if (marker != null) {
          marker.setImageResource(appearance.markerBackgroundDrawable)
          marker.foreground = getDrawable(context, appearance.markerDrawable)
        }
      }
    }
  }

  /**
   * Adds a view with no map entry and no appearance, so getMarker, selectMarker and refreshMarkers
   * ignore it, though it is still positioned with the other markers.
   */
  fun addMarkerTest(
      view: ImageView,
      left: Int,
      top: Int,
      relativeAnchorLeft: Float,
      relativeAnchorTop: Float,
      absoluteAnchorLeft: Float,
      absoluteAnchorTop: Float) {
    val lp =
        LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT,
            left,
            top,
            relativeAnchorLeft,
            relativeAnchorTop,
            absoluteAnchorLeft,
            absoluteAnchorTop)
    addView(view, lp)
  }

  /**
   * x and y are unscaled positions, relative anchors are fractions of the measured size, and
   * absolute anchors are pixel offsets.
   */
  class LayoutParams(
      width: Int,
      height: Int,
      var x: Int,
      var y: Int,
      var relativeAnchorX: Float,
      var relativeAnchorY: Float,
      var absoluteAnchorX: Float,
      var absoluteAnchorY: Float
  ) : ViewGroup.LayoutParams(width, height) {
    /**
     * Outputs of populateLayoutParams, which stay zero until the first measure.
     */
    var top = 0
    var left = 0
    var bottom = 0
    var right = 0
  }

  /**
   * Contains the image resources associated with the marker.
   */
  data class MarkerAppearance(
      val markerBackgroundDrawable: Int,
      val markerDrawable: Int
  )
}
