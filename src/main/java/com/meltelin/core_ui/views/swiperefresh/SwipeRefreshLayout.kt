/*
 * Swipe-to-refresh layout that, at construction, moves the progress spinner's start and end
 * offsets up by 4 dp and tints it with the cyan accent.
 */
package com.meltelin.core_ui.views.swiperefresh

import android.content.Context
import android.util.AttributeSet
import com.meltelin.core_ui.R
import com.meltelin.core_ui.extensions.integer.dpToPx

class SwipeRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : androidx.swiperefreshlayout.widget.SwipeRefreshLayout(context, attrs) {

    init {
        // The offsets are derived from the parent's current values. The false argument turns off
        // scaling of the spinner.
        setProgressViewOffset(
            false,
            progressViewStartOffset - 4.dpToPx,
            progressViewEndOffset - 4.dpToPx
        )

        setColorSchemeResources(R.color.accent_cyan_medium)
    }
}
