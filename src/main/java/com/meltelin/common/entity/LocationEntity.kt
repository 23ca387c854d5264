/*
 * Copies a Location model's label, coordinates and angle into a LocationEntity and back, field by
 * field. No value is converted and no user is attached, so a round trip returns equal values.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.cameras.Location

data class LocationEntity(
    val label: String,
    val latitude: Double,
    val longitude: Double,
    val angle: Int
) {
    companion object {
        fun fromLocationModel(
            location: Location
        ): LocationEntity {
            return LocationEntity(
                label = location.label,
                latitude = location.latitude,
                longitude = location.longitude,
                angle = location.angle
            )
        }

        fun toLocationModel(locationEntity: LocationEntity): Location {
            return Location(
                label = locationEntity.label,
                latitude = locationEntity.latitude,
                longitude = locationEntity.longitude,
                angle = locationEntity.angle
            )
        }
    }
}
