/*
 * Parcelable response carrying the list of linked account objects from the linked accounts
 * request, mapped from JSON.
 */
package com.meltelin.core_infra.login.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.login.models.LinkedAccountObject
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LinkedAccountsResponse(
    val linkedAccounts: List<LinkedAccountObject>
) : Parcelable
