package com.meltelin.core_ui.recycler

import com.meltelin.core_ui.R

/**
 * This class is used by the [LoadingViewHolder] to inflate the appropriate texts to notify the
 * user of whether we're still loading or not.
 *
 * @param loadingItemsMsg This is the message we show when we are loading items
 * @param noMoreItemsMsg This is the message we show when there are no more items to be loaded in this page
 * @param emptyItemsMessage This is the message we show when there are no items in this page
 * @param showProgressBar This is true if the progress bar should be shown when we are loading the next page, false otherwise
 * @param alwaysShowProgressBar Always show the progress bar when true
 */
class LoadingProgress(
    val loadingItemsMsg: Int?,
    val noMoreItemsMsg: Int?,
    val emptyItemsMessage: Int?,
    val showProgressBar: Boolean,
    val alwaysShowProgressBar: Boolean = false
) {
    companion object {
        /**
         * Built once on first use and then shared. Every field is read-only. The messages are
         * string resource ids, and a null message hides the footer text.
         */
        val defaultLoadingProgress by lazy {
            LoadingProgress(
                loadingItemsMsg = R.string.loading_more_items,
                noMoreItemsMsg = R.string.no_more_items,
                emptyItemsMessage = R.string.no_items,
                showProgressBar = true
            )
        }
    }
}
