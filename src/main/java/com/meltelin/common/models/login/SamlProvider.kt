/*
 * Holds a single provider name as a Parcelable immutable value.
 */
package com.meltelin.common.models.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SamlProvider(
    val name: String
) : Parcelable
