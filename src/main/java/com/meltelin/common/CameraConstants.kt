/*
 * Shared camera values: rotation angles in degrees, where normal orientation is 180 and
 * upside-down 0, fisheye mode identifiers, and numeric model codes.
 */
package com.meltelin.common

object CameraConstants {
    const val ROTATION_NORMAL = 180
    const val ROTATION_UPSIDE_DOWN = 0
    const val ROTATION_RIGHT = 270
    const val ROTATION_LEFT = 90

    const val FISHEYE_MODE_DESKTOP_4_NORMAL = "desktop-4-normal"
    const val FISHEYE_MODE_WALL_180_PANO = "wall-180-pano"

    const val MODEL_NUM_D80 = 200
    const val MODEL_NUM_D40 = 300
    const val MODEL_NUM_CM61 = 400
    const val MODEL_NUM_D30 = 6
    const val MODEL_NUM_D30W = 7
    const val MODEL_NUM_D50W = 8
    const val MODEL_NUM_D50 = 10
}
