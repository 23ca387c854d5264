package com.meltelin.android.locationselector

import android.view.View

/*
 * Click listener that passes the click on to the given location button
 */
internal class LocationButtonClickListener(private val locationButton: View) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Forwards the click, so the button's own listener runs as if tapped.
        locationButton.callOnClick()
    }
}
