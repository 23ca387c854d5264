/*
 * Displays a tile image from bundled assets and checks MapMath's pixel to lat/long conversion
 * against it. After the view is created, one tile asset is probed. If it opens, a TileView is
 * built over five zoom levels with a camera marker plugin. When the view reports ready, a green
 * marker goes at each of four fixed pixel points and a yellow one where that pixel lands after
 * converting to lat/long and back. Matching pairs overlap, while any drift in the round trip shows
 * as an offset and in the logged values. Tile decode failures are logged and retried.
 */
package com.meltelin.android.floorplans.test

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.moagrius.tileview.Tile
import com.moagrius.tileview.TileView
import com.moagrius.widget.ScalingScrollView
import com.meltelin.android.R
import com.meltelin.android.floorplans.plugins.CameraMarkerPlugin
import com.meltelin.android.floorplans.providers.VStreamProviderAssets
import com.meltelin.android.floorplans.util.MapMath
import com.meltelin.common.ui.AbsFragment
import java.io.IOException

/**
 * A simple [Fragment] subclass.
 */
class CircleCrossTestFragment : AbsFragment(), TileView.TileDecodeErrorListener {

    /**
     * Built lazily on first use in addMarkers. The image size is passed for both size pairs, the
     * bounds go in north, west, south, east order, and the rotation is zero.
     */
    private val mapMath: MapMath by lazy {
        MapMath(
            WIDTH.toDouble(),
            HEIGHT.toDouble(),
            WIDTH.toDouble(),
            HEIGHT.toDouble(),
            NORTH, WEST, SOUTH, EAST,
            ROTATION
        )
    }

