/*
 * Handles a tap on an autocomplete suggestion. It empties and unfocuses the search box, asks the
 * Places client for the chosen place's coordinates, and hides the keyboard. The fetch result goes
 * to a PlaceDetailsSuccessListener, which reaches back through this listener's public fragment to
 * move its map. All three view steps look up the same text box by its id in the fragment's view.
 */
package com.meltelin.android.locationselector

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.meltelin.android.R

/*
 * Click listener for selecting a place in the autocomplete list
 */
internal class PlaceSelectionListener(
    val fragment: LocationSelectorFragment,
    private val adapter: LocationSelectorFragment.PlacesAutocompleteAdapter,
    private val placesClient: PlacesClient,
    private val inputManager: InputMethodManager
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val prediction = adapter.getItem(position)

        // Clear the text in the text box
        fragment.view!!.findViewById<AutoCompleteTextView>(R.id.autocomplete_text).setText(null)
        fragment.view!!.findViewById<AutoCompleteTextView>(R.id.autocomplete_text).clearFocus()

        // Fetch details for the place that was selected
        val placeId = prediction.placeId
        // Only LAT_LNG is requested, the one field PlaceDetailsSuccessListener reads.
        val placeFields = listOf(Place.Field.LAT_LNG)
        val request = FetchPlaceRequest.newInstance(placeId, placeFields)

        // No failure listener is attached, so a failed fetch leaves the map where it was.
        placesClient.fetchPlace(request)
            .addOnSuccessListener(PlaceDetailsSuccessListener(this))

        // Hide the keyboard
        inputManager.hideSoftInputFromWindow(fragment.view!!.findViewById<AutoCompleteTextView>(R.id.autocomplete_text).windowToken, 0)
    }
}
