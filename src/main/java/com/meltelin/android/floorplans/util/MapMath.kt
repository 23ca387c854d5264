/*
 * Converts between latitude/longitude and pixel positions on a floor plan image that is turned by
 * rotation degrees inside a north/south/east/west box. getLocationXY and getLocationLatLng are
 * mirror images of each other. Both scale the box so that it spans the bounding box of the rotated
 * image, measure from the centre, and undo or apply the rotation. getAdjustedBounds trims a box by
 * the rotation padding. getFovSpread picks a camera's field of view in degrees from its fisheye
 * mode, model number or zoom motor.
 */
package com.meltelin.android.floorplans.util

import android.util.Log
import com.meltelin.cameras.model.CameraMotorStatus
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.models.cameras.Camera
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * With legacyFloorPlan set, getLocationXY works in initialWidth/initialHeight pixels and then
 * scales the result to floorWidth/floorHeight.
 */
class MapMath(
    private val floorWidth: Double,
    private val floorHeight: Double,
    private val initialWidth: Double,
    private val initialHeight: Double,
    private val north: Double,
    private val west: Double,
    private val south: Double,
    private val east: Double,
    rotation: Double,
    private val legacyFloorPlan: Boolean = false
) {

    companion object {
        private const val LOG_TAG = "MapMath"
        /**
         * Field of view angles in degrees returned by getFovSpread.
         */
        const val D30_50_MAX_FOV = 86f
        const val D30_50_MIN_FOV = 41f
        const val D40_FOV = 97f
        const val WIDE_ANGLE_FOV = 180f
        const val FULL_ANGLE_FOV = 360f

        // Shrinks the bounds by the padding between the rotated floor's bounding box and its diagonal
        fun getAdjustedBounds(
            width: Double,
            height: Double,
            rotation: Double,
            north: Double,
            east: Double,
            west: Double,
            south: Double
        ): Bounds {
            // Example: width 3, height 4 and rotation 0 give a diagonal of 5 and padding of
            // (5-3)/5/2 = 0.2 across and 0.1 down, so an east-west span of 10 moves east and west
            // in by 2 each.
            val diagonal = sqrt(width.pow(2) + height.pow(2))
            val radians = Math.toRadians(rotation)
            val boundWidth = abs(cos(radians) * width) + abs(sin(radians) * height)
            val boundHeight = abs(width * sin(radians)) + abs(height * cos(radians))
            val paddingWidth = (diagonal - boundWidth) / diagonal / 2
            val paddingHeight = (diagonal - boundHeight) / diagonal / 2
            val plusX = (east - west) * paddingWidth
            val plusY = (north - south) * paddingHeight
            return Bounds(
                north = north - plusY,
                east = east - plusX,
                west = west + plusX,
                south = south + plusY
            )
        }
    }

    /**
     * Converted once; both conversions rotate by this same angle.
     */
    private val theta = Math.toRadians(rotation)

    fun getLocationXY(latitude: Double, longitude: Double): LocationXY {
        val width = if (legacyFloorPlan) initialWidth else floorWidth
        val height = if (legacyFloorPlan) initialHeight else floorHeight
        Log.v(LOG_TAG, "getLocationXY - latitude: $latitude, longitude: $longitude")

        val distanceLat = north - south
        val distanceLong = east - west
        Log.v(LOG_TAG, "getLocationXY - distanceLat: $distanceLat, distanceLong: $distanceLong")

        // Size of the box that encloses the rotated image; a 100x50 image at 90 degrees gives
        // 50x100.
        val boundWidth = abs(cos(theta) * width) + abs(sin(theta) * height)
        val boundHeight = abs(sin(theta) * width) + abs(cos(theta) * height)
        Log.v(LOG_TAG, "getLocationXY - boundWidth: $boundWidth, boundHeight: $boundHeight")

        // The lat/long box is taken to span exactly that enclosing box, so a 50-pixel-high box
        // over 10 degrees gives 5 pixels per degree.
        val pixelPerDegreeLat = boundHeight / distanceLat
        val pixelPerDegreeLong = boundWidth / distanceLong
        Log.v(
            LOG_TAG,
            "getLocationXY - pixelPerDegreeLat: $pixelPerDegreeLat, pixelPerDegreeLong: $pixelPerDegreeLong"
        )

        val centerLat = north - distanceLat / 2
        val centerLong = west + distanceLong / 2
        Log.v(LOG_TAG, "getLocationXY - centerLat: $centerLat, centerLong: $centerLong")

        // Offsets from the box centre in pixels, with y growing northward.
        val boundX = (longitude - centerLong) * pixelPerDegreeLong
        val boundY = (latitude - centerLat) * pixelPerDegreeLat
        Log.v(LOG_TAG, "getLocationXY - boundX: $boundX, boundY: $boundY")

        val thetaBound = atan2(boundY, boundX)
        // cos(thetaFloor) is cos(theta - thetaBound) and sin(thetaFloor) is -sin(thetaBound -
        // theta), so the point is turned back by the rotation and its y is flipped to grow
        // downward as image rows do.
        val thetaFloor = (2 * Math.PI) - (thetaBound - theta)
        Log.v(LOG_TAG, "getLocationXY - thetaBound: $thetaBound, thetaFloor: $thetaFloor")

        val distance = sqrt(boundX.pow(2) + boundY.pow(2))
        Log.v(LOG_TAG, "getLocationXY - distance: $distance")

        val floorX = distance * cos(thetaFloor)
        val floorY = distance * sin(thetaFloor)
        Log.v(LOG_TAG, "getLocationXY - floorX: $floorX, floorY: $floorY")

        // Example with rotation 0, a 100x50 image, north 10, south 0, east 20 and west 0: latitude
        // 7 and longitude 14 give a bound offset of (20, 10), a floor offset of (20, -10) and a
        // pixel position of (70, 15).
        val realX = width / 2 + floorX
        val realY = height / 2 + floorY
        Log.v(LOG_TAG, "getLocationXY - x: $realX, y: $realY")

        if (legacyFloorPlan) {
            // Example: realX 400 on an initialWidth of 1000 with a floorWidth of 500 gives 200.
            val locationX = floorWidth * (realX / initialWidth)
            val locationY = floorHeight * (realY / initialHeight)
            Log.v(LOG_TAG, "getLocationXY - locationX: $locationX, locationY: $locationY")
            return LocationXY(x = locationX.toInt(), y = locationY.toInt())
        }

        // toInt truncates toward zero, so 70.9 becomes 70.
        return LocationXY(x = realX.toInt(), y = realY.toInt())
    }

    fun getFovSpread(camera: Camera, motorStatus: CameraMotorStatus?): Float {
        // The fisheye mode is checked first, then the model number, then the zoom motor; the first
        // match wins.
        val extendedStatus = camera.getStatus()
        val fisheyeMode = extendedStatus.fisheyeMode
        when (fisheyeMode) {
            "desktop-4-normal" -> return FULL_ANGLE_FOV
            "wall-180-pano" -> return WIDE_ANGLE_FOV
        }
        when (camera.modelNum) {
            200 -> return WIDE_ANGLE_FOV
            300 -> return D40_FOV
        }
        if (motorStatus != null) {
            // Interpolate between min and max field of view by the zoom motor position
            val zoomMotor = motorStatus.motors.zoom
            val range = zoomMotor.high - zoomMotor.low
            // pos 0 (at low) gives the max FOV of 86 and pos 1 (at high) the min of 41. Equal high
            // and low leave no range, and the result is not finite.
            val pos = (zoomMotor.value - zoomMotor.low).toFloat() / range
            // Example: low 0, high 100 and value 50 give pos 0.5 and 41 + 45 * 0.5 = 63.5 degrees.
            return D30_50_MIN_FOV + (D30_50_MAX_FOV - D30_50_MIN_FOV) * (1 - pos)
        }
        // Returned when no fisheye mode, model number or motor status matched.
        return 0f
    }

    fun getLocationLatLng(x: Double, y: Double): LatLong {
        Log.v(LOG_TAG, "getLocationLatLng - x: $x, y: $y")

        // Moves the origin to the image centre, the reverse of the half-size offset added in
        // getLocationXY.
        val floorX = x - floorWidth / 2
        val floorY = y - floorHeight / 2
        Log.v(LOG_TAG, "getLocationLatLng - floorX: $floorX, floorY: $floorY")

        val distanceLat = north - south
        val distanceLong = east - west
        Log.v(LOG_TAG, "getLocationLatLng - distanceLat: $distanceLat, distanceLong: $distanceLong")

        val boundWidth = abs(floorWidth * cos(theta)) + abs(floorHeight * sin(theta))
        val boundHeight = abs(floorWidth * sin(theta)) + abs(floorHeight * cos(theta))
        Log.v(LOG_TAG, "getLocationLatLng - boundWidth: $boundWidth, boundHeight: $boundHeight")

        val pixelPerDegreeLat = boundHeight / distanceLat
        val pixelPerDegreeLong = boundWidth / distanceLong
        Log.v(
            LOG_TAG,
            "getLocationLatLng - pixelPerDegreeLat: $pixelPerDegreeLat, pixelPerDegreeLong: $pixelPerDegreeLong"
        )

        val centerLat = north - distanceLat / 2
        val centerLong = west + distanceLong / 2
        Log.v(LOG_TAG, "getLocationLatLng - centerLat: $centerLat, centerLong: $centerLong")

        val thetaFloor = atan2(floorY, floorX)
        // cos and sin of thetaBound equal those of theta - thetaFloor, undoing the flip and
        // rotation in getLocationXY; pixel (70, 15) from its example gives a floor offset of (20,
        // -10), a bound offset of (20, 10) and latitude 7, longitude 14 again.
        val thetaBound = (2 * Math.PI) - (thetaFloor - theta)
        Log.v(LOG_TAG, "getLocationLatLng - thetaBound: $thetaBound, thetaFloor: $thetaFloor")

        val distanceFloor = sqrt(floorX.pow(2) + floorY.pow(2))
        Log.v(LOG_TAG, "getLocationLatLng - distanceFloor: $distanceFloor")

        val boundX = distanceFloor * cos(thetaBound)
        val boundY = distanceFloor * sin(thetaBound)
        Log.v(LOG_TAG, "getLocationLatLng - boundX: $boundX, boundY: $boundY")

        val latitude = centerLat + (boundY) / pixelPerDegreeLat
        val longitude = centerLong + (boundX) / pixelPerDegreeLong
        Log.v(LOG_TAG, "getLocationLatLng - latitude: $latitude, longitude: $longitude")

        return LatLong(latitude, longitude)
    }
}
