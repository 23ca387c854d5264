package com.meltelin.android.search.view

/**
 * Implemented by a parent fragment to be notified when the card's "hide" button is pressed.
 */
interface OrgSearchResultProvider {
    /**
     * Called when the hide button of VisualSearchResultFragment is pressed, but only if the parent
     * fragment implements this interface.
     */
    fun onFinish()
}
