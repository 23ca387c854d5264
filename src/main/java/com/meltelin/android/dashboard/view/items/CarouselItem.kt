/*
 * Hosts a horizontally scrolling inner list inside a dashboard row. bind attaches the supplied
 * adapter, click listener and optional decoration to the item's RecyclerView, and unbind detaches
 * the listener from the adapter. The adapter and decoration belong to the item and are reused on
 * every bind, so binding must be repeatable on the same or a recycled view.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemCarouselBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.viewbinding.BindableItem

data class CarouselItem(private val carouselAdapter: GroupAdapter<GroupieViewHolder>,
                        private val carouselDecoration: RecyclerView.ItemDecoration? = null,
                        private val onItemClickListener: OnItemClickListener? = null): BindableItem<ItemCarouselBinding>()
{
    override fun initializeViewBinding(view: View): ItemCarouselBinding = ItemCarouselBinding.bind(view)

    override fun bind(viewBinding: ItemCarouselBinding, position: Int)
    {
        viewBinding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            carouselAdapter.apply {
                setOnItemClickListener(onItemClickListener)
            }
            adapter = carouselAdapter
            if (carouselDecoration != null)
            {
                // Removing before adding stops a rebind on the same RecyclerView from stacking the
                // decoration twice, which would double its offsets.
                removeItemDecoration(carouselDecoration)
                addItemDecoration(carouselDecoration)
            }
        }
    }

    override fun unbind(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<ItemCarouselBinding>)
    {
        super.unbind(viewHolder)
        // This drops the adapter's reference to the click handler while the row is off screen; the
        // next bind sets it again.
        carouselAdapter.setOnItemClickListener(null)
    }

    override fun getLayout(): Int = R.layout.item_carousel
}
