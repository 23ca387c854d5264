/*
 * Footer row for a list that shows a progress indicator and a message chosen from a
 * LoadingProgress. Its content is set through update rather than through bind; onBind only logs a
 * warning.
 */
package com.meltelin.core_ui.recycler

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meltelin.core_ui.R
import com.meltelin.core_ui.extensions.view.setVisibleIf

/**
 * This class is constructed as the last row of a list
 * and tells the user if we are loading more or not
 *
 * If there are no more items to load it will say so
 */
internal class LoadingViewHolder<T : AdapterItem>(override val containerView: View) : AdapterViewHolder<T>(containerView) {

    fun update(loadingProgress: LoadingProgress, isLoading: Boolean, numberOfItems: Int) {

        // The indicator shows while loading if showProgressBar is set, and at all times if
        // alwaysShowProgressBar is set.
        val isAnimating = loadingProgress.showProgressBar && isLoading
        containerView.findViewById<View>(R.id.footer_loading_indicator)
            .setVisibleIf(isAnimating || loadingProgress.alwaysShowProgressBar)

        // Loading picks loadingItemsMsg. When not loading, 0 items picks emptyItemsMessage;
        // otherwise noMoreItemsMsg is used, for example when isLoading is false with 12 items.
        val loadingText = if (isLoading) {
            loadingProgress.loadingItemsMsg
        } else {
            if (numberOfItems == 0) {
                loadingProgress.emptyItemsMessage
            } else {
                loadingProgress.noMoreItemsMsg
            }
        }

        val textView = containerView.findViewById<TextView>(R.id.footer_text)!!
        textView.apply {
            // A null resource id hides the text view and leaves its earlier text in place.
            if (loadingText != null) {
                setText(loadingText)
            }
            setVisibleIf(loadingText != null)
        }

    }

    override fun onBind(item: T, position: Int) {
        Log.w(LOG_TAG, "LoadingViewHolder was bound to an item")
    }

    companion object {

        private const val LOG_TAG = "Adapter"

        /**
         * Inflated with attachToRoot false so the RecyclerView can attach the view itself.
         */
        fun <T : AdapterItem> create(parent: ViewGroup): LoadingViewHolder<T> {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_loading_footer, parent, false)
            return LoadingViewHolder(itemView)
        }
    }
}
