/*
 * Mirrors a camera's SpecialAspectRatio as a plain data class, with companion functions copying
 * its three fields in each direction.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.cameras.SpecialAspectRatio

data class SpecialAspectRatioEntity(
    val fisheyeMode: String,
    val height: Int,
    val width: Int
) {
    companion object {
        /**
         * Arguments are passed by position; height and width are both Int, so an order that
         * differs from the SpecialAspectRatio constructor would swap them silently.
         */
        fun fromSpecialAspectRatioModel(specialAspectRatio: SpecialAspectRatio) = SpecialAspectRatioEntity(
            specialAspectRatio.fisheyeMode,
            specialAspectRatio.height,
            specialAspectRatio.width
        )

        fun toSpecialAspectRatioModel(specialAspectRatioEntity: SpecialAspectRatioEntity) = SpecialAspectRatio(
            specialAspectRatioEntity.fisheyeMode,
            specialAspectRatioEntity.height,
            specialAspectRatioEntity.width
        )
    }
}
