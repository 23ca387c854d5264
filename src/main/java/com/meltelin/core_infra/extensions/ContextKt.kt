/*
 * Context helpers for resources: a drawable lookup that throws rather than returning null, a float
 * dimension, plurals filled with their own count, and formatted strings parsed as compact HTML.
 */
package com.meltelin.core_infra.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

fun Context.requireDrawable(@DrawableRes id: Int): Drawable {
    return checkNotNull(ContextCompat.getDrawable(this, id)) {
        "$this $id returned null Drawable"
    }
}

/** Get a dimension resource of [Float] type. */
fun Context.dimenFloat(@DimenRes resource: Int): Float {
    return resources.getDimension(resource)
}

/**
 * quantity both picks the plural form and fills the format argument, so 3 shows "3".
 */
fun Context.getPluralString(@PluralsRes id: Int, quantity: Int): String =
    resources.getQuantityString(id, quantity, quantity)

fun Context.getText(
    @StringRes id: Int,
    vararg args: Any
): CharSequence =
    HtmlCompat.fromHtml(String.format(this.getString(id), *args), HtmlCompat.FROM_HTML_MODE_COMPACT)
