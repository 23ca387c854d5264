/*
 * Converts OrgUsersResponse to and from a JSON object with one optional "users" key holding an
 * array of OrgUser. Reading records in a bit mask whether "users" appeared. It then builds the
 * result through the Kotlin default-arguments constructor, found by reflection, so an absent key
 * gets the class's default value.
 */
package com.meltelin.core_infra.contacts.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrgUsersResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrgUsersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("users")

  private val nullableListOfOrgUserAdapter: JsonAdapter<List<OrgUser>?> =
      moshi.adapter<List<OrgUser>?>(Types.newParameterizedType(List::class.java, OrgUser::class.java), emptySet(),
      "users")

  @Volatile
  private var constructorRef: Constructor<OrgUsersResponse>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrgUsersResponse").append(')') }

  public override fun fromJson(reader: JsonReader): OrgUsersResponse {
    var users: List<OrgUser>? = null
    // With every bit set, every parameter takes its default. Clearing bit 0 marks users as
    // supplied, so -1 becomes -2 once the key is read, even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> {
            users = nullableListOfOrgUserAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000001.inv()
        }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor is looked up on the first call and cached. Concurrent first calls may each
    // do the lookup and store the same constructor; @Volatile makes the stored value visible to
    // other threads.
    val localConstructorRef = constructorRef
      ?: OrgUsersResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
    }
            // The trailing null fills the marker parameter that only the synthetic
            // default-arguments constructor declares.
            return localConstructorRef.newInstance(
        users,
      mask0,
      null,
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: OrgUsersResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users")
    nullableListOfOrgUserAdapter.toJson(writer, value.users)
    writer.endObject()
  }
}
