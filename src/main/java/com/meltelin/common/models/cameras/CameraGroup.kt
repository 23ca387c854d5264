/*
 * Models a camera group that Moshi decodes from JSON and that Android passes between components as
 * a Parcelable. Camera IDs and the organization are both computed lazily, on first access, and
 * cached. The companion comparator orders groups for display. CREATOR reads the fields in exactly
 * the order writeToParcel writes them, and both recurse into nested groups.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.isEmpty
import com.meltelin.common.models.organization.Organization

/**
 * In-memory representation of a camera group used throughout the apps.
 */
@JsonClass(generateAdapter = true)
data class CameraGroup(
        @Json(name = "cameraGroupId") val id: String = "",
        @Json(name = "cameraGroups") val nestedCameraGroupId: List<String> = listOf(),
        @Json(name = "cameras") val oldCameraIds: List<String> = listOf(),
        @Json(name = "organizationId") val orgId: String = "",
        @Json(name = "sortOrder") val sortOrder: List<String> = listOf(),
        @Json(name = "name") val name: String? = null,
        @Json(name = "vayuSensor") val sensorIds: List<String> = listOf(),
        @Transient var parentGroupId: String = "",
        @Transient var parentGroupName: String = "",
        @Transient var nestedCameraGroupList: List<CameraGroup> = listOf(),
        @Transient val appState: AppState = AppState,
        @Transient val isFavorite: Boolean = false,
) : Parcelable {
    // Remove duplicates, merge two lists and uses the sort order
    // It eliminates no-longer exist camera IDs
    private val cameraIdsLazy by lazy {
        // Example: sortOrder [b, x] and oldCameraIds [a, b] build [b, x, a], and the intersect
        // yields [b, a]. Sorted IDs come first, unsorted ones follow in their original order, IDs
        // missing from oldCameraIds are dropped and duplicates collapse.
        val newSet = mutableListOf<String>().apply {
            addAll(sortOrder)
            addAll(oldCameraIds.subtract(sortOrder))
        }
        newSet.intersect(oldCameraIds).toList()
    }

    /**
     * Resolved once, on the first getOrganization call, so later changes in appState for this
     * orgId are not seen by this instance.
     */
    private val organizationLazy by lazy { appState.getOrgByIdOrThrow(orgId) }
    fun getOrganization() = organizationLazy

    val cameraIds: List<String>
        get() = cameraIdsLazy

    /** Number of cameras in this group */
    val size: Int
        get() = cameraIds.size

    companion object {
        // Empty groups and groups without a name go last, the rest is sorted by parent group name and name
        val comparator: Comparator<CameraGroup> = Comparator { cg1, cg2 ->
            when {
                cg1 === cg2 -> 0
                // Two distinct instances with the same id compare as equal, whatever their names.
                cg1.id == cg2.id -> 0
                // Groups for which isEmpty holds sort after all others, before any name is
                // considered.
                cg1.isEmpty() && cg2.isEmpty() -> 0
                cg1.isEmpty() && !cg2.isEmpty() -> 1
                !cg1.isEmpty() && cg2.isEmpty() -> -1
                // Among non-empty groups, unnamed ones go after named ones.
                cg1.name == null && cg2.name == null -> 0
                cg1.name == null -> 1
                cg2.name == null -> -1
                else -> (cg1.parentGroupName + cg1.name).compareTo(cg2.parentGroupName + cg2.name)
            }
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CameraGroup> = object : Parcelable.Creator<CameraGroup> {
            // Each field is read in the same sequence writeToParcel writes it, so a change to one
            // method must be mirrored in the other.
            override fun createFromParcel(parcel: Parcel): CameraGroup = CameraGroup(
                    id = parcel.readString()!!,
                    nestedCameraGroupId = parcel.createStringArrayList()!!,
                    oldCameraIds = parcel.createStringArrayList()!!,
                    orgId = parcel.readString()!!,
                    sortOrder = parcel.createStringArrayList()!!,
                    name = parcel.readString(),
                    sensorIds = parcel.createStringArrayList()!!,
                    parentGroupId = parcel.readString()!!,
                    parentGroupName = parcel.readString()!!,
                    nestedCameraGroupList = MutableList(parcel.readInt()) { CameraGroup.CREATOR.createFromParcel(parcel) },
                    appState = (if (parcel.readInt() != 0) AppState else null)!!,
                    isFavorite = parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<CameraGroup?>(size)
        }
    }

    //region Parcelable related methods

    override fun describeContents() = 0

    /**
     * Each nested group writes its full field sequence inline, right after the count.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeStringList(nestedCameraGroupId)
        dest.writeStringList(oldCameraIds)
        dest.writeString(orgId)
        dest.writeStringList(sortOrder)
        dest.writeString(name)
        dest.writeStringList(sensorIds)
        dest.writeString(parentGroupId)
        dest.writeString(parentGroupName)
        dest.writeInt(nestedCameraGroupList.size)
            .also { nestedCameraGroupList.forEach { nestedCameraGroup -> nestedCameraGroup.writeToParcel(dest, 0) } }
        dest.writeInt(if (appState != null) 1 else 0)
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    //endregion Parcelable related methods
}
