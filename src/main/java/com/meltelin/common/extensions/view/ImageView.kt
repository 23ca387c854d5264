package com.meltelin.common.extensions.view

import android.graphics.PorterDuff
import android.graphics.drawable.VectorDrawable
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

// Apply color tint using a color filter
fun ImageView.setTintedImage(drawableRes:Int, @ColorRes colorRes:Int) {
    // The tint is applied in a posted block, so the drawable type is checked only after the new
    // image resource is in place.
    this.setImageResource(drawableRes)
    // Post so the tint is applied to the drawable that was just set
    this.post {
        val canTintDrawable = drawable is VectorDrawable
        // SRC_IN paints the vector's shape solidly in the color; MULTIPLY keeps other images'
        // shading and darkens them by the color.
        val mode = if (canTintDrawable) PorterDuff.Mode.SRC_IN else PorterDuff.Mode.MULTIPLY
        setColorFilter(ContextCompat.getColor(context,colorRes), mode)
    }
}
