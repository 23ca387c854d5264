/*
 * Treats only LIVE and UPDATE_STARTED as playable; null and every other state are not.
 */
package com.meltelin.common.extensions.models

import com.meltelin.common.models.cameras.CameraStatus.State

fun State?.isPlayable() = when (this) {
    State.LIVE, State.UPDATE_STARTED -> true
    else -> false
}
