package com.meltelin.core_ui.bottomsheet

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meltelin.core_ui.extensions.view.disableCornerAnimations

import javax.inject.Inject

open class ConfigurableBottomSheet : BottomSheetDialogFragment() {

    /* Class properties. */

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /* Private properties. */

    /* Temporary, they get set at the start in [onAttach] with values from the fragment arguments. */
    private var expandedOffset: Int = 0
    private var matchParent: Boolean = false
    private var skipCollapsed: Boolean = false
    private var isFitToContent: Boolean = true
    private var startState: Int = DEFAULT_START_STATE

    /* Override methods. */

    override fun onAttach(context: Context) {
        // The fallback values apply only when arguments is null. A Bundle missing a key returns
        // false or 0 for it, not the defaults shown here.
        super.onAttach(context)

        /* Update properties. */
        skipCollapsed = arguments?.getBoolean(SKIP_COLLAPSED) ?: false
        isFitToContent = arguments?.getBoolean(IS_FIT_TO_CONTENT) ?: true
        expandedOffset = arguments?.getInt(EXPANDED_OFFSET) ?: 0
        startState = arguments?.getInt(START_STATE) ?: DEFAULT_START_STATE
        matchParent = arguments?.getBoolean(IS_MATCH_PARENT) ?: false
    }

    /**
     * The behavior is configured in the show listener, so the settings apply each time the dialog
     * is shown, not at view creation. This replaces any show listener set earlier on the dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        /* Inflate the [View] as it normally would. */
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // TODO: Should be able to pass this in or point to the listener.
        dialog?.apply {
            /* Set the listener. */
            setOnShowListener { dialogInterface ->

                /* Find the [Material Design] view and configure it how we want. */
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                // If the design_bottom_sheet view is absent, nothing is configured.
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {

                    /* Grab the behavior and apply customizations. */
                    val behavior = BottomSheetBehavior.from(this).apply {
                        skipCollapsed = this@ConfigurableBottomSheet.skipCollapsed
                        isFitToContents = this@ConfigurableBottomSheet.isFitToContent
                        expandedOffset = this@ConfigurableBottomSheet.expandedOffset
                        state = this@ConfigurableBottomSheet.startState
                    }

                    /* Keep the corner radius when animating the bottom sheet. */
                    behavior.disableCornerAnimations()
                }
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Expand the [BottomSheetDialogFragment] to cover the full height of the screen. */
        if (matchParent) {
            // Sets the existing layout params to full width and the display height in pixels.
            // For example, a 2400 px tall display gives a 2400 px tall sheet view.
            view.layoutParams = DisplayMetrics()
                .apply { requireActivity().windowManager.defaultDisplay.getMetrics(this) }
                .let { view.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT; height = it.heightPixels } }
        }
    }

    /**
     * Argument keys read in onAttach. Callers put these into the fragment arguments before it
     * attaches.
     */
    companion object {
        // Tag used to denote the calling fragment. [Default].
        const val FRAGMENT_TAG = "ConfigurableBottomSheet"
        // Initial starting state of the bottom sheet.
        const val DEFAULT_START_STATE = BottomSheetBehavior.STATE_COLLAPSED
        const val SKIP_COLLAPSED = "SKIP_COLLAPSED"
        const val IS_FIT_TO_CONTENT = "IS_FIT_TO_CONTENT"
        const val EXPANDED_OFFSET = "EXPANDED_OFFSET"
        const val START_STATE = "START_STATE"
        const val IS_MATCH_PARENT = "IS_MATCH_PARENT"
    }
}
