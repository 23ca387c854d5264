/*
 * Holds a user's search history so that Moshi can decode it and Android can pass it as a
 * Parcelable.
 */
package com.meltelin.core_infra.search.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Only searchHistory lacks a default, so JSON without it fails to decode; the other fields fall
 * back to empty strings and -1.
 */
@Suppress("unused")
@Parcelize
@JsonClass(generateAdapter = true)
public data class SearchHistory(
  public val organizationId: String = "",
  public val userId: String = "",
  public val searchHistory: MutableList<String>,
  public val createdMs: Long = -1L,
  public val updated: Int = -1,
) : Parcelable
