/*
 * Tells DiffUtil that two rows show the same contact when their contactId matches. Their contents
 * count as unchanged when both the email and phone selections match, so a change only to name,
 * phone or email text does not mark a row as changed.
 */
package com.meltelin.android.contacts.adapter

import androidx.recyclerview.widget.DiffUtil

class ContactDiffUtil(
    private val oldList: List<ContactItem>, private val newList: List<ContactItem>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].contactId == newList[newItemPosition].contactId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].sendEmail == newList[newItemPosition].sendEmail &&
                oldList[oldItemPosition].sendPhone == newList[newItemPosition].sendPhone
    }

}
