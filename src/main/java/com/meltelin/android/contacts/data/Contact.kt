/*
 * Holds one contact's fields as mutable strings that default to empty, with a substring search and
 * a space-joined display name.
 */
package com.meltelin.android.contacts.data

data class Contact(
    var cacheId: String = "",
    var company: String = "",
    var email: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var phone: String = "",
    var contactId: String = ""
) {
    /**
     * Matches on phone, email, first name or last name only, so company, cacheId and contactId are
     * never searched.
     */
    fun contains(searchText: CharSequence, ignoreCase: Boolean = false): Boolean =
        with(searchText) {
            phone.contains(this, ignoreCase) || email.contains(this, ignoreCase) || firstName.contains(
                this,
                ignoreCase
            ) || lastName.contains(this, ignoreCase)
        }

    /**
     * A missing last name leaves a trailing space, e.g. firstName "Ann" gives "Ann ".
     */
    val fullName: String
        get() = "$firstName $lastName"
}
