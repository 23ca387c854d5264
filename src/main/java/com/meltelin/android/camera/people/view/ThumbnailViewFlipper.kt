/*
 * Shows a set of remote images one after another, fading between them on a timer, and draws a row
 * of bars over them with the shown image's bar highlighted. onCreate sets up the fade animations
 * and the interval. onBind grows or shrinks the child ImageViews to match the URL list, loads each
 * one with Glide, and starts or stops flipping. onStop clears the loads and halts both flipping
 * and animation. After each in-animation, the listener swaps between two animation pairs depending
 * on whether the last child is shown.
 */
package com.meltelin.android.camera.people.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestOptions
import com.meltelin.android.R
import com.meltelin.core_ui.extensions.integer.dpToPx

import org.jetbrains.anko.imageResource

class ThumbnailViewFlipper @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
): ViewFlipper(context, attrs) {

    companion object {
        /**
         * Indicator sizes are converted from dp once for the class; the bar height and the inset
         * between bars are both 2dp.
         */
        private val indicatorHeight = 2.dpToPx
        private val indicatorMargin = 2.dpToPx
        private val indicatorMarginBottom = 12.dpToPx
        private val indicatorMarginBottomAlt = 40.dpToPx
        private val indicatorMarginStart = 8.dpToPx
        private val indicatorMarginEnd = 8.dpToPx
    }

    private var paintCurrent: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.grey_level_6)
    }
    private var paintNormal: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.grey_level_6_30)
    }
    private var recyclerId: String? = null
    /**
     * Selects the 40dp bottom offset for the bars instead of 12dp; it is set again on every
     * onBind.
     */
    private var shouldUseAltIndicatorHeight = false
    /**
     * Selects the fast animation variants; it is read in onCreate and at every animation end, so a
     * later change applies from the next swap.
     */
    var fastMode = false
    /**
     * When true, dispatchDraw skips drawing the bars.
     */
    var removeProgressSquares = false

    /**
     * Must run before onStop, which dereferences the inAnimation and outAnimation set here; the
     * listener goes on the newly loaded in-animation.
     */
    fun onCreate(interval: Int = 2_000) {
        setInAnimation(context, if(fastMode) R.anim.fade_in_fast else R.anim.fade_in)
        setOutAnimation(context, if(fastMode) R.anim.fade_out_fake_fast else R.anim.fade_out_fake)
        flipInterval = interval
        inAnimation.setAnimationListener(animationListener)
    }

    fun onStop() {
        children.forEach {
            Glide.with(context).clear(it)
        }
        stopFlipping()
        inAnimation.cancel()
        outAnimation.cancel()
    }

    fun onBind(imgUris: List<GlideUrl>,
               glideRequestOptions: RequestOptions,
               recyclerId: String,
               shouldUseAltIndicatorHeight: Boolean = false) {
        this.shouldUseAltIndicatorHeight = shouldUseAltIndicatorHeight
        children.forEach {
            val imgView = it as ImageView
            // Every child must be an ImageView because of the hard cast; each is blanked to a
            // color so old images don't show while the new loads run.
            imgView.imageResource = R.color.components_chips_bg
        }

        val currentChildCount = childCount
        val imgSize = imgUris.size
        if(currentChildCount < imgSize) {
            val diff = imgSize - currentChildCount
            for(i in 0 until diff) {
                ImageView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }.let {
                    addView(it)
                }
            }

        } else if(currentChildCount > imgSize) {
            val diff = currentChildCount - imgSize
            for(i in 0 until diff) {
                // Surplus views are taken from the front: with 5 children and 3 URLs, the first
                // two are removed and the remaining three are reloaded.
                removeViewAt(0)
            }
        }

        this.recyclerId = recyclerId
        for(i in 0 until imgUris.size) {
            (getChildAt(i) as? ImageView)?.let {
                Glide.with(context)
                        .load(imgUris[i])
                        .thumbnail()
                        .apply(glideRequestOptions)
                        .into(it)
            }
        }

        // A single image needs no flipping, and the isFlipping check avoids restarting the timer
        // on a rebind.
        if(imgSize > 1) {
            if(!isFlipping)
                startFlipping()
        } else {
            stopFlipping()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if(childCount > 1 && !removeProgressSquares) {
            var x = indicatorMarginStart.toFloat()
            // Integer division splits the width evenly: a width of 1000px with 8px margins and 4
            // children gives (1000 - 16) / 4 = 246px per slot, and any remainder is left unused at
            // the end.
            val indWidth = (width - (indicatorMarginEnd + indicatorMarginStart)) / childCount
            val y = (height - if (shouldUseAltIndicatorHeight) indicatorMarginBottomAlt else indicatorMarginBottom).toFloat()
            canvas.save()
            for (i in 0 until this.childCount) {
                // The bar for displayedChild uses paintCurrent and the others use paintNormal;
                // each bar is inset by indicatorMargin on both sides of its slot.
                if (i == displayedChild) {
                    canvas.drawRect(
                            x + indicatorMargin,
                            y - indicatorHeight,
                            x + indWidth - indicatorMargin,
                            y,
                            paintCurrent)
                } else {
                    canvas.drawRect(
                            x + indicatorMargin,
                            y - indicatorMargin,
                            x + indWidth - indicatorMargin,
                            y,
                            paintNormal)
                }
                x += indWidth.toFloat()
            }
            canvas.restore()
        }
    }

    // Switches to the "fake" fade set when wrapping from the last child back to the first
    private val animationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        // Runs after each in-animation ends; the choice depends on displayedChild at that moment,
        // so the pair set here applies to the next flip.
        override fun onAnimationEnd(animation: Animation) {
            if (displayedChild == childCount - 1) {
                setOutAnimation(context, if(fastMode) R.anim.fade_out_fast else R.anim.fade_out)
                setInAnimation(context, if(fastMode) R.anim.fade_in_fake_fast else R.anim.fade_in_fake)
            } else {
                setOutAnimation(context, if(fastMode) R.anim.fade_out_fake_fast else R.anim.fade_out_fake)
                setInAnimation(context, if(fastMode) R.anim.fade_in_fast else R.anim.fade_in)
            }
            // Setting animations from resources loads new Animation objects, so the listener must
            // be reattached or the swapping would stop after one flip.
            inAnimation.setAnimationListener(this)
        }

        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }
}
