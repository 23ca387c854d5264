package com.meltelin.android.dashboard.models

import android.content.Context
import android.os.Parcelable

import com.meltelin.core_infra.extensions.getPluralString

import kotlinx.parcelize.Parcelize

/**
 * A data class representing text information that can be a simple string, a resource string, or a
 * plural resource string with a specific quantity.
 */
@Parcelize
data class TextInfo(
    val stringRes: Int? = null,
    val pluralRes: Int? = null,
    val pluralValue: Int = 0,
    val text: String? = null
    ) : Parcelable {

  /**
   * Retrieves the text or string resource based on the provided Context.
   *
   * @param context The Context used to retrieve the text or string resource.
   * @return The text or string resource.
   */
  fun getText(context: Context): String? =
    when {
      // Order decides precedence: stringRes wins over pluralRes, which wins over text. pluralValue
      // is only read with pluralRes, and null is returned when all three are null.
      stringRes != null -> context.getString(stringRes)
      pluralRes != null -> context.getPluralString(pluralRes, pluralValue)
      else -> text
    }
}
