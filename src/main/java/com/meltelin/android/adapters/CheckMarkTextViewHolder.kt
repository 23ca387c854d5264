/*
 * Shows a CheckMarkTextItem as a line of text with a check mark. create inflates the layout
 * without attaching it to the parent, and onBind copies the item's text and checked state into the
 * views each time the holder is bound.
 */
package com.meltelin.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.meltelin.android.databinding.HolderCheckTextBinding
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.core_ui.recycler.AdapterViewHolder

internal class CheckMarkTextViewHolder private constructor(
        override val containerView: View,
        val viewBinding: HolderCheckTextBinding
) : AdapterViewHolder<CheckMarkTextItem>(containerView) {

    companion object {
        fun create(parent: ViewGroup): CheckMarkTextViewHolder {
            val viewBinding = HolderCheckTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CheckMarkTextViewHolder(viewBinding.root, viewBinding)
        }
    }

    override fun onBind(item: CheckMarkTextItem, position: Int) {
        // The check mark's visibility follows item.checked, with View.INVISIBLE passed for the
        // unchecked case.
        viewBinding.checkMark.setVisibleIf(item.checked, View.INVISIBLE)
        viewBinding.checkText.text = item.text
        // Marking the text selected lets a selector color list, such as checkTextColorSelector,
        // show its selected color for checked rows.
        viewBinding.checkText.isSelected = item.checked

        // When no selector is given, the text color is left as it is.
        item.checkTextColorSelector?.let {
            viewBinding.checkText.setTextColor(
                ContextCompat.getColorStateList(itemView.context, it)
            )
        }
    }
}
