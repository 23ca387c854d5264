/*
 * Glide bitmap transformation that crops a region around a given rectangle. It takes the
 * rectangle's longer side, enlarges it by 35%, centres a window of that size on the rectangle and
 * clamps each edge to the bitmap. Cache identity comes only from personId, through equals,
 * hashCode and the disk cache key, so the rectangle coordinates don't affect caching.
 */
package com.meltelin.android.util

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

private const val LOG_TAG = "CropTransformation"

class CropTransformation(private val personId: String, private val left: Int, private val top: Int,
                         private val right: Int, private val bottom: Int): BitmapTransformation() {
    private val id = "com.meltelin.android.util.CropTransformation $personId"
    private val idBytes = id.toByteArray(Charset.forName("UTF-8"))

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmapWidth = toTransform.width
        val bitmapHeight = toTransform.height
        val rect = Rect(left, top, right, bottom)

        // Example: rect (100,100,200,300) is 100 wide and 200 high, so rawWidth is 200, finalSize
        // 270, halfSize 135 and the centre (150,200), giving x 15..285 and y 65..335 before
        // clamping.
        val rawWidth = Math.max(rect.width(), rect.height()).toFloat()
        val finalSize = (rawWidth + (rawWidth*0.35f)).toInt()
        // Integer division drops an odd pixel, so the unclamped crop is 2 * halfSize wide, not
        // finalSize.
        val halfSize = finalSize/2

        val horizontalCenter = (right + left)/2
        val verticalCenter = (bottom + top)/2

        var adjustedLeft: Int? = null

        // Each edge is clamped on its own rather than shifting the window, so near a border the
        // crop is cut short and is no longer square. With a bitmap width of 250, the example's x2
        // becomes 250.
        var x1 = horizontalCenter - halfSize
        if (x1 < 0) {
            adjustedLeft = x1 * -1
            x1 += adjustedLeft
        }

        if (adjustedLeft != null) {
            Log.e(LOG_TAG, "adjustedLeft: $adjustedLeft")
        }

        var adjustedRight: Int? = null

        var x2 = horizontalCenter + halfSize
        if (x2 > bitmapWidth) {
            adjustedRight = x2 - bitmapWidth
            x2 -= adjustedRight
        }

        if (adjustedRight != null) {
            Log.e(LOG_TAG, "adjustedRight: $adjustedRight")
        }

        var adjustedTop: Int? = null

        var y1 = verticalCenter - halfSize
        if (y1 < 0) {
            adjustedTop = y1 * -1
            y1 += adjustedTop
        }

        if (adjustedTop != null) {
            Log.e(LOG_TAG, "adjustedTop: $adjustedTop")
        }

        var adjustedBottom: Int? = null

        var y2 = verticalCenter + halfSize
        if (y2 > bitmapHeight) {
            adjustedBottom = y2 - bitmapHeight
            y2 -= adjustedBottom
        }

        if (adjustedBottom != null) {
            Log.e(LOG_TAG, "adjustedBottom: $adjustedBottom")
        }

        val newRect = Rect(x1, y1, x2, y2)
        val bitmap: Bitmap = Bitmap.createBitmap(toTransform, newRect.left, newRect.top, newRect.width(), newRect.height())
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return (other is CropTransformation) && (other.personId == personId)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }
}
