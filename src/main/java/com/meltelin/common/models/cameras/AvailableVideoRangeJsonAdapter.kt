/*
 * Reads and writes AvailableVideoRange as a JSON object with the long fields newest and oldest.
 * Like the AvailableVideo adapter, fromJson tracks which keys are present in a bitmask and calls
 * the reflected default-argument constructor, cached in constructorRef, so an absent key yields -1
 * rather than the local 0.
 */
package com.meltelin.common.models.cameras

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AvailableVideoRangeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AvailableVideoRange>() {
  private val options: JsonReader.Options = JsonReader.Options.of("newest", "oldest")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "newestTimeSeconds")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AvailableVideoRange").append(')') }

  public override fun fromJson(reader: JsonReader): AvailableVideoRange {
    // These 0 values are placeholders; whenever the matching mask bit stays set, the constructor
    // ignores them and uses -1.
    var newestTimeSeconds: Long = 0
    var oldestTimeSeconds: Long = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of leaving the field at its placeholder.
          newestTimeSeconds = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("newestTimeSeconds", "newest", reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          oldestTimeSeconds = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("oldestTimeSeconds", "oldest", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    var localConstructor: Constructor<AvailableVideoRange>? = this.constructorRef
    if (localConstructor == null) {
      localConstructor = AvailableVideoRange::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // For {"oldest":100} the mask ends as 0xfffffffd: bit 0 is still set, so the result has newest
    // -1 and oldest 100.
    return localConstructor.newInstance(
        newestTimeSeconds,
        oldestTimeSeconds,
        mask0,
        null)
  }

  public override fun toJson(writer: JsonWriter, value: AvailableVideoRange?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("newest")
    longAdapter.toJson(writer, value.newestTimeSeconds)
    writer.name("oldest")
    longAdapter.toJson(writer, value.oldestTimeSeconds)
    writer.endObject()
  }

  /**
   * Volatile, so a constructor stored by one thread is seen by others; two callers that both find
   * it null each look up and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AvailableVideoRange>? = null
}
