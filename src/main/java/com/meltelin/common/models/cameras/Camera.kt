/*
 * Holds one camera's settings, read from JSON by a Moshi-generated adapter and passed between
 * Android components as a Parcelable. Most JSON fields land in nullable underscore-prefixed
 * backing properties, and public getters turn a null into a fixed fallback. Lazy properties
 * resolve the codec, model, organization and time zone on first access, the model and organization
 * through the injected AppState. writeToParcel and Creator.createFromParcel read and write the
 * same fields in the same order, so any change to one must be made in the other.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.meltelin.common.AppState
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.util.CrashLogger
import java.util.TimeZone
import org.threeten.bp.ZoneId

/**
 * The generated adapter uses the constructor defaults only for keys that are absent, so a nullable
 * field can still hold an explicit JSON null; the getters below cover that case.
 */
@JsonClass(generateAdapter = true)
data class Camera(
    @Json(name = "cameraId") val id: String = "",
    /** See [Codec] */
    @Json(name = "codec") val codecInt: Int = -1,
    val floorId: String? = null,
    val hasAudio: Boolean = false,
    /**
     * @deprecated use [hasLiveAudio]
     */
    @Json(name = "liveAudioCapable") internal val _hasLiveAudio: Boolean? = false,
    /**
     * @deprecated use [hasTimelapse]
     */
    @Json(name = "hasTimelapse") internal val _hasTimelapse: Boolean? = false,
    /**
     * @see [hasVStreamSD]
     * @deprecated use [hasVStreamSD]
     */
    @Json(name = "hasVStreamSD") internal val _hasVStreamSD: Boolean? = false,
    /**
     * @see [hasVStreamHD]
     * @deprecated use [hasVStreamHD]
     */
    @Json(name = "hasVStreamHD") internal val _hasVStreamHD: Boolean? = false,
    /**
     * @see [hasVHistory]
     * @deprecated use [hasVHistory]
     */
    @Json(name = "hasVHistory") internal val _hasVHistory: Boolean? = false,
    /**
     * @deprecated use [hasMp4Sock]
     */
    @Json(name = "mp4sockVersion") internal val _mp4sockVersion: Int? = 0,
    /** @deprecated use [ipv4Address] */
    @Json(name = "ipv4Address") internal val _ipv4Address: String? = "",
    val ipv4Public: String = "",
    val isLocal: Boolean = false,
    val lanServerEnabled: Boolean = false,
    /**
     * @deprecated use [localHDCapable]
     */
    @Json(name = "localHDCapable") internal val _localHDCapable: Boolean? = false,
    /** @deprecated use [location] */
    @Json(name = "location") internal val _location: Location? = Location.DEFAULT_LOCATION,
    /**
     * @deprecated use [lowLatency]
     */
    @Json(name = "lowLatency") internal val _lowLatency: Boolean? = false,
    val modelNum: Int = -1,
    val name: String? = null,
    /** @deprecated use [organization] **/
    @Json(name = "organizationId") internal val orgId: String = "",
    /** @see [serialNumber] */
    @Json(name = "serialNumber") val _serialNumber: String? = "",
    /**
     * @deprecated use [timeZone] or [zoneId]
     */
    @Json(name = "timezone") internal val _timezoneString: String? = "",
    /** @deprecated use [version] */
    @Json(name = "version") internal val _version: String? = "",
    /**
     * @see [frameRate]
     */
    @Json(name = "videoFramerate") internal val _videoFramerate: Int? = 24,

    /**
     * @deprecated use [releaseChannel]
     **/
    @Json(name = "releaseChannel") internal val _releaseChannel: String? = "",

    @Transient internal var cameraGroupId: String? = null,

    @Transient val appState: AppState = AppState,
) : Parcelable {

    // Lazy, so an unknown code only throws on first access. The default codecInt of -1 throws, and
    // the failure is not cached, so each later read throws again.
    val codec: Codec by lazy { Codec.getFromCode(codecInt) }
    // Throws IllegalStateException when AppState has no model for modelNum; callers that can cope
    // with a missing model should use getModelOrNull instead.
    val model: Model by lazy {
        appState.getModelById(modelNum) ?: error("Unable to find Model '$modelNum' in AppState")
    }
    // When the organization is missing, this logs the problem and caches an empty Organization,
    // which stays in place even if AppState gains the org later.
    val organization: Organization by lazy {
        appState.getOrgById(orgId) ?: Organization().also {
            CrashLogger.logException(IllegalStateException("Org was null in Camera - provided dummy Organization"))
        }
    }
    // TimeZone.getTimeZone falls back to GMT for an ID it does not recognize, whereas zoneId below
    // throws for the same bad string; both read the fallback-aware timezoneString.
    val timeZone: TimeZone by lazy { TimeZone.getTimeZone(timezoneString) }
    val zoneId: ZoneId by lazy { ZoneId.of(timezoneString) }
    // Taken once from videoFramerate, so a null or absent framerate reads as 24.
    val frameRate: Int by lazy { videoFramerate }

    // cameraGroupId is transient and so is never read from JSON, but it is written to and read
    // back from the parcel, so a group set in memory survives parcelling.
    val groupId: String
        get() = cameraGroupId.orEmpty()

    // ========================================,=================================
    //                      Accessoires
    // ========================================,=================================
    fun getModelOrNull(): Model? = appState.getModelById(modelNum).also {
        // Logs a Throwable without throwing and still returns the null to the caller.
        if (it == null) CrashLogger.logException(Throwable("Unable to find Model '$modelNum' in AppState"))
    }

    /**
     * Falls back to [DEFAULT_TIME_ZONE] when _timezoneString is null or empty
     */
    internal val timezoneString: String
        get() = if (_timezoneString.isNullOrEmpty()) DEFAULT_TIME_ZONE else _timezoneString
    // A null address becomes an empty string, the same as the field default.
    val ipv4Address: String
        get() = _ipv4Address.orEmpty()
    /**
     * Falls back to the default location when none is set
     */
    val location: Location
        get() = _location ?: Location.DEFAULT_LOCATION
    // A null lowLatency from JSON reads as false.
    val lowLatency: Boolean
        get() = _lowLatency ?: false
    // A null serial number returns the literal text "null", while an empty JSON value stays empty,
    // so the two cases stay distinguishable.
    val serialNumber: String
        get() = _serialNumber ?: "null"

    val version: String
        get() = _version.orEmpty()

    // ========================================,=================================
    //                      Getters that account for nulls
    // ========================================,=================================
    val hasLiveAudio: Boolean
        get() = _hasLiveAudio ?: false
    val hasTimelapse: Boolean
        get() = _hasTimelapse ?: false
    val hasVStreamSD: Boolean
        get() = _hasVStreamSD ?: false
    val hasVStreamHD: Boolean
        get() = _hasVStreamHD ?: false
    val hasVHistory: Boolean
        get() = _hasVHistory ?: false
    val localHDCapable: Boolean
        get() = _localHDCapable ?: false
    /** @return 0 if unknown */
    val mp4sockVersion: Int
        get() = _mp4sockVersion ?: 0
    // True only for positive versions: 3 gives true, while 0, a null field (read as 0) or a
    // negative number give false.
    val hasMp4Sock: Boolean
        get() = mp4sockVersion > 0

    val releaseChannel: String
        get() = _releaseChannel.orEmpty()

    /** Defaults to 24 when unknown */
    val videoFramerate: Int
        get() = _videoFramerate ?: 24

    // ========================================,=================================
    //                         Codec
    // ========================================,=================================
    /** @property [constIntVal] the numeric codec code */
    enum class Codec(val constIntVal: Int) {
        /**
         * The declaration order differs from the codes, so ordinal does not match constIntVal
         * (H265 has ordinal 2 and code 2, H264_RAW has ordinal 1 and code 3); persist constIntVal,
         * never the ordinal.
         */
        H264(1), H264_RAW(3), H265(2);

        companion object {
            /**
             * Maps codes explicitly rather than searching values(), and rejects every other code,
             * for example 0 or -1, with IllegalArgumentException.
             */
            internal fun getFromCode(code: Int) = when (code) {
                1 -> H264
                2 -> H265
                3 -> H264_RAW
                else -> throw IllegalArgumentException("Unknown codec code $code")
            }
        }
    }

    // ========================================,=================================
    //                      Parcelable
    // ========================================,=================================
    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    // Nullable Boolean and Int fields are written as a presence flag followed by the value: true
    // becomes 1,1, false becomes 1,0 and null becomes a single 0. Strings go through writeString
    // directly, since it accepts null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(codecInt)
        parcel.writeString(floorId)
        parcel.writeInt(if (hasAudio) 1 else 0)
        if (_hasLiveAudio != null) { parcel.writeInt(1); parcel.writeInt(if  (_hasLiveAudio)1 else 0) } else parcel.writeInt(0)
        if (_hasTimelapse != null) { parcel.writeInt(1); parcel.writeInt(if  (_hasTimelapse)1 else 0) } else parcel.writeInt(0)
        if (_hasVStreamSD != null) { parcel.writeInt(1); parcel.writeInt(if  (_hasVStreamSD)1 else 0) } else parcel.writeInt(0)
        if (_hasVStreamHD != null) { parcel.writeInt(1); parcel.writeInt(if  (_hasVStreamHD)1 else 0) } else parcel.writeInt(0)
        if (_hasVHistory != null) { parcel.writeInt(1); parcel.writeInt(if  (_hasVHistory)1 else 0) } else parcel.writeInt(0)
        if (_mp4sockVersion != null) { parcel.writeInt(1); parcel.writeInt(_mp4sockVersion) } else parcel.writeInt(0)
        parcel.writeString(_ipv4Address)
        parcel.writeString(ipv4Public)
        parcel.writeInt(if (isLocal) 1 else 0)
        parcel.writeInt(if (lanServerEnabled) 1 else 0)
        if (_localHDCapable != null) { parcel.writeInt(1); parcel.writeInt(if  (_localHDCapable)1 else 0) } else parcel.writeInt(0)
        // Location writes its own fields inline here and createFromParcel reads them back through
        // Location.CREATOR, so Location's write and read order must agree as well.
        if (_location != null) { parcel.writeInt(1); _location.writeToParcel(parcel, 0) } else parcel.writeInt(0)
        if (_lowLatency != null) { parcel.writeInt(1); parcel.writeInt(if  (_lowLatency)1 else 0) } else parcel.writeInt(0)
        parcel.writeInt(modelNum)
        parcel.writeString(name)
        parcel.writeString(orgId)
        parcel.writeString(_serialNumber)
        parcel.writeString(_timezoneString)
        parcel.writeString(_version)
        if (_videoFramerate != null) { parcel.writeInt(1); parcel.writeInt(_videoFramerate) } else parcel.writeInt(0)
        parcel.writeString(_releaseChannel)
        parcel.writeString(cameraGroupId)
        // AppState itself is never written; only a marker int is. The reader puts the AppState
        // object back whenever the marker is nonzero.
        if (appState != null) { parcel.writeInt(1) } else parcel.writeInt(0)
    }

    companion object {
        const val EXTRA_KEY = "extra_camera"
        /**
         * Fallback used by timezoneString when the JSON time zone is null or empty.
         */
        const val DEFAULT_TIME_ZONE = "America/Los_Angeles"

        /**
         * Exposed as a static field with JvmField so Android's Parcelable lookup can find it by
         * name; nothing in Kotlin refers to it directly.
         */
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Camera> = Creator()
    }

    class Creator : Parcelable.Creator<Camera> {
        override fun createFromParcel(`in`: Parcel): Camera {
            // Positional arguments must follow the primary constructor order and the write order
            // exactly. id, ipv4Public and orgId are non-null fields, so their strings are asserted
            // with !!.
            return Camera(
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readString(),
                `in`.readInt() != 0,
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                if (`in`.readInt() != 0) `in`.readInt() else null,
                `in`.readString(),
                `in`.readString()!!,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                if (`in`.readInt() != 0) Location.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                `in`.readInt(),
                `in`.readString(),
                `in`.readString()!!,
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) `in`.readInt() else null,
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) AppState else throw NullPointerException("appState"))
        }

        /**
         * Returns an array filled with nulls, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<Camera?> {
            return arrayOfNulls(size)

        }
    }
}
