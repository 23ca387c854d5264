/*
 * Holds one contact's phone number and email; both may be omitted.
 */
package com.meltelin.android.archive.data

data class ContactInfoBody(
    val phoneNumber: String = "",
    val email: String = "",
)
