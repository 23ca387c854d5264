/*
 * Carries a landscape or portrait orientation together with a fragment tag string.
 */
package com.meltelin.cameras.comms

data class VideoAspectRatioEvent(
    val type: Type,
    val fragmentTag: String
) {
    enum class Type {
        LANDSCAPE,
        PORTRAIT
    }
}
