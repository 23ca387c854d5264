/*
 * A base bottom sheet dialog fragment configured through delegated properties. When the dialog is
 * shown, it finds the sheet container, applies the optional background colour and skipCollapsed,
 * and passes the behavior to subclasses through onBottomSheetDialogReady. If fullscreen is set, it
 * then sizes the sheet to a fraction of the usable window height and expands it. It also exposes
 * the default EventBus and an injected ViewModel factory to subclasses.
 */
package com.meltelin.core_ui.widget

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meltelin.core_ui.R
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.bundle.argumentNullable
import com.meltelin.core_ui.util.ScreenUtil
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

open class VKBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    val eventBus: EventBus = EventBus.getDefault()
    protected var fullscreen: Boolean by argument()
    protected var skipCollapsed: Boolean by argument()
    protected var fullscreenPercent: Float by argument()
    protected var backgroundColor: Int? by argumentNullable()

    open val logTag: String by lazy { javaClass.simpleName }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // The sheet container and its behavior are looked up only once the dialog is shown, not
        // when it is created.
        bottomSheetDialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // backgroundColor holds a colour resource id, which is resolved through ContextCompat.
            // When it is null, the theme's background is kept.
            backgroundColor?.let { bottomSheet.setBackgroundColor(ContextCompat.getColor(requireContext(), it)) }
            behavior.skipCollapsed = skipCollapsed
            // The subclass hook runs before the full-height setup, so fullscreen's expanded state
            // is applied after anything the hook sets.
            onBottomSheetDialogReady(behavior)
            if (fullscreen) setupFullHeight(bottomSheet, behavior)
        }
        return bottomSheetDialog
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Does nothing by default. Subclasses override it to adjust the behavior once the sheet
     * exists.
     */
    open fun onBottomSheetDialogReady(behavior: BottomSheetBehavior<*>) {

    }

    private fun setupFullHeight(bottomSheet: FrameLayout, behavior: BottomSheetBehavior<*>) {
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getWindowHeight()
        // For example, a usable height of 2000 and fullscreenPercent 0.9 give a height of 1800.
        layoutParams?.height = (windowHeight * fullscreenPercent).toInt()
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun getWindowHeight(): Int {
        // The decor view height minus the navigation and status bar sizes. For example, 2200 -
        // (130 + 70) = 2000.
        val height = requireActivity().window.decorView.height
        return height - (ScreenUtil.getNavBarSize(resources) + ScreenUtil.getStatusBarSize(resources))
    }

}
