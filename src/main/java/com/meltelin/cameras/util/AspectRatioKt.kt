/*
 * Works out a camera's displayed aspect ratio from its model and current status. The fisheye mode
 * picks a model-specific ratio, or the model default if none matches, and a quarter-turn rotation
 * swaps the sides.
 */
@file:JvmName("AspectRatioKt")

package com.meltelin.cameras.util

import com.meltelin.cameras.status.getStatus
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.Model

// Named apart on the JVM, where its getter would clash with getAspectRatio().
val Camera.aspectRatio: AspectRatio
    @JvmName("aspectRatioOf") get() = getAspectRatio()

fun Camera.getAspectRatio(): AspectRatio {
    val unrotatedAspect = getUnrotatedAspect(model, getStatus().fisheyeMode)
    // A rotation of 90 or 270 turns 16:9 into 9:16, while 0 and 180 keep it.
    return if (getStatus().rotation % 180 != 0) AspectRatio(unrotatedAspect.second, unrotatedAspect.first)
    else AspectRatio(unrotatedAspect.first, unrotatedAspect.second)
}

private fun getUnrotatedAspect(model: Model, fisheyeMode: String?): Pair<Int, Int> {
    // A null mode becomes "wall-180-pano" on fisheye models and stays null otherwise, so it
    // matches an entry with a null fisheyeMode.
    val mode = fisheyeMode ?: if (model.hasFisheye) "wall-180-pano" else null
    val specialAspect = model.specialAspectRatios.find { it.fisheyeMode == mode }
    return (specialAspect?.width ?: model.defaultAspectWidth) to (specialAspect?.height ?: model.defaultAspectHeight)
}
