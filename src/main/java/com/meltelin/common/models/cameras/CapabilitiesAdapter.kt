/*
 * Turns a JSON object keyed by model number, each holding an object keyed by camera type whose
 * value is an array of capability strings, into a flat list with one Capabilities per
 * model-and-type pair.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

object CapabilitiesAdapter {
    @FromJson
    fun fromJson(reader: JsonReader) : List<Capabilities> {
        val list = mutableListOf<Capabilities>()

        reader.beginObject()
        while (reader.hasNext()) {
            // Names must be integer text; anything else makes toInt throw NumberFormatException
            // and aborts the whole parse.
            val modelNumber = reader.nextName().toInt()

            reader.beginObject()
            while (reader.hasNext()) {
                val cameraType = reader.nextName()
                val capabilitySet = mutableSetOf<String>()

                reader.beginArray()
                while (reader.hasNext()) {
                    val capability = reader.nextString()
                    capabilitySet.add(capability)
                }
                reader.endArray()

                list.add(
                    Capabilities(
                        modelNumber,
                        cameraType,
                        capabilitySet
                    )
                )
            }
            reader.endObject()
        }
        reader.endObject()

        return list
    }
}
