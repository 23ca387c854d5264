/*
 * Holds one contact row's data and its two selection flags. Setting either flag stores the new
 * value and then calls onUpdate with this item, so the owner of the list learns about chip
 * toggles.
 */
package com.meltelin.android.contacts.adapter

import com.meltelin.core_ui.recycler.AdapterItem

data class ContactItem(
    val cacheId: String,
    val company: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val contactId: String,
    private val isEmailChecked: Boolean = false,
    private val isPhoneChecked: Boolean = false,
    private val onUpdate: (contactItem: ContactItem) -> Unit = {}
) : AdapterItem(ContactAdapter.ITEM_TYPE_CONTACT) {

    // Starts from the constructor flag; as body properties, sendEmail, sendPhone and fullName are
    // left out of the data class's equals, hashCode and copy.
    var sendEmail = isEmailChecked
        set(value) {
            field = value
            onUpdate(this@ContactItem)
        }

    var sendPhone = isPhoneChecked
        set(value) {
            field = value
            onUpdate(this@ContactItem)
        }

    // Built once at construction, so an empty lastName leaves a trailing space, for example "A"
    // and "" give "A ".
    var fullName = "$firstName $lastName"
}
