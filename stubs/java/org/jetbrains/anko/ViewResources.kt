// Stand-in for Anko's view and resource helpers (org.jetbrains.anko), written for this project.
@file:JvmName("ViewResourcesKt")

package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

internal fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

fun TextView.setTextColorResource(colorId: Int) = setTextColor(ContextCompat.getColor(context, colorId))

fun TextView.setTextResource(textId: Int) = setText(textId)

fun View.setBackgroundColorResource(colorId: Int) = setBackgroundColor(ContextCompat.getColor(context, colorId))
