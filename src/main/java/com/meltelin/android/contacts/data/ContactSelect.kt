/*
 * Response type of getArchiveList, also carrying the chosen email and phone contacts.
 */
package com.meltelin.android.contacts.data

/**
 * Selections are sets, so contacts with all fields equal are kept once.
 */
data class ContactSelect(
    val selectedEmails: Set<Contact> = emptySet(),
    val selectedPhones: Set<Contact> = emptySet(),
    val liveLinkContact: List<Contact> = emptyList()
)
