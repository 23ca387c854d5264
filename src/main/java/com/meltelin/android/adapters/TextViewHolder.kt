/*
 * Shows a TextItem's text in a single text view. create inflates the binding without attaching it
 * to the parent, and onBind sets the text again each time the holder is bound to an item.
 */
package com.meltelin.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.android.databinding.HolderTextBinding
import com.meltelin.core_ui.recycler.AdapterViewHolder

internal class TextViewHolder private constructor(
        override val containerView: View,
        val viewBinding: HolderTextBinding
) : AdapterViewHolder<TextItem>(containerView) {

    companion object {
        fun create(parent: ViewGroup): TextViewHolder {
            val viewBinding = HolderTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TextViewHolder(viewBinding.root, viewBinding)
        }
    }

    override fun onBind(item: TextItem, position: Int) {
        viewBinding.text.text = item.text
    }
}
