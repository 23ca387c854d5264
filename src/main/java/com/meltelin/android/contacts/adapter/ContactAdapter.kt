/*
 * Creates the rows of the contact list and diffs list updates with ContactDiffUtil against the
 * adapter's current itemList. Each row is inflated with two checkable chips, one for phone and one
 * for email, and ContactViewHolder later finds them by id. View type ITEM_TYPE_CONTACT gets this
 * custom row, and any other type is handed to the base adapter.
 */
package com.meltelin.android.contacts.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.meltelin.android.R
import com.meltelin.core_ui.recycler.AbstractItemAdapter

class ContactAdapter : AbstractItemAdapter<ContactItem, ContactViewHolder>() {
    companion object {
        const val ITEM_TYPE_CONTACT = 0
    }

    /**
     * Inflates a chip without a parent, gives it the requested id and icon, starts it unchecked
     * and hides the close icon; both ids default to 0.
     */
    private fun getChip(
        context: Context, @IdRes chipId: Int = 0, @DrawableRes imageResource: Int = 0
    ): Chip {
        return (View.inflate(context, R.layout.chip_contact, null) as Chip).apply {
            id = chipId
            setChipIconResource(imageResource)
            isCheckable = true
            isChecked = false
            isCloseIconVisible = false
            isChipIconVisible = true
        }
    }

    fun create(parent: ViewGroup): ContactViewHolder {
        val context = parent.context
        val view =
            LayoutInflater.from(context).inflate(R.layout.holder_contact_item, parent, false)
        // Chip ids reuse the label string resources so the view holder can look the chips up
        view.findViewById<ChipGroup>(R.id.chip_group).addView(getChip(context, R.string.phone_number, R.drawable.chip_phone))
        view.findViewById<ChipGroup>(R.id.chip_group).addView(getChip(context, R.string.email_address, R.drawable.chip_email))
        return ContactViewHolder(view)
    }

    /**
     * The diff is computed from the adapter's current itemList to the incoming list.
     */
    override fun onCreateDiffUtilCallback(newItems: List<ContactItem>): DiffUtil.Callback {
        return ContactDiffUtil(itemList, newItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return if (viewType == ITEM_TYPE_CONTACT) create(parent) else super.onCreateViewHolder(parent, viewType) as ContactViewHolder
    }
}
