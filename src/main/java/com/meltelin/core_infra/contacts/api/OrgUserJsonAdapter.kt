/*
 * Converts OrgUser objects to and from JSON objects with Moshi, using one adapter per value type
 * that is fetched from the Moshi instance once, at construction. Reading walks the object's keys
 * and matches each against a fixed name table by index. Each value is kept in a local, and the
 * OrgUser is built only after the whole object is consumed. cacheId, created, modified and userId
 * are required: a JSON null for one of them fails as soon as it is read, and a missing key fails
 * when the object ends. Writing emits all eleven keys in table order.
 */
package com.meltelin.core_infra.contacts.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OrgUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrgUser>() {
  /**
   * The positions in this table are the branch numbers in fromJson, so inserting or reordering a
   * name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cacheId", "created", "email",
      "emailVerified", "firstName", "lastName", "modified", "name", "phone", "phoneVerified",
      "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "cacheId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "created")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "email")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "emailVerified")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("OrgUser").append(')') }

  public override fun fromJson(reader: JsonReader): OrgUser {
    // Every field starts as null, so after the loop a null required field means its key never
    // appeared.
    var cacheId: String? = null
    var created: Long? = null
    var email: String? = null
    var emailVerified: Boolean? = null
    var firstName: String? = null
    var lastName: String? = null
    var modified: Long? = null
    var name: String? = null
    var phone: String? = null
    var phoneVerified: Boolean? = null
    var userId: String? = null
    reader.beginObject()
    // A key repeated in the JSON is read each time, and the last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          // A key that is present with a JSON null is rejected here with unexpectedNull. A key
          // that is absent is caught after the loop with missingProperty, so the two cases give
          // different errors.
          0 -> cacheId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cacheId",
              "cacheId", reader)
          1 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
              "created", reader)
          2 -> email = nullableStringAdapter.fromJson(reader)
          3 -> emailVerified = nullableBooleanAdapter.fromJson(reader)
          4 -> firstName = nullableStringAdapter.fromJson(reader)
          5 -> lastName = nullableStringAdapter.fromJson(reader)
          6 -> modified = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified",
              "modified", reader)
          7 -> name = nullableStringAdapter.fromJson(reader)
          8 -> phone = nullableStringAdapter.fromJson(reader)
          9 -> phoneVerified = nullableBooleanAdapter.fromJson(reader)
         10 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
             "userId", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Consumes the unknown key's value as well; without this the loop would meet that
            // value where it expects the next name.
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    return OrgUser(
        cacheId = cacheId ?: throw Util.missingProperty("cacheId", "cacheId", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        email = email,
        emailVerified = emailVerified,
        firstName = firstName,
        lastName = lastName,
        modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
        name = name,
        phone = phone,
        phoneVerified = phoneVerified,
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: OrgUser?) {
    // A null OrgUser is refused outright, so callers that need a JSON null must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cacheId")
    stringAdapter.toJson(writer, value.cacheId)
    writer.name("created")
    longAdapter.toJson(writer, value.created)
    // Optional properties are passed to the writer even when null. Whether the key is then printed
    // depends on the writer's serializeNulls setting.
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("emailVerified")
    nullableBooleanAdapter.toJson(writer, value.emailVerified)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("modified")
    longAdapter.toJson(writer, value.modified)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("phoneVerified")
    nullableBooleanAdapter.toJson(writer, value.phoneVerified)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }
}
