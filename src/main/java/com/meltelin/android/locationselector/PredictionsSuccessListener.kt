/*
 * Replaces the suggestion list with the predictions from each autocomplete response.
 */
package com.meltelin.android.locationselector

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse

/*
 * Success listener for Places API autocomplete
 */
internal class PredictionsSuccessListener(private val watcher: PlacesTextWatcher) :
    OnSuccessListener<FindAutocompletePredictionsResponse> {

    override fun onSuccess(response: FindAutocompletePredictionsResponse?) {

        // Clearing before addAll makes each response replace, not extend, the earlier suggestions.
        watcher.adapter.clear()
        watcher.adapter.addAll(response!!.autocompletePredictions)
        watcher.adapter.notifyDataSetChanged()
    }
}
