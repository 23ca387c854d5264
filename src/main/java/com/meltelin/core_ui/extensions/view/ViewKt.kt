package com.meltelin.core_ui.extensions.view

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

fun View?.setVisibleIf(visible: Boolean, otherwise: Int = View.GONE) {
    if (visible) {
        this?.visibility = View.VISIBLE
    } else {
        // A null receiver makes both branches a no-op.
        this?.visibility = otherwise
    }
}

/**
 * The flag is inverted, so otherwise applies when visible is true.
 */
fun View?.setVisibleIfNot(visible: Boolean, otherwise: Int = View.GONE) = setVisibleIf(!visible, otherwise)

/**
 * Finds a parent view of a given type, starting from the current view and moving up the view hierarchy.
 *
 * This extension function is generic and can be used to find a parent of any view type.
 *
 * @param T The type of the parent view to find. The function will return the first parent of this type it encounters.
 *          If no such parent is found, the function returns null.
 *
 * @return The parent view of type [T], or null if no such parent exists in the view hierarchy.
 *
 * Example Usage:
 * ```
 * val childView: View = // some child view
 * val parentView = childView.findParentOfType<RecyclerView>()
 * ```
 */
inline fun <reified T> View.findParentOfType(): T? {
    // The search starts from the direct parent, so the view itself never matches.
    var parent = this.parent
    while (parent != null) {
        if (parent is T) {
            return parent
        }
        parent = parent.parent
    }
    return null
}

/**
 * Sets a click listener on the view that ignores rapid successive clicks.
 *
 * This function is used to prevent multiple rapid clicks on a view.
 * It introduces a debounce mechanism that blocks subsequent clicks
 * within a specified duration.
 *
 * @param blockMs The duration in milliseconds for which subsequent clicks are ignored.
 *                Default is 300 milliseconds.
 * @param listener The function to be called when a valid click occurs.
 *
 * Usage:
 * ```
 * myView.setDebouncingOnClickListener {
 *     // Handle the click event
 * }
 *
 * // Or with a custom debounce duration
 * myView.setDebouncingOnClickListener(500) {
 *     // Handle the click event with 500ms debounce
 * }
 * ```
 *
 * @see View.OnClickListener
 */
fun View.setDebouncingOnClickListener(blockMs: Long = 300, listener: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        // Each call creates its own timer, and starting at 0 lets the first click always pass.
        private var lastClickTimeMs = 0L

        override fun onClick(v: View) {
            System.currentTimeMillis().let {
                // The comparison is strict, so a click exactly blockMs after the last accepted one
                // is dropped. Ignored clicks never move the window.
                if (lastClickTimeMs + blockMs < it) {
                    lastClickTimeMs = it
                    listener.invoke(v)
                }
            }
        }
    })
}

/**
 * Animates the level of a Drawable from 0 to 10000.
 *
 * This function creates an [ObjectAnimator] to smoothly transition the level of the given [drawable]
 * from 0 to 10000 over the specified [duration] in milliseconds.
 *
 * @param drawable The [Drawable] whose level will be animated. This can be any Drawable implementation
 *                 that supports levels, such as [LevelListDrawable] or [ClipDrawable].
 * @param duration The duration of the animation in milliseconds.
 *
 * Usage:
 * ```
 * val drawable: Drawable = // get your drawable
 * someView.startLevelAnimation(drawable, 1000) // Animate over 1 second
 * ```
 *
 * @see ObjectAnimator
 * @see Drawable.getLevel
 * @see Drawable.setLevel
 */
fun View.startLevelAnimation(drawable: Drawable?, duration: Long) {
    // The animator drives setLevel; 10000 is the top of the Drawable level range.
    val animator = ObjectAnimator.ofInt(drawable, "level", 0, 10000)
    animator.duration = duration
    animator.start()
}

/**
 * Moves the view to the back of its ViewGroup.
 *
 * This function should be called on a view that is a child of a ViewGroup. It removes the view and re-adds it at index 0,
 * effectively placing it at the back (bottom) of all other views in the group.
 *
 */
fun View?.sendToBack() {
    (this?.parent as? ViewGroup)?.run {
        // Removal must come first, because addView throws if the child still has a parent. Index 0
        // is drawn first, so siblings draw over it.
        removeView(this@sendToBack)
        addView(this@sendToBack, 0)
    }
}

fun View.snackbar(@StringRes message: Int): Snackbar {
    // The Snackbar is shown at once, and the returned instance can still be used to dismiss it or
    // add actions.
    return Snackbar.make(this, message, Snackbar.LENGTH_SHORT).also { it.show() }
}
