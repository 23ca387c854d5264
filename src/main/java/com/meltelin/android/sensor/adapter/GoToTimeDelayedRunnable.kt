/*
 * This is the last step of going to a time. One second after the scroll, it refreshes the item's
 * current position.
 */
package com.meltelin.android.sensor.adapter

class GoToTimeDelayedRunnable(val scroll: GoToTimeScrollRunnable) : Runnable {
    override fun run() {
        scroll.goToTime.item.updateCurrentPosition(scroll.goToTime.viewBinding)
    }
}
