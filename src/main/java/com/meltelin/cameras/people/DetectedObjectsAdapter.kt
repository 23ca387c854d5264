/*
 * Moshi converter that reads a JSON object mapping names to arrays of HyperZoomObject into a map
 * of HyperZoomObjects, delegating each element's decoding and returning entries in reverse of
 * their JSON order.
 */
package com.meltelin.cameras.people

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

object DetectedObjectsAdapter {

  @FromJson
  fun fromJson(reader: JsonReader, delegate: JsonAdapter<HyperZoomObject>): Map<String, HyperZoomObjects> {
    val detectedObjectsMap = mutableMapOf<String, HyperZoomObjects>()
    reader.beginObject()
    while (reader.hasNext()) {
      val idx = reader.nextName()
      val detectedObjects = mutableListOf<HyperZoomObject>()
      reader.beginArray()
      while (reader.hasNext()) {
        // Each element is read as a plain value and then converted, and any element the delegate
        // turns into null is dropped.
        val detectedObject = delegate.fromJsonValue(reader.readJsonValue())
        if (detectedObject != null) {
          detectedObjects.add(detectedObject)
        }
      }
      detectedObjectsMap[idx] = HyperZoomObjects(detectedObjects)
      reader.endArray()
    }
    reader.endObject()
    val detectedObjectMap = mutableMapOf<String, HyperZoomObjects>()
    // Both maps keep insertion order, so copying keys reversed flips it: {"a":[],"b":[]} yields b,
    // then a. A repeated name keeps only its last array.
    detectedObjectsMap.keys.reversed().forEach { time ->
      detectedObjectsMap[time]?.let { detectedObjectMap[time] = it }
    }
    return detectedObjectMap
  }
}
