package com.meltelin.common.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A floor plan, parcelable and serialized to and from JSON through a generated Moshi adapter.
 *
 * @param bounds bounds of the floor plan, may be null
 * @param floorId ID of the floor
 * @param floorPlanId ID of the floor plan
 * @param metadata metadata of the floor plan, may be null
 * @param name name of the floor plan
 * @param rotation rotation of the floor plan, may be null
 * @param scale scale of the floor plan, may be null
 * @param userId ID of a user
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FloorPlan(
    @Json(name = "bounds") val bounds: Bounds? = null,
    @Json(name = "floorId") val floorId: String = "",
    @Json(name = "floorPlanId") val floorPlanId: String = "",
    @Json(name = "metadata") val metadata: FloorPlanMetaData? = null,
    @Json(name = "name") val name: String = "",
    @Json(name = "rotation") val rotation: Double? = null,
    @Json(name = "scale") val scale: Double? = null,
    val userId: String = "",
) : Parcelable {
    /**
     * Returns this floor plan bounds if not null, else returns a new empty
     * [Bounds].
     */
    fun requireBounds(): Bounds = bounds ?: Bounds()
}
