package com.meltelin.core_ui.extensions.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.meltelin.core_ui.R

fun TextView.setDrawableEnd(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

fun TextView.setDrawableStart(@DrawableRes drawableRes: Int) {
    // Resource id 0 means no drawable, so the top, end and bottom slots are cleared.
    setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
}

fun TextView.getDrawableEnd(): Drawable? {
    // The array order is left, top, right, bottom, so index 2 is the slot that setDrawableEnd
    // fills.
    return compoundDrawables[2]
}

/**
 * Finds the '(BETA)' text in a TextView and replaces it with a beta badge image span.
 *
 * @receiver TextView? The TextView on which the operation will be performed. Can be null.
 * @param context Context The context in which the operation is performed. Used to load the image for the beta badge.
 *
 * This function searches for the string '(BETA)' within the text of the TextView. If '(BETA)' is found,
 * it is replaced with an image span containing a beta badge icon. The image is loaded from the resources
 * with the ID 'R.drawable.ic_beta_badge'.
 *
 * If the '(BETA)' string is not found, no change is made to the TextView's text.
 *
 * Example Usage:
 * ```
 * val tvBeta: TextView = findViewById(R.id.tvBeta)
 * tvBeta.applyBetaSpan(context)
 * ```
 */
fun TextView?.applyBetaSpan(context: Context) {
    this?.apply {
        val betaText = "(BETA)"
        val textString = text as CharSequence
        // Only the first "(BETA)" is replaced, and any later ones stay as plain text.
        val start = textString.indexOf(betaText)
        if (start >= 0) {
            // Copying keeps the existing spans, and the image then covers the six matched
            // characters.
            val spannableString = SpannableString(text)
            val betaIcon = ImageSpan(context, R.drawable.ic_beta_badge, ImageSpan.ALIGN_BASELINE)
            // The exclusive flags keep text inserted next to the badge out of the span.
            spannableString.setSpan(betaIcon, start, start + betaText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannableString
        }
    }
}
