/*
 * Builds styled text from string resources whose annotation spans name font resources, and fetches
 * drawables that must exist. Fonts are looked up by name in this package's font resources and
 * applied over the exact range each annotation marks.
 */
package com.meltelin.common.extensions.context

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.meltelin.common.util.CustomTypefaceSpan

fun Context.annotateFonts(stringRes: Int) : CharSequence {
    // The resource must contain markup, so that getText yields a SpannedString rather than a plain
    // String.
    val string = getText(stringRes) as SpannedString
    // A mutable copy takes the new spans; it carries the same annotation spans, so their positions
    // can be read from it.
    val builder = SpannableStringBuilder(string)
    // Collects every annotation over the whole text; only those with key "font" change the result,
    // and the rest are left in place.
    val annotations = string.getSpans(0, string.length, Annotation::class.java)
    for (annotation in annotations) {
        when (annotation.key) {
            "font" -> {
                val fontName = annotation.value
                // Resolves the annotation value, such as a font file name, to a resource id;
                // getIdentifier returns 0 when no such font exists.
                val fontResId = resources.getIdentifier(fontName, "font", packageName)
                // An annotation over characters 4 to 9 gets the typeface over 4 to 9; with
                // exclusive edges, text later inserted at either end is not styled.
                builder.setSpan(
                    CustomTypefaceSpan(ResourcesCompat.getFont(this, fontResId)),
                    builder.getSpanStart(annotation),
                    builder.getSpanEnd(annotation),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    return builder
}

/**
 * Throws an IllegalStateException naming the context and id instead of returning null.
 */
fun Context.requireDrawable(id: Int): Drawable = ContextCompat.getDrawable(this, id) ?: throw IllegalStateException("$this $id returned null Drawable")
