/*
 * Runnable that empties the target's thumbnail image view when run.
 */
package com.meltelin.android.timeline

class ClearThumbnailRunnable(
    private val target: TimelinePlayer.VCustomTarget
) : Runnable {

    override fun run() {
        target.thumbnailImageView.setImageDrawable(null)
    }
}
