package com.meltelin.core_ui.recycler.groupie

import android.content.Context
import android.os.Vibrator
import android.view.View
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

/**
 * Custom Groupie group adapter with support for haptic feedback and debounced item clicks.
 *
 * @param groupAdapterContextProvider - Gives access to an application context in order to reference
 * system haptic feedback service
 */
open class VGroupAdapter<VH: GroupieViewHolder>(
        val groupAdapterContextProvider: GroupAdapterContextProvider
) : GroupAdapter<VH>() {

    companion object {
        private const val DEBOUNCE_MILLIS = 300
    }

    var enableHapticFeedback = true
    var enableDebounce = true
    var debounceMills = DEBOUNCE_MILLIS
    /**
     * Resolved on first use. Stays null if there is no context or vibrator, and then haptics are
     * skipped.
     */
    private val vibratorService by lazy {
        groupAdapterContextProvider.providerContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    override fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        super.setOnItemClickListener(object: OnItemClickListener {
            // Starts at 0, so the first click always passes. Each call makes a new listener, so
            // setting a listener resets the window.
            var lastClickTimeMs: Long = 0

            override fun onItemClick(item: Item<*>, view: View) {
                // A click counts only if more than debounceMills have passed since the last click
                // that counted. With an accepted click at 1000 ms, a click at 1300 is dropped and
                // one at 1301 passes. Dropped clicks do not restart the window.
                val currentTimeTickMs = System.currentTimeMillis()
                // Debounce if needed
                if (!enableDebounce || lastClickTimeMs + debounceMills < currentTimeTickMs) {
                    lastClickTimeMs = currentTimeTickMs
                    // Haptic feedback runs after the listener, even when the passed listener is
                    // null.
                    onItemClickListener?.onItemClick(item, view)
                    if (enableHapticFeedback) {
                        vibratorService?.let {
                            it.performHapticFeedback()
                        }
                    }
                }
            }
        })
    }

    /**
     * Standard [OnItemClickListener] for when duplicate clicks are registered.
     *
     * @param onItemClickListener - Function invoked to denote item clicks. If false, haptic feedback
     * does not work
     */
    fun setVOnItemClickListener(onItemClickListener: (Item<*>, View) -> Boolean) {
        super.setOnItemClickListener(object: OnItemClickListener {
            var lastClickTimeMs: Long = 0
            override fun onItemClick(item: Item<*>, view: View) {
                val currentTimeTickMs = System.currentTimeMillis()
                // Debounce if needed
                if (!enableDebounce || lastClickTimeMs + debounceMills < currentTimeTickMs) {
                    lastClickTimeMs = currentTimeTickMs
                    // The listener always runs because it is checked first. Vibration happens only
                    // if it returns true and feedback is enabled.
                    if (onItemClickListener(item, view) && enableHapticFeedback) {
                        vibratorService?.let {
                            it.performHapticFeedback()
                        }
                    }
                }
            }
        })
    }
}
