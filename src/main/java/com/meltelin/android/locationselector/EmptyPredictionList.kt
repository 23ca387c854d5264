package com.meltelin.android.locationselector

import com.google.android.libraries.places.api.model.AutocompletePrediction

/*
 * Method wrapper returning an empty prediction list.
 */
internal object EmptyPredictionList : Function0<MutableList<AutocompletePrediction>> {
    /**
     * Returns a new list on each call, so callers never share one.
     */
    override fun invoke(): MutableList<AutocompletePrediction> {
        return mutableListOf()
    }
}
