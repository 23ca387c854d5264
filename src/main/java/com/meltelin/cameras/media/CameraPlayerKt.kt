/*
 * A package-internal counter plus a null-or-released check for CameraPlayer references.
 */
package com.meltelin.cameras.media

private const val TAG = "CameraPlayer"
internal var cameraPlayerCount = 0

fun CameraPlayer?.isNullOrReleased(): Boolean {
    return this == null || this.isReleased
}
