/*
 * Null-tolerant helpers that hide, tint or recolor a TextView's compound drawables and text,
 * resolving color resources against the view's own context; the nullable variants do nothing on a
 * null receiver.
 */
package com.meltelin.common.extensions.view

import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * Hiding only sets alpha to 0, so the drawables keep their bounds and the text does not shift.
 */
fun TextView?.setDrawablesHidden(hidden: Boolean) {
    this?.compoundDrawables?.filterNotNull()?.forEach { it.alpha = if (hidden) 0 else 255 }
}

fun TextView?.setDrawablesTint(@ColorInt color:Int) {
    this?.compoundDrawables?.filterNotNull()?.forEach { it.setTint(color) }
}

fun TextView?.setDrawablesTintRes(@ColorRes colorRes:Int): Unit? =
    this?.let { it.setDrawablesTint(ContextCompat.getColor(it.context, colorRes)) }

fun TextView.setCompoundDrawableTint(@ColorRes colorRes:Int) {
    compoundDrawableTintList = AppCompatResources.getColorStateList(context, colorRes)
}

fun TextView.setTextColorRes(@ColorRes colorRes:Int) {
    setTextColor(ContextCompat.getColor(context,colorRes))
}
