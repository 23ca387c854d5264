/*
 * This is the second step. It adds a scroll listener to the target recycler, scrolls to
 * currentTime, and then posts the final step to run 1000 ms later.
 */
package com.meltelin.android.sensor.adapter

class GoToTimeScrollRunnable(val goToTime: GoToTimeRunnable) : Runnable {
    override fun run() {
        goToTime.item.run { goToTime.targetRecyclerView.addScrollListener(goToTime.viewBinding) }
        goToTime.item.scrollToTime(goToTime.currentTime)
        goToTime.recyclerView.postDelayed(GoToTimeDelayedRunnable(this), 1000L)
    }
}
