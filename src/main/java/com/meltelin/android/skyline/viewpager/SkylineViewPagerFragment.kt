/*
 * Hosts one child fragment inside a bottom card. The view inflates a holder layout, builds a
 * BottomCardController over its frame layout and child fragment manager, and passes it the
 * subclass's fragment and tag. Sheet and peek heights come from the arguments bundle and are
 * applied only after the view has been laid out, either right away or through a one-shot layout
 * listener. The controller is set only between onViewCreated and onDestroyView.
 */
package com.meltelin.android.skyline.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.meltelin.android.R
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.bottomsheet.FragmentContainerId

abstract class SkylineViewPagerFragment : VKFragment() {

    var mainBottomCardController: BottomCardController? = null

    /**
     * Bundle.getInt returns 0 for an absent key, so these stay -1 only when there is no arguments
     * bundle at all.
     */
    private var peekHeight: Int = -1
    private var sheetHeight: Int = -1

    class StartUpComplete

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_card_fragment_holder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val frameLayout = view.findViewById<FrameLayout>(R.id.frame_layout_container)

        mainBottomCardController = BottomCardController(
            bottomCardView = frameLayout,
            childFragmentManager = childFragmentManager,
            settings = BottomCardController.BottomCardSettings(0, false, false),
            fragmentContainerId = FragmentContainerId(
                fragmentContainerId = R.id.fragment_container_00,
                fragmentContainerViewId = R.id.fragmentContainerView00
            ),
            logTag = "mainBottomCardController"
        )

        arguments?.let {
            peekHeight = it.getInt("PEEK_HEIGHT")
            sheetHeight = it.getInt("SHEET_HEIGHT")
        } ?: let {
            CrashLogger.logException(Throwable("$logTag should have received a bundle with peekHeight and sheetHeight!"))
        }

        // Bad values are only logged; execution goes on and the controller still receives them.
        if (peekHeight == -1 || sheetHeight == -1) {
            CrashLogger.logException(Throwable("$logTag peekHeight and/or sheetHeight is invalid!"))
        }

        // A view that already has a valid layout gets its heights now; otherwise the listener
        // waits for the next layout pass and removes itself first, so initializeHeight runs once.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            doOnLayout(frameLayout)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    doOnLayout(frameLayout)
                }
            })
        }

        // The fragment is added here, possibly before the deferred height setup has run.
        mainBottomCardController?.replaceFragment(
            context = requireContext(),
            fragment = fragment,
            tag = fragmentTag
        )
    }

    /**
     * An override that skips super leaves the controller without the sheet and peek heights.
     */
    open fun doOnLayout(frameLayout: FrameLayout) {
        mainBottomCardController?.initializeHeight(sheetHeight, peekHeight)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller cleans up its view state before its reference is cleared.
        mainBottomCardController?.cleanupView()
        mainBottomCardController = null
    }

    abstract val fragmentTag: String

    abstract val fragment: Fragment
}
