/*
 * Moves the fragment's map to a place once its details have been fetched, centring the camera on
 * the place's coordinates at zoom 17. It reaches the map through the public fragment of the
 * PlaceSelectionListener that created it.
 */
package com.meltelin.android.locationselector

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.net.FetchPlaceResponse

/*
 * Success listener for Places API details
 */
internal class PlaceDetailsSuccessListener(
    private val clickListener: PlaceSelectionListener
) : OnSuccessListener<FetchPlaceResponse> {

    override fun onSuccess(response: FetchPlaceResponse?) {
        val place = response!!.place

        // Move the map to the place that was selected
        val placeUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .target(place.latLng)
                .zoom(17f)
                .build()
        )

        // moveCamera jumps straight to the new position without animating.
        clickListener.fragment.map.moveCamera(placeUpdate)
    }
}
