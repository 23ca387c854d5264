/*
 * Gates ViewPager touch handling on a private flag: both overrides short-circuit, so while
 * touchable is false, its initial value, events are neither intercepted nor consumed and report as
 * unhandled.
 */
package com.meltelin.android.skyline.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that only handles touch events while [touchable] is set.
 */
class SkylineViewPager(context: Context, attributeSet: AttributeSet) :
    ViewPager(context, attributeSet) {

    private var touchable: Boolean = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return touchable && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return touchable && super.onTouchEvent(event)
    }

}
