/*
 * Batch helpers that map each status model to an entity for one user, or each entity back to a
 * model. Input order is kept, and an empty collection gives an empty list.
 */
@file:JvmName("CameraStatusEntityKt")

package com.meltelin.common.entity

import com.meltelin.common.models.cameras.CameraStatus

fun Collection<CameraStatus>.toEntities(userId: String): List<CameraStatusEntity> {
    return map {
        CameraStatusEntity.fromCameraStatusModel(it, userId)
    }
}

fun Collection<CameraStatusEntity>.toModels(): List<CameraStatus> {
    return map {
        CameraStatusEntity.toCameraStatusModel(it)
    }
}
