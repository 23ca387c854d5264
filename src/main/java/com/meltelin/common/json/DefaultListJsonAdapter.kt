/*
 * Wraps the List adapter Moshi would otherwise use so that a JSON null is read as an empty list;
 * the companion factory installs the wrapper for every raw List type, and writing still defers to
 * the wrapped adapter.
 */
package com.meltelin.common.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class DefaultListJsonAdapter(private val adapter: JsonAdapter<List<*>>) : JsonAdapter<List<*>>() {

    companion object FACTORY : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            if (Types.getRawType(type) == List::class.java) {
                // nextAdapter skips this factory, so the wrapped adapter is never another
                // DefaultListJsonAdapter.
                val adapter: JsonAdapter<List<*>> = moshi.nextAdapter(this, type, annotations)
                return DefaultListJsonAdapter(adapter)
            }
            return null
        }
    }

    override fun fromJson(reader: JsonReader): List<*>? {
         return if (reader.peek() == JsonReader.Token.NULL) {
             reader.skipValue()
             emptyList<Any?>()
         } else {
             adapter.fromJson(reader)
         }
    }

    override fun toJson(writer: JsonWriter, value: List<*>?) {
        // A null value throws; nullSafe writes null itself before this method is reached.
        value?.let {
            adapter.toJson(writer, it)
        } ?: throw IllegalStateException("Wrap JsonAdapter with .nullSafe()")
    }
}
