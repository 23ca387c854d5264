package com.meltelin.android.contacts.view

/**
 * Private, so these values are visible only inside this file.
 */
private enum class ContactType {
    EMAIL,
    PHONE
}
