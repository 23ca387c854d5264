package com.meltelin.common.extensions.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/**
 * A copy with every colour inverted (alpha kept), e.g. to read a light-on-dark code.
 */
fun Bitmap.invert(): Bitmap {
    val inverted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val matrix = ColorMatrix(floatArrayOf(
        -1f, 0f, 0f, 0f, 255f,
        0f, -1f, 0f, 0f, 255f,
        0f, 0f, -1f, 0f, 255f,
        0f, 0f, 0f, 1f, 0f
    ))
    val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
    Canvas(inverted).drawBitmap(this, 0f, 0f, paint)
    return inverted
}
