// Stand-in for Anko's view and resource properties (org.jetbrains.anko), written for this project.
@file:JvmName("ViewPropertiesKt")

package org.jetbrains.anko

import android.view.View
import android.widget.ImageView
import android.widget.TextView

var TextView.textColorResource: Int
    get() = noGetter()
    set(colorId) = setTextColorResource(colorId)

var TextView.textResource: Int
    get() = noGetter()
    set(textId) = setText(textId)

var View.backgroundColorResource: Int
    get() = noGetter()
    set(colorId) = setBackgroundColorResource(colorId)

var View.backgroundResource: Int
    get() = noGetter()
    set(drawableId) = setBackgroundResource(drawableId)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var ImageView.imageResource: Int
    get() = noGetter()
    set(drawableId) = setImageResource(drawableId)
