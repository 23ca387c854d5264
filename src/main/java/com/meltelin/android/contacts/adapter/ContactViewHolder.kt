/*
 * Binds a contact item to its row. It sets the name, looks up the phone and email chips by the
 * string-resource ids that ContactAdapter gave them, and points their check listeners at this
 * item. Only after that does it set each chip's text, visibility and checked state.
 */
package com.meltelin.android.contacts.adapter

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.core_ui.recycler.AdapterViewHolder

class ContactViewHolder(override val containerView: View) : AdapterViewHolder<ContactItem>(containerView) {

    override fun onBind(item: ContactItem, position: Int): Unit = with(containerView) {
        findViewById<MaterialTextView>(R.id.name).text = item.fullName
        val phoneChip = findViewById<Chip>(R.string.phone_number)
        // Listeners are replaced before isChecked is set, so a recycled view never writes the new
        // item's state into the previously bound item.
        phoneChip.setOnCheckedChangeListener { _, isChecked ->
            item.sendPhone = isChecked
        }
        val emailChip = findViewById<Chip>(R.string.email_address)
        emailChip.setOnCheckedChangeListener { _, isChecked ->
            item.sendEmail = isChecked
        }

        phoneChip.apply {
            text = item.phone
            // A blank or empty number hides the chip.
            visibility = if(!item.phone.isNullOrBlank()) View.VISIBLE else View.GONE
            // If this changes the chip's checked state, the new listener writes the same value
            // back, which still calls the item's onUpdate.
            isChecked = item.sendPhone
        }

        emailChip.apply {
            text = item.email
            visibility = if(!item.email.isNullOrBlank()) View.VISIBLE else View.GONE
            isChecked = item.sendEmail
        }
    }
}
