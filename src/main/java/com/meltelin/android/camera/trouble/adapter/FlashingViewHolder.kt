/*
 * Inflates and binds the flashing-lights row. Each bind starts a pulsing alpha animation on two
 * LED images and shows or hides the content from the item's expanded flag. A tap flips that flag
 * and reports the position through NotifyInterface, so the adapter rebinds the row. Animations are
 * cleared on recycle, so a reused view does not keep running one.
 */
package com.meltelin.android.camera.trouble.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView

import com.meltelin.android.R
import com.meltelin.core_ui.recycler.AdapterViewHolder

internal class FlashingViewHolder private constructor(
        override val containerView: View,
        private val notifyInterface: NotifyInterface
) : AdapterViewHolder<FlashingItem>(containerView) {

    companion object {
        fun create(parent: ViewGroup, notifyInterface: NotifyInterface): FlashingViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_trouble_flashing, parent, false)
            return FlashingViewHolder(view, notifyInterface)
        }
    }

    override fun onBind(item: FlashingItem, position: Int) {
        itemView.findViewById<ImageView>(R.id.flashing_orange_led).apply {
            // Marks the view as holding transient state while it animates.
            setHasTransientState(true)
            animateFlashing(this)
        }
        itemView.findViewById<ImageView>(R.id.flashing_blue_led).apply {
            setHasTransientState(true)
            animateFlashing(this)
        }

        // A collapsed row hides the content and turns the arrow to -90 degrees, and an expanded
        // row shows it at 0.
        itemView.findViewById<View>(R.id.content_group).visibility = if (item.expanded) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.arrow).rotation = if (item.expanded) 0f else -90f

        itemView.setOnClickListener {
            // The item is changed in place, and position is the value captured at bind time.
            item.expanded = !item.expanded
            notifyInterface.notifyItemUpdated(position, item.expanded)
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        itemView.findViewById<ImageView>(R.id.flashing_orange_led).clearAnimation()
        itemView.findViewById<ImageView>(R.id.flashing_blue_led).clearAnimation()
    }

    private fun animateFlashing(imageView: ImageView) {
        // Clearing first keeps a rebind from stacking a second animation on the same view.
        imageView.clearAnimation()
        // Fades from opaque to clear over 500 ms after a 300 ms delay, then reverses, and repeats
        // forever.
        val anim = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 500L
            startOffset = 300L
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        imageView.startAnimation(anim)
    }
}
