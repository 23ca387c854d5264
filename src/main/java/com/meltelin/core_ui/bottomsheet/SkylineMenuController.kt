/*
 * Keeps a stack of menu layouts inside a FrameLayout, with one child per depth, and shows only the
 * menu added last. addMenu inflates the layout named by a fragment that implements
 * SkylineMenuInterface and replaces any child already at that depth. It then hides the existing
 * children and inserts the new menu. Once the menu has a measured size, it calls the fragment's
 * onMenuInflated and may narrow the items. removeMenu drops the child at a depth and shows the one
 * beneath it. Both methods are synchronized on the controller, and both can start a delayed
 * transition before changing children so the change animates.
 */
package com.meltelin.core_ui.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.Visibility
import com.meltelin.core_ui.R
import org.jetbrains.anko.dimen

class SkylineMenuController(private val container: FrameLayout) {

    /**
     * Stays -1 until a menu has been measured, then holds the measured width of the latest menu.
     */
    private var menuContainerWidth = -1

    /**
     * When a new menu is added, animate the menu in
     */
    @Synchronized
    fun addMenu(context: Context, fragment: Fragment, depth: Int, animate: Boolean = true) {

        if (fragment is SkylineMenuInterface) {
            val menuLayoutId = fragment.menuLayoutId
            val inflater = LayoutInflater.from(context)
            // Passing the container with attachToRoot false gives the view the container's layout
            // params without attaching it, so it can be inserted at the chosen depth below; the
            // layout root must be a ViewGroup or the cast throws.
            val menuView = inflater.inflate(menuLayoutId, container, false) as ViewGroup

            if (animate) {
                // The transition has to begin before any child changes so that it captures the
                // starting state.
                animateAdd()
            }

            // An existing child at this depth is replaced. For example, with 3 children and depth
            // 1, index 1 is removed and the new menu takes its slot; depth must not exceed the
            // child count or addView throws.
            if (container.childCount > depth) {
                container.removeViewAt(depth)
            }

            // Hide all children
            for (i in 0 until container.childCount) {
                container.getChildAt(i).visibility = View.INVISIBLE
            }

            container.addView(menuView, depth)

            // Measured widths are only valid after layout, so the work waits for the next layout
            // pass; the listener removes itself so that it runs once.
            if (!ViewCompat.isLaidOut(menuView) || menuView.isLayoutRequested) {
                menuView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        fragment.onMenuInflated(menuView)
                        menuContainerWidth = menuView.measuredWidth

                        // If the menu is not wider than five times its first item, every item gets
                        // the small width. For example, a 400px menu with a 96px first item gives
                        // 480, and 400 - 480 ≤ 0, so the items shrink. The menu needs at least one
                        // child.
                        val minimumViewWidth = menuView.getChildAt(0).measuredWidth * 5
                        if (menuContainerWidth - minimumViewWidth <= 0) {
                            val newChildWidth = context.dimen(R.dimen.skyline_menu_item_width_small)
                            for (i in 0 until menuView.childCount) {
                                val child = menuView.getChildAt(i)
                                val params: ViewGroup.LayoutParams = child.layoutParams
                                params.width = newChildWidth
                                child.layoutParams = params
                            }
                        }
                    }
                })
            } else {
                // The menu is already laid out, so the same steps run at once.
                fragment.onMenuInflated(menuView)
                menuContainerWidth = menuView.measuredWidth

                val minimumViewWidth = menuView.getChildAt(0).measuredWidth * 5
                if (menuContainerWidth - minimumViewWidth <= 0) {
                    val newChildWidth = context.dimen(R.dimen.skyline_menu_item_width_small)
                    for (i in 0 until menuView.childCount) {
                        val child = menuView.getChildAt(i)
                        val params: ViewGroup.LayoutParams = child.layoutParams
                        params.width = newChildWidth
                        child.layoutParams = params
                    }
                }
            }
        } else {
            // A fragment without the interface only gets an empty LinearLayout appended at the
            // end; the depth is ignored and no child is hidden.
            val empty = LinearLayout(context)
            container.addView(empty)
        }
    }

    /**
     * Animate the addition of a menu with a fade and a slide in
     */
    private fun animateAdd() {
        // The hidden menus fade out while the new menu slides in, both together over
        // TRANSITION_DURATION.
        val transitionSet = TransitionSet()
        transitionSet.ordering = TransitionSet.ORDERING_TOGETHER

        val fade = Fade(Fade.OUT)
        fade.duration = TRANSITION_DURATION
        transitionSet.addTransition(fade)

        val slide = Slide()
        slide.mode = Visibility.MODE_IN
        slide.duration = TRANSITION_DURATION
        transitionSet.addTransition(slide)

        TransitionManager.beginDelayedTransition(container, transitionSet)
    }

    /**
     * Removes the menu at the given depth and shows the one below it
     */
    @Synchronized
    fun removeMenu(depth: Int, animate: Boolean = true) {
        // A depth with no child is ignored.
        if (container.childCount > depth) {
            if (animate) {
                animateRemove()
            }
            container.removeViewAt(depth)
            // Depth 0 has no menu beneath it to reveal.
            if (depth > 0) {
                container.getChildAt(depth - 1).visibility = View.VISIBLE
            }
        }
    }

    /**
     * This is the reverse of animateAdd: the revealed menu fades in while the removed one slides
     * out.
     */
    private fun animateRemove() {
        val transitionSet = TransitionSet()
        transitionSet.ordering = TransitionSet.ORDERING_TOGETHER

        val fade = Fade(Fade.IN)
        fade.duration = TRANSITION_DURATION
        transitionSet.addTransition(fade)

        val slide = Slide()
        slide.mode = Visibility.MODE_OUT
        slide.duration = TRANSITION_DURATION
        transitionSet.addTransition(slide)

        TransitionManager.beginDelayedTransition(container, transitionSet)
    }

    companion object {
        /**
         * The duration in milliseconds, shared by both add and remove transitions.
         */
        const val TRANSITION_DURATION = 125L
    }


}
