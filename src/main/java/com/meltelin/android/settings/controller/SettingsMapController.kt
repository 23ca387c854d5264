/*
 * Shows one location marker on a Google map with scroll and zoom gestures, zoom controls and the
 * toolbar turned off. The map arrives asynchronously through onMapReady. Until then googleMap is
 * null and updateLocation does nothing, so a location passed earlier is neither shown nor stored.
 * The first update after the map is ready adds the marker and later updates move it. Each update
 * centres the camera on the location at the fixed zoom, animated or instantly.
 */
package com.meltelin.android.settings.controller

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.meltelin.android.R
import com.meltelin.common.models.cameras.Location
import com.meltelin.core_ui.extensions.context.bitmapDescriptorFromVector

/**
 * A simple map controller that shows a single location marker on a non-interactive map.
 */
class SettingsMapController(context: Context) : OnMapReadyCallback {

    companion object {
        /**
         * Every update resets the camera to this zoom.
         */
        private const val MAP_ZOOM_VAL = 12f
    }

    private var googleMap: GoogleMap? = null
    private var mapMarker: Marker? = null

    /**
     * Built lazily on first marker creation, scaled to 0.66 of the vector size.
     */
    private val bitmapDescriptor: BitmapDescriptor? by lazy {
        context.bitmapDescriptorFromVector(R.drawable.ic_map_location,
            0.66f)
    }

    /**
     * Initialize the map view.
     */
    override fun onMapReady(map: GoogleMap?) {
        // May be null, so the settings below apply only when a map is present.
        googleMap = map

        googleMap?.uiSettings?.apply {
            //gestures off
            isScrollGesturesEnabled = false
            isMapToolbarEnabled = false
            isZoomGesturesEnabled = false
            isZoomControlsEnabled = false
        }
    }

    /**
     * Update the map marker based on the location update.
     */
    fun updateLocation(location: Location, animate: Boolean) {
        val latLng = LatLng(location.latitude, location.longitude)

        googleMap?.let { googleMap ->
            if (mapMarker == null) {
                // The created marker is cached, so later calls reposition it instead of adding
                // duplicates.
                mapMarker = googleMap.addMarker(
                    MarkerOptions().icon(bitmapDescriptor)
                        .position(latLng)
                )
            } else {
                mapMarker?.position = latLng
            }

            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM_VAL)

            if (animate) {
                googleMap.animateCamera(cameraUpdate)
            } else {
                googleMap.moveCamera(cameraUpdate)
            }
        }
    }
}
