/*
 * Pairs a camera with a HISTORY or LIVE target and optional timestamp.
 */
package com.meltelin.android.notification.comms

import com.meltelin.common.models.cameras.Camera

data class DeepLinkEvent(val type: Type, val camera: Camera, val timestamp: Long = -1) {
    enum class Type {
        HISTORY, LIVE
    }
}
