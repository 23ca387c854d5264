package com.meltelin.cameras.playback

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import kotlinx.android.parcel.Parcelize

private const val TAG = "Playback_Lock"

/**
 * Identifies a holder that disables playback for a tag; stored in the lock map.
 */
@Parcelize
data class PlaybackLock(val id: String) : Parcelable {
    init {
        Log.v(TAG, "New PlaybackLock created with id '$id'")
    }

    override fun toString(): String = id

    override fun hashCode(): Int = id.hashCode()

    /**
     * Locks match by id alone, so a separate instance with the same id removes a lock another
     * instance added.
     */
    override fun equals(other: Any?): Boolean {
        val otherLock = other as? PlaybackLock ?: return false
        return otherLock.id == id
    }
}
