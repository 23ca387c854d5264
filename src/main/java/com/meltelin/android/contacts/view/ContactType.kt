/*
 * Two contact kinds, email and phone, with no data attached.
 */
package com.meltelin.android.contacts.view

enum class ContactType {
    EMAIL,
    PHONE
}
