/*
 * Deprecated base bottom sheet that wires back-press handling, New Relic screen analytics and an
 * optional tall layout. onCreateDialog builds a BackPressedBottomSheetDialog. Its show listener
 * finds the sheet view, applies skipCollapsed and calls the onBottomSheetDialogReady hook. In
 * fullscreen mode it then sizes the sheet to fullscreenPercent of the usable window height and
 * expands it. Analytics resume and pause follow the fragment lifecycle.
 */
package com.meltelin.android.widget

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meltelin.android.R
import com.meltelin.android.analytics.NewRelicAnalytics
import com.meltelin.core_ui.analytics.AnalyticsInterface
import com.meltelin.core_ui.bottomsheet.BackPressInterface
import com.meltelin.core_ui.bottomsheet.BackPressedBottomSheetDialog
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.util.ScreenUtil

@Deprecated("See core_ui")
open class VKBottomSheetDialogFragment : BottomSheetDialogFragment(),
    AnalyticsInterface by NewRelicAnalytics(), BackPressInterface {

    open val logTag: String by lazy { this::class.java.simpleName }

    /**
     * fullscreen, skipCollapsed and fullscreenPercent are read through argument() delegates.
     * fullscreenPercent matters only when fullscreen is true.
     */
    protected var fullscreen: Boolean by argument()
    protected var skipCollapsed: Boolean by argument()
    protected var fullscreenPercent: Float by argument()

    /**
     * Subclasses can adjust the behavior here. In fullscreen mode, the expansion that runs
     * afterwards overrides any state set here.
     */
    open fun onBottomSheetDialogReady(behavior: BottomSheetBehavior<*>) {
        // no-op
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackPressedBottomSheetDialog(requireContext(), theme, this).apply {
            // The sheet view and its behavior are only looked up once the dialog is shown.
            setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.skipCollapsed = skipCollapsed

                onBottomSheetDialogReady(behavior)

                if (fullscreen) {
                    setupFullHeight(bottomSheet, behavior)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumeAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    override fun onPause() {
        super.onPause()
        pauseAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    private fun setupFullHeight(bottomSheet: FrameLayout, behavior: BottomSheetBehavior<*>) {
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        if (layoutParams != null) {
            // For example, a usable height of 2000 px with fullscreenPercent 0.9 gives an 1800 px
            // sheet.
            layoutParams.height = (windowHeight * fullscreenPercent).toInt()
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // Decor view height without the navigation and status bars.
    private fun getWindowHeight(): Int {
        return requireActivity().window.decorView.height - ScreenUtil.getNavBarSize(resources) - ScreenUtil.getStatusBarSize(resources)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Default answer is false. Subclasses override it to handle back presses.
     */
    override fun onBackPressed(): Boolean = false
}
