/*
 * Holds the selected cell rectangle's two corners across view state saving, on top of View's own
 * saved state. The parcel constructor reads the corners in the same order writeToParcel writes
 * them, after the superclass data, and the creator rebuilds instances from a parcel.
 */
package com.meltelin.cameras.views

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.meltelin.cameras.util.Cell

internal class State : View.BaseSavedState {
    var topLeft: Cell? = null
    var bottomRight: Cell? = null

    constructor(superState: Parcelable?) : super(superState)
    /**
     * The reads must stay in the same order as the writes in writeToParcel, or the corners are
     * swapped.
     */
    constructor(parcel: Parcel) : super(parcel) {
        topLeft = parcel.readParcelable(Cell::class.java.classLoader)
        bottomRight = parcel.readParcelable(Cell::class.java.classLoader)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(topLeft, flags)
        out.writeParcelable(bottomRight, flags)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<State> {
        override fun createFromParcel(parcel: Parcel): State {
            return State(parcel)
        }

        override fun newArray(size: Int): Array<State?> {
            return arrayOfNulls(size)
        }
    }
}
