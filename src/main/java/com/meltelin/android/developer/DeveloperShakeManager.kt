package com.meltelin.android.developer

import android.content.Context
import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import kotlin.math.sqrt

/**
 * Tells its listener when the device is shaken, from the accelerometer, between onStart and
 * onStop. A dismissed dialog (the developer panel) starts listening again.
 */
class DeveloperShakeManager(
    private val context: Context,
    private val listener: ShakeListener
) : SensorEventListener {

    interface ShakeListener {
        fun onShake()
    }

    companion object {
        /**
         * Acceleration, in multiples of gravity, that counts as a shake.
         */
        const val SHAKE_THRESHOLD_GRAVITY = 2.7f
        /**
         * Shakes closer together than this count once.
         */
        const val SHAKE_INTERVAL_MS = 500L
    }

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var lastShakeTime = -SHAKE_INTERVAL_MS

    fun onCreate() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    fun onStart() {
        accelerometer?.let {
            sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun onStop() {
        sensorManager?.unregisterListener(this)
    }

    fun onDismiss(dialog: DialogInterface?) {
        onStart()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val gX = event.values[0] / SensorManager.GRAVITY_EARTH
        val gY = event.values[1] / SensorManager.GRAVITY_EARTH
        val gZ = event.values[2] / SensorManager.GRAVITY_EARTH
        val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastShakeTime >= SHAKE_INTERVAL_MS) {
                lastShakeTime = now
                listener.onShake()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
