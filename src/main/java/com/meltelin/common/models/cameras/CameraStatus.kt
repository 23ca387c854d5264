/*
 * Holds one camera's reported status, which Moshi reads from JSON and Android passes between
 * components as a Parcelable. The server's raw state string is kept as stateString and turned
 * lazily into a State, which also takes isOnline into account. Each State maps to a coarser
 * SimplifiedState. writeToParcel and the Creator must use the same field order, and the derived
 * state is never parcelled but is rebuilt from stateString and isOnline.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.CalendarConsts
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class CameraStatus(
    val cameraId: String = "",
    val fisheyeMode: String? = null,
    val isOnline: Boolean = false,
    @Json(name = "lastOnline") val lastOnlineSecs: Long = -1,
    val rotation: Int = 0,
    val storageDays: Int = 0,
    @Json(name = "state") val stateString: String? = State.UNKNOWN.constStringVal
) : Parcelable {
    /**
     * Matching ignores case through lowercase(Locale.ROOT), and a null or unrecognised string
     * becomes UNKNOWN. CLEAN and INITIALIZING pass through unchanged, and every other result
     * becomes OFFLINE when isOnline is false. For example, "LIVE" with isOnline false gives
     * OFFLINE, while "clean" with isOnline false stays CLEAN.
     */
    val state: State by lazy {
        when (stateString?.lowercase(Locale.ROOT)) {
            State.INITIALIZING.constStringVal -> State.INITIALIZING
            State.LIVE.constStringVal -> State.LIVE
            State.UPDATE_STARTED.constStringVal -> State.UPDATE_STARTED
            State.UPDATE_STARTUP.constStringVal -> State.UPDATE_STARTUP
            State.CLEAN.constStringVal -> State.CLEAN
            State.REBOOTING.constStringVal -> State.REBOOTING
            State.STARTING.constStringVal -> State.STARTING
            State.UPDATING.constStringVal -> State.UPDATING
            else -> State.UNKNOWN
        }.run {
            when (this) {
                State.CLEAN, State.INITIALIZING -> this
                else -> if (!isOnline) State.OFFLINE else this
            }
        }
    }
    val lastOnlineMillis: Long
        get() = lastOnlineSecs * CalendarConsts.ONE_SECOND

    val simplifiedState: SimplifiedState
        get() = state.simplified

    /**
     * constStringVal is the lowercase text compared against stateString, and simplified sorts each
     * state into one of three coarse groups.
     */
    enum class State(val constStringVal: String, val simplified: SimplifiedState) {
        // Live both when the device is online and operating normally
        LIVE("live", SimplifiedState.LIVE),

        CLEAN("clean", SimplifiedState.OFFLINE),

        // Not replaced by OFFLINE when the camera is offline; check isOnline for that.
        INITIALIZING("initializing", SimplifiedState.OFFLINE),
        STARTING("starting", SimplifiedState.LIVE),

        // Reported state is not clean or initializing, but isOnline is false
        OFFLINE("live", SimplifiedState.OFFLINE),

        UPDATE_STARTED("update-started", SimplifiedState.LIVE),
        UPDATING("updating", SimplifiedState.UPDATING),
        UPDATE_STARTUP("update-startup", SimplifiedState.UPDATING),
        REBOOTING("rebooting", SimplifiedState.OFFLINE),
        UNKNOWN("unknown", SimplifiedState.OFFLINE)
    }

    enum class SimplifiedState {
        LIVE, UPDATING, OFFLINE
    }

    override fun describeContents() = 0
    /**
     * The field order here must match the constructor argument order read back in
     * Creator.createFromParcel, and isOnline is stored as an int, 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
        parcel.writeString(fisheyeMode)
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeLong(lastOnlineSecs)
        parcel.writeInt(rotation)
        parcel.writeInt(storageDays)
        parcel.writeString(stateString)
    }

    class Creator : Parcelable.Creator<CameraStatus> {
        /**
         * cameraId is asserted non-null, which holds for parcels from writeToParcel because
         * cameraId is a non-null String.
         */
        override fun createFromParcel(`in`: Parcel) = CameraStatus(
            `in`.readString()!!,
            `in`.readString(),
            `in`.readInt() != 0,
            `in`.readLong(),
            `in`.readInt(),
            `in`.readInt(),
            `in`.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<CameraStatus?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraStatus> = Creator()
    }
}
