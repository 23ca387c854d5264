/*
 * Inflates one color swatch row and binds a color item to it: the swatch background comes from the
 * item's resource, and a tap passes the item to the click callback.
 */
package com.meltelin.android.camera.color

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.meltelin.android.R
import com.meltelin.core_ui.recycler.AdapterViewHolder

internal class ColorFilterViewHolder private constructor(override val containerView: View):
    AdapterViewHolder<ColorItem>(containerView) {

    override fun onBind(item: ColorItem, position: Int) {
        containerView.findViewById<ImageView>(R.id.color_filter).setBackgroundResource(item.backgroundRes)
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows; if onClick is null, a tap does nothing.
        itemView.setOnClickListener {
            onClick?.invoke(item)
        }
    }

    companion object {
        fun create(parent: ViewGroup): ColorFilterViewHolder {
            val containerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_color_filter, parent, false)
            return ColorFilterViewHolder(containerView)
        }
    }
}
