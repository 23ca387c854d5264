/*
 * Converts between a list of SpecialAspectRatio models and a wrapper entity that holds one
 * SpecialAspectRatioEntity per element. Each element's conversion is handed to
 * SpecialAspectRatioEntity, and input order is kept in both directions.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.cameras.SpecialAspectRatio

/**
 * a list of possible aspect ratio options.
 */
data class AspectRatioEntities(
    val aspectRatios: List<SpecialAspectRatioEntity>
) {


    companion object {
        /**
         * An empty input list gives an entity with an empty list, and the output always has one
         * entry per input element.
         */
        fun fromListOfSpecialAspectRatio(list: List<SpecialAspectRatio>): AspectRatioEntities {
            val aspectRatioEntities = ArrayList<SpecialAspectRatioEntity>()
            for (aspectRatio in list) {
                aspectRatioEntities.add(SpecialAspectRatioEntity.fromSpecialAspectRatioModel(aspectRatio))
            }
            return AspectRatioEntities(aspectRatioEntities)
        }

        /**
         * Walks the wrapped list in order, so a list built by fromListOfSpecialAspectRatio
         * converts back element by element.
         */
        fun toListOfSpecialAspectRatio(aspectRatioEntities: AspectRatioEntities): List<SpecialAspectRatio> {
            val listOfAspectRatio = ArrayList<SpecialAspectRatio>()
            for (aspectRatioEntity in aspectRatioEntities.aspectRatios) {
                listOfAspectRatio.add(SpecialAspectRatioEntity.toSpecialAspectRatioModel(aspectRatioEntity))
            }
            return listOfAspectRatio
        }
    }
}
