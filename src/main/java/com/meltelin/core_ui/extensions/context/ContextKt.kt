/*
 * Extensions on Context that turn theme and resource data into drawables and map marker images.
 * One reads the small progress bar style from the current theme and takes its indeterminate
 * drawable. The other draws a drawable resource into a Maps BitmapDescriptor at an optional scale.
 */
package com.meltelin.core_ui.extensions.context

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.getDrawableOrThrow

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

fun Context.getProgressBarDrawableSmall(): Drawable {
        val typedValue = TypedValue()
        // Читаем стиль progressBarStyleSmall из темы
        theme.resolveAttribute(android.R.attr.progressBarStyleSmall, typedValue, false)
        // Because resolveRefs is false, data holds the style's resource id, and that style is then
        // read for its indeterminateDrawable entry.
        val typedArray = this.obtainStyledAttributes(typedValue.data, intArrayOf(android.R.attr.indeterminateDrawable))
        // Throws if the style defines no indeterminate drawable, and the array is recycled only
        // after the drawable has been read.
        val drawable = typedArray.getDrawableOrThrow(0) // Получаем Drawable
        typedArray.recycle()

        return drawable
    }


fun Context.bitmapDescriptorFromVector(@DrawableRes vectorResId: Int, scale: Float = 1f): BitmapDescriptor? {
    val vectorDrawable = ContextCompat.getDrawable(this, vectorResId)
    var bitmapDescriptor: BitmapDescriptor? = null
    // If the resource is missing, the descriptor stays null.
    vectorDrawable?.let {
        // Устанавливаем размеры Drawable с учетом масштабирования
        vectorDrawable.setBounds(0, 0, (vectorDrawable.intrinsicWidth * scale).toInt(), (vectorDrawable.intrinsicHeight * scale).toInt())

        // Создаем Bitmap и масштабируем его при необходимости
        val bm = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888).let { createdBm ->
            if (scale != 1f) { // Применяем масштабирование, если оно отличается от 1
                val scaledWidth = (vectorDrawable.intrinsicWidth * scale).toInt()
                val scaledHeight = (vectorDrawable.intrinsicHeight * scale).toInt()
                // The blank intrinsic-size bitmap only sets the source size for the resize: 24x24
                // at scale 1.5 gives 36x36, which matches the bounds set above.
                Bitmap.createScaledBitmap(createdBm, scaledWidth, scaledHeight, true) // Используем масштабированные размеры
            } else {
                createdBm
            }
        }.apply {
            // Drawing happens after the resize, so the vector is rendered at its final size
            // instead of being stretched.
            vectorDrawable.draw(Canvas(this))
        }
        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bm)
    }
    return bitmapDescriptor
}
