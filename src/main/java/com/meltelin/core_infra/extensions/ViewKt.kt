package com.meltelin.core_infra.extensions

import android.view.MotionEvent
import android.view.View
import androidx.annotation.PluralsRes
import androidx.annotation.UiThread
import androidx.core.view.ViewCompat
import com.meltelin.core_infra.extensions.view.MotionEventUtil

@UiThread
fun View.dispatchCancelEvent() {
    // The cancel event is dispatched and then recycled, so it must not be used afterwards.
    MotionEventUtil.obtainCancelEvent().apply {
        dispatchTouchEvent(this)
        recycle()
    }

}

fun View.getPluralString(@PluralsRes id: Int, quantity: Int): String =
    resources.getQuantityString(id, quantity, quantity)

@UiThread
fun View.doOnLaidOut(action: (view: View) -> Unit) {
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        action(this)
        // doOnNextLayout doesn't just wait for the next layout pass, but will call right
        // away if we've already laid out. For visible views, this just means that our measured
        // width & height are what they were when we were laid out. We still need to wait until
        // the current layout request has been processed.
    } else if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        action(this)
    } else {
        // Waits for the next layout change instead of running now.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed before action runs, so a layout triggered inside action does not call it
                // again.
                view.removeOnLayoutChangeListener(this)
                action(view)
            }
        })
    }
}

/**
 * Unlike doOnLaidOut, this requests a layout itself when the view has not been laid out yet.
 */
@UiThread
fun View.doOnNextLaidOut(action: (view: View) -> Unit) {
    if (ViewCompat.isLaidOut(this)) {
        action(this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                // Passes the receiver; the listener is attached to it, so it is the same view.
                action(this@doOnNextLaidOut)
            }
        })
        // Forces a layout pass so the listener fires even if nothing else lays the view out.
        requestLayout()
    }
}
