/*
 * View holder that binds a CheckItem to an inflated check-row layout. Instances are built only
 * through create(), which inflates the binding without attaching it to the parent. onBind sets the
 * text, selection and check-mark visibility, and routes row clicks to the holder's onClick
 * callback.
 */
package com.meltelin.android.widget.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.android.databinding.ItemPickerListCheckBinding
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.core_ui.recycler.AdapterViewHolder

internal class CheckViewHolder private constructor(
    override val containerView: View,
    val binding: ItemPickerListCheckBinding
) : AdapterViewHolder<CheckItem>(containerView) {

    override fun onBind(item: CheckItem, position: Int) {
        with(binding) {
            checkText.text = item.text
            checkText.isSelected = item.isSelected
            // View.INVISIBLE is passed as the state for unselected rows.
            checkMark.setVisibleIf(item.isSelected, View.INVISIBLE)
            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows. Nothing happens if onClick is null.
            root.setOnClickListener { onClick?.invoke(item) }
        }
    }

    companion object {
        fun create(parent: ViewGroup): CheckViewHolder {
            val binding = ItemPickerListCheckBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CheckViewHolder(binding.root, binding)
        }
    }
}
