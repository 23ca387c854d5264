/*
 * Wraps a parcel id so a LiveCameraPlayer can pass through a Parcel, and lets the receiver claim
 * the player from LiveCameraPlayerManager at most once per instance. The claimed flag is written
 * along with the id, so a copy parcelled after claiming also refuses.
 */
package com.meltelin.cameras.playback

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.meltelin.cameras.media.LiveCameraPlayer

private const val TAG = "ParcelledLivePlayer"

/**
 * A [Parcelable] holding a parcel id that maps to a [LiveCameraPlayer]. The player can only be
 * un-parcelled once.
 */
class ParcelledLivePlayer(internal val parcelId: Long) : Parcelable {

    /**
     * Reads in the order writeToParcel writes: the id, then the flag. The flag's initializer runs
     * before this body, so the value read here is kept.
     */
    private constructor(parcel: Parcel) : this(parcel.readLong()) {
        wasUnParcelled = parcel.readBoolean()
    }

    private var wasUnParcelled = false

    /**
     * The first call sets the flag and delegates; later calls log an error and return null.
     */
    fun getLiveCameraPlayer(tag: String? = null): LiveCameraPlayer? = when {
        wasUnParcelled -> {
            Log.e(
                TAG,
                "ParcelledLivePlayer with parcel id '$parcelId' has already been un-parcelled, and cannot be un-parcelled again!"
            )
            null
        }
        else -> {
            wasUnParcelled = true
            Log.d(TAG, "Un-parcelling ParcelledLivePlayer with parcel id '$parcelId'")
            LiveCameraPlayerManager.unParcelLivePlayer(this, tag)
        }
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeLong(parcelId)
        dest?.writeBoolean(wasUnParcelled)
    }

    companion object {

        const val EXTRA_KEY: String = "PARCELLED_PLAYER"

        @JvmField
        val CREATOR: Parcelable.Creator<ParcelledLivePlayer> =
            object : Parcelable.Creator<ParcelledLivePlayer> {
                override fun createFromParcel(parcel: Parcel): ParcelledLivePlayer {
                    return ParcelledLivePlayer(parcel)
                }

                override fun newArray(size: Int): Array<ParcelledLivePlayer?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
