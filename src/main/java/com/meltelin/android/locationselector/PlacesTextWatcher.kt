/*
 * Starts an autocomplete search whenever the search box's text changes and holds at least two
 * characters. Each response goes to a PredictionsSuccessListener, which reads this watcher's
 * public adapter to replace the shown suggestions. Shorter text sends no request and leaves the
 * previous suggestions in place.
 */
package com.meltelin.android.locationselector

import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.meltelin.android.R

/*
 * Text watcher that performs searches when the user inputs text
 */
internal class PlacesTextWatcher(
    private val fragment: LocationSelectorFragment,
    private val placesClient: PlacesClient,
    val adapter: LocationSelectorFragment.PlacesAutocompleteAdapter
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val text = fragment.view!!.findViewById<AutoCompleteTextView>(R.id.autocomplete_text)

        // The text is read from the fragment's view, not from the editable argument.
        val searchText = text.text.toString()
        if (searchText.length >= MINIMUM_SEARCH_LENGTH) {
            val request = FindAutocompletePredictionsRequest.builder()
                .setQuery(searchText)
                .build()

            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(PredictionsSuccessListener(this))
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    companion object {
        /**
         * With 2, typing "P" sends nothing, while "Pa" sends a query.
         */
        private const val MINIMUM_SEARCH_LENGTH = 2
    }
}
