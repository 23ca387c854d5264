/*
 * Maps a camera Model to a flat record tagged with the owning userId and back again. The special
 * aspect ratio list is handed to AspectRatioEntities in both directions. The userId exists only on
 * the entity side: fromModelModel adds it and toModelModel drops it.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.cameras.Model

data class ModelEntity(
        val modelId: Int,
        val defaultAspectHeight: Int,
        val defaultAspectWidth: Int,
        val hasAudio: Boolean,
        val hasFisheye: Boolean,
        val hasWifi: Boolean,
        val displayName: String?,
        val specialAspectRatios: AspectRatioEntities,
        val userId: String
) {
    companion object {
        /**
         * Arguments are positional, so the height and width order and the three Boolean flags must
         * follow the constructor order exactly; a swap would still compile and silently mix up
         * values.
         */
        fun fromModelModel(model: Model, userId: String): ModelEntity {
            return ModelEntity(
                    model.id,
                    model.defaultAspectHeight,
                    model.defaultAspectWidth,
                    model.hasAudio,
                    model.hasFisheye,
                    model.hasWifi,
                    model.displayName,
                    AspectRatioEntities.fromListOfSpecialAspectRatio(model.specialAspectRatios),
                    userId
            )
        }

        fun toModelModel(modelEntity: ModelEntity): Model {
            return Model(
                    modelEntity.modelId,
                    modelEntity.defaultAspectHeight,
                    modelEntity.defaultAspectWidth,
                    modelEntity.hasAudio,
                    modelEntity.hasFisheye,
                    modelEntity.hasWifi,
                    modelEntity.displayName,
                    AspectRatioEntities.toListOfSpecialAspectRatio(modelEntity.specialAspectRatios)
            )
        }
    }
}
