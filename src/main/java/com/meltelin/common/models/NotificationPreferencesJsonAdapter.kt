/*
 * Converts NotificationPreferences to and from JSON with Moshi, passing the list itself to a
 * List<NotificationPreference> adapter taken from the Moshi instance at construction. fromJson
 * records whether the key was present in a bit mask. It then calls the data class's
 * default-argument constructor, found once by reflection and cached, so a missing key falls back
 * to the declared default, an empty list.
 */
package com.meltelin.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationPreferencesJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationPreferences>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("notification_preferences")

  private val listOfNotificationPreferenceAdapter: JsonAdapter<List<NotificationPreference>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NotificationPreference::class.java), emptySet(), "notificationPreferences")

  @Volatile
  private var constructorRef: Constructor<NotificationPreferences>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("NotificationPreferences").append(')') }

  override fun fromJson(reader: JsonReader): NotificationPreferences {
    var notificationPreferences: List<NotificationPreference>? = null
    // Starts with every bit set, and a set bit tells the constructor to use that parameter's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for this key throws instead of falling back to the default.
          notificationPreferences = listOfNotificationPreferenceAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("notificationPreferences", "notification_preferences", reader)
          // Clears bit 0 to mark the list as present, so -1 becomes -2 and the constructor keeps
          // the parsed list.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor is looked up on first use and reused afterward. The mask goes in the Int
    // slot and null fills the trailing marker parameter.
    val localConstructor: Constructor<NotificationPreferences> = this.constructorRef ?:
        NotificationPreferences::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(notificationPreferences, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: NotificationPreferences?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notification_preferences")
    listOfNotificationPreferenceAdapter.toJson(writer, value.notificationPreferences)
    writer.endObject()
  }
}
