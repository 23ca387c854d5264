/*
 * Turns marker substrings in text into inline drawable images. For each (drawable resource,
 * marker) pair, the first occurrence of the marker is covered by an ImageSpan, and markers that
 * are not found are skipped.
 */
package com.meltelin.core_infra.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

object SpannableUtil {

    fun setImageSpan(
        context: Context,
        text: CharSequence,
        icons: List<Pair<Int, String>>,
        alignment: Int = DynamicDrawableSpan.ALIGN_BOTTOM
    ): CharSequence {
        val spannable = SpannableStringBuilder(text)
        icons.forEach {
            val resId = it.first
            val textToReplace = it.second
            val start = spannable.indexOf(textToReplace)
            // This is the marker's length, so an empty marker gives 0 and is skipped, and for
            // marker "[i]" at index 3 the span runs from 3 to 6.
            val end = textToReplace.lastIndex + 1
            if (start >= 0 && end > 0) {
                spannable.setSpan((ImageSpan(context, resId, alignment)), start, end + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }
}