    companion object {
        private const val LOG_TAG = "CircleCross"

        // Given Values
        private const val EAST: Double = -86.3345629890063
        private const val WEST: Double = -86.3359015809634
        private const val SOUTH: Double = 39.9590944375923
        private const val NORTH: Double = 39.9601576477489
        private const val ROTATION: Double = 0.0
        private const val WIDTH: Int = 16384
        private const val HEIGHT: Int = 16384

        // Longitude/latitude for the top of the large circle in the cross
        private const val TOP_LAT: Double = 39.96003772511893
        private const val TOP_LONG: Double = -86.33523228498485

        // XY locations of the circles in the cross
        private const val TOP_X = 8192
        private const val TOP_Y = 1848
        private const val LEFT_X = 1848
        private const val LEFT_Y = 8192
        private const val BOTTOM_X = 8192
        private const val BOTTOM_Y = 14536
        private const val RIGHT_X = 14536
        private const val RIGHT_Y = 8192

        // Given Values
        private const val TILE_SIZE = 256
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_floor_plan_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // load in the assets
        try {
            // check to see if the assets exist in /assets/test directory
            requireActivity().assets.open("test/0-0-0.png").close()
            loadTileView()
        } catch (e: IOException) {
            Log.e(LOG_TAG, "File not found", e)
            // show an error toast
            Toast.makeText(requireActivity(), "Assets not found", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadTileView() {
        // The minimum scale mode and the decode error listener are set on the view before the
        // builder configures it.
        requireView().findViewById<TileView>(R.id.tileview)
            .setMinimumScaleMode(ScalingScrollView.MinimumScaleMode.CONTAIN)
        requireView().findViewById<TileView>(R.id.tileview).setTileDecodeErrorListener(this)

        // VStreamProviderAssets fills each zoom pattern with the row, then the column, so row 3,
        // column 5 at level 1 reads "test/1-3-5.png"; the asset probed in onViewCreated is row 0,
        // column 0 of level 0.
        TileView.Builder(requireView().findViewById(R.id.tileview))
            .setDiskCachePolicy(TileView.DiskCachePolicy.CACHE_NONE)
            .setSize(WIDTH, HEIGHT)
            .setTileSize(TILE_SIZE)
            .setStreamProvider(VStreamProviderAssets())
            .defineZoomLevel(0, "test/0-%d-%d.png")
            .defineZoomLevel(1, "test/1-%d-%d.png")
            .defineZoomLevel(2, "test/2-%d-%d.png")
            .defineZoomLevel(3, "test/3-%d-%d.png")
            .defineZoomLevel(4, "test/4-%d-%d.png")
            .addReadyListener(::onReady)
            .installPlugin(CameraMarkerPlugin(requireContext()))
            .build()
    }


    private fun onReady(tileView: TileView) {
        addMarkers(tileView)

        // Posting defers the scale change through the view's message queue until after this ready
        // callback returns.
        tileView.post {
            tileView.scale = 0f
        }
    }

    private fun addMarkers(tileView: TileView) {
        val cameraMarkerPlugin = tileView.getPlugin(CameraMarkerPlugin::class.java) as CameraMarkerPlugin

        // Each circle gets a marker at its known XY and one at the XY converted back from its lat/long
        cameraMarkerPlugin.addMarkerTest(makeMarker(true), TOP_X, TOP_Y, -0.5f, -0.5f, 0f, 0f)
        // Round trip: the pixel is converted to lat/long and back to a pixel, and both results are
        // logged.
        val topLatLong = mapMath.getLocationLatLng(TOP_X.toDouble(), TOP_Y.toDouble())
        Log.d(LOG_TAG, "Top LatLong: $topLatLong")
        val topXY = mapMath.getLocationXY(topLatLong.latitude, topLatLong.longitude)
        Log.d(LOG_TAG, "Top XY: $topXY")
        cameraMarkerPlugin.addMarkerTest(makeMarker(false), topXY.x, topXY.y, -0.5f, -0.5f, 0f, 0f)

        cameraMarkerPlugin.addMarkerTest(makeMarker(true), LEFT_X, LEFT_Y, -0.5f, -0.5f, 0f, 0f)
        val leftLatLong = mapMath.getLocationLatLng(LEFT_X.toDouble(), LEFT_Y.toDouble())
        Log.d(LOG_TAG, "Left LatLong: $leftLatLong")
        val leftXY = mapMath.getLocationXY(leftLatLong.latitude, leftLatLong.longitude)
        Log.d(LOG_TAG, "Left XY: $leftXY")
        cameraMarkerPlugin.addMarkerTest(makeMarker(false), leftXY.x, leftXY.y, -0.5f, -0.5f, 0f, 0f)

        cameraMarkerPlugin.addMarkerTest(makeMarker(true), RIGHT_X, RIGHT_Y, -0.5f, -0.5f, 0f, 0f)
        val rightLatLong = mapMath.getLocationLatLng(RIGHT_X.toDouble(), RIGHT_Y.toDouble())
        Log.d(LOG_TAG, "Right LatLong: $rightLatLong")
        val rightXY = mapMath.getLocationXY(rightLatLong.latitude, rightLatLong.longitude)
        Log.d(LOG_TAG, "Right XY: $rightXY")
        cameraMarkerPlugin.addMarkerTest(makeMarker(false), rightXY.x, rightXY.y, -0.5f, -0.5f, 0f, 0f)

        cameraMarkerPlugin.addMarkerTest(makeMarker(true), BOTTOM_X, BOTTOM_Y, -0.5f, -0.5f, 0f, 0f)
        val bottomLatLong = mapMath.getLocationLatLng(BOTTOM_X.toDouble(), BOTTOM_Y.toDouble())
        Log.d(LOG_TAG, "Bottom LatLong: $bottomLatLong")
        val bottomXY = mapMath.getLocationXY(bottomLatLong.latitude, bottomLatLong.longitude)
        Log.d(LOG_TAG, "Bottom XY: $bottomXY")
        cameraMarkerPlugin.addMarkerTest(makeMarker(false), bottomXY.x, bottomXY.y, -0.5f, -0.5f, 0f, 0f)
    }

    // A basic builder for the image view that'll be shown for a marker
    private fun makeMarker(color: Boolean): ImageView {
        return ImageView(context).apply {
            if (color) setImageResource(R.drawable.ic_camera_marker_green) else setImageResource(R.drawable.ic_camera_marker_yellow)
        }
    }

    override fun onTileDecodeError(tile: Tile, e: Exception) {
        Log.e(LOG_TAG, "onTileDecodeError - row: ${tile.row}, column: ${tile.column}", e)
        // Hands the failed tile back to TileView for another decode attempt.
        requireView().findViewById<TileView>(R.id.tileview).retryTileDecode(tile, 5, true)
    }
}
