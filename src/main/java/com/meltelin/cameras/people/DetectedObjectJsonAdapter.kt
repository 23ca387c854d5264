/*
 * Converts DetectedObject to and from JSON objects with ten fixed keys using Moshi. fromJson
 * matches each key by its index in options and reads it with the adapter for its value type. It
 * clears one bit of a mask for each key it sees, then builds the object through a reflected
 * constructor that takes that mask, so keys absent from the JSON get the constructor's default
 * values. The constructor is looked up once and cached in constructorRef. toJson writes all ten
 * keys in the same order that fromJson expects.
 */
package com.meltelin.cameras.people

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetectedObjectJsonAdapter(moshi: Moshi) : JsonAdapter<DetectedObject>() {
  /**
   * Positions here are the indices selectName returns, so this order must match the when branches
   * in fromJson and bit n of the mask.
   */
  private val options = JsonReader.Options.of(
    "backpackConfidence",
    "cameraId",
    "genderConfidences",
    "location",
    "lowerScore",
    "score",
    "timeSec",
    "upperScore",
    "timeMsPersonIdx",
    "samePersonAs"
  )

  /**
   * One adapter per value type is shared by every field of that type.
   */
  private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(),
      "backpackConfidence")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cameraId")

  private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "timeSec")

  /**
   * Unlike stringAdapter, this one accepts JSON null, and it is used for the two optional string
   * fields.
   */
  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "timeMsPersonIdx")

  /**
   * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
   * each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<DetectedObject>? = null

  override fun fromJson(reader: JsonReader): DetectedObject {
    var backpackConfidence: Double = 0.0
    var cameraId: String? = null
    var genderConfidences: Double = 0.0
    var location: String? = null
    var lowerScore: Double = 0.0
    var score: Double = 0.0
    var timeSec: Long = 0L
    var upperScore: Double = 0.0
    var timeMsPersonIdx: String? = null
    var samePersonAs: String? = null
    // All bits start set, each known key clears its bit, and a set bit tells the constructor to
    // use that parameter's default. For JSON with only cameraId and score, bits 1 and 5 are
    // cleared, giving 0xffffffdd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null field throws rather than falling back to a default, and a
          // repeated key overwrites the earlier value.
          backpackConfidence = doubleAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("backpackConfidence", "backpackConfidence", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cameraId = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("cameraId", "cameraId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          genderConfidences = doubleAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("genderConfidences", "genderConfidences", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          location = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("location", "location", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          lowerScore = doubleAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("lowerScore", "lowerScore", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          score = doubleAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("score", "score", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          timeSec = longAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("timeSec", "timeSec", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          upperScore = doubleAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("upperScore", "upperScore", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // JSON null is accepted here and still clears the bit, so an explicit null replaces this
          // field's default.
          timeMsPersonIdx = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          samePersonAs = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter list is the ten field types followed by the Int mask and the marker type; it
    // must match DetectedObject's defaults-aware constructor, or the lookup throws
    // NoSuchMethodException.
    val localConstructor: Constructor<DetectedObject> = this.constructorRef ?:
    DetectedObject::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
        String::class.java, Double::class.javaPrimitiveType, String::class.java,
        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Long::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Fields that were not read are passed as their zero or null placeholders, and the mask makes
    // the constructor use defaults instead; the trailing null fills the marker slot.
    return localConstructor.newInstance(backpackConfidence, cameraId, genderConfidences, location,
        lowerScore, score, timeSec, upperScore, timeMsPersonIdx, samePersonAs, mask0, null)
  }

  /**
   * Writes every property, including the two nullable strings, under the same names fromJson
   * reads.
   */
  override fun toJson(writer: JsonWriter, value_: DetectedObject?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backpackConfidence")
    doubleAdapter.toJson(writer, value_.backpackConfidence)
    writer.name("cameraId")
    stringAdapter.toJson(writer, value_.cameraId)
    writer.name("genderConfidences")
    doubleAdapter.toJson(writer, value_.genderConfidences)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("lowerScore")
    doubleAdapter.toJson(writer, value_.lowerScore)
    writer.name("score")
    doubleAdapter.toJson(writer, value_.score)
    writer.name("timeSec")
    longAdapter.toJson(writer, value_.timeSec)
    writer.name("upperScore")
    doubleAdapter.toJson(writer, value_.upperScore)
    writer.name("timeMsPersonIdx")
    nullableStringAdapter.toJson(writer, value_.timeMsPersonIdx)
    writer.name("samePersonAs")
    nullableStringAdapter.toJson(writer, value_.samePersonAs)
    writer.endObject()
  }

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("DetectedObject").append(')')
  }
}
