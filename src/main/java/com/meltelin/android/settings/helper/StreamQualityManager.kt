/*
 * Keeps each camera's preferred stream quality in memory and tells registered listeners when it
 * changes. Reads fall back to the camera's SD quality until a value is set. Toggling switches
 * between standard and high through the same setter, so it notifies too. Listeners register under
 * a camera id, but each change goes to the listeners of every camera, each receiving the changed
 * camera's id.
 */
package com.meltelin.android.settings.helper

import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.media.getHD
import com.meltelin.cameras.media.getSD
import com.meltelin.common.models.cameras.Camera

import javax.inject.Singleton

@Singleton
class StreamQualityManager {
    private val streamQualityMap = mutableMapOf<String, StreamQuality>()
    private val streamQualityListeners = mutableMapOf<String, MutableSet<StreamQualityListener>>()

    fun getPreferredStreamQuality(camera: Camera): StreamQuality {
        return streamQualityMap[camera.id] ?: camera.getSD()
    }

    @Synchronized
    fun setPreferredStreamQuality(cameraId: String, streamQuality: StreamQuality) {
        streamQualityMap[cameraId] = streamQuality
        notifyStreamQualityChanged(cameraId, streamQuality)
    }

    @Synchronized
    fun togglePreferredStreamQuality(camera: Camera) {
        // Any quality other than these two leaves the setting unchanged.
        when (getPreferredStreamQuality(camera)) {
            StreamQuality.STANDARD_VSTREAM -> setPreferredStreamQuality(camera.id, camera.getHD())
            StreamQuality.HIGH_VSTREAM -> setPreferredStreamQuality(camera.id, camera.getSD())
        }
    }

    @Synchronized
    fun observe(cameraId: String, listener: StreamQualityListener) {
        if (!streamQualityListeners.containsKey(cameraId)) {
            streamQualityListeners[cameraId] = mutableSetOf()
        }
        streamQualityListeners[cameraId]?.add(listener)
    }

    @Synchronized
    fun removeObserver(cameraId: String, listener: StreamQualityListener) {
        streamQualityListeners[cameraId]?.remove(listener)
    }

    private fun notifyStreamQualityChanged(cameraId: String, streamQuality: StreamQuality) {
        // Each set is copied to a list first, so a listener that adds or removes observers during
        // its callback doesn't change a set while it is being iterated.
        streamQualityListeners.values.map { it.toList() }.forEach { listenerSet ->
            listenerSet.forEach { listener ->
                listener.onStreamQualityChanged(cameraId, streamQuality)
            }
        }
    }
}
