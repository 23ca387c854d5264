/*
 * Shows a bottom-sheet dialog where the user picks a vehicle body type from chips and a color from
 * a horizontal list that snaps to its start edge, then hands the result to a listener. The
 * incoming state is read from the arguments in onAttach and copied. Each chip change or snap then
 * edits that copy, and the listener sees it only when Apply is pressed. The color list has an
 * extra "any" entry at adapter position 0, so every color's list index plus one gives its adapter
 * position. The sheet's peek height is set once the dialog is shown and the content has been
 * measured.
 */
package com.meltelin.android.camera.vehicle.view.filter

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.ChipGroup
import com.meltelin.android.R
import com.meltelin.android.camera.color.ColorFilterAdapter
import com.meltelin.android.camera.color.ColorItem
import com.meltelin.android.camera.color.FilterColor
import com.meltelin.android.databinding.BottomSheetVehicleFilterBinding
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

/**
 * Acts as the snap listener itself, so the snap helper reports which adapter position reached the
 * start edge, and that becomes the chosen color.
 */
class VehicleFilterBottomSheet : BottomSheetDialogFragment(), GravitySnapHelper.SnapListener,
    FragmentViewBinder<BottomSheetVehicleFilterBinding> by VFragmentViewBinder() {
    companion object {
        private const val LOG_TAG = "VehicleFilter"
        private const val FILTER_STATE = "filter_state"

        /**
         * The state travels in the arguments bundle so it is available again when the fragment is
         * recreated; onAttach reads it back.
         */
        fun newInstance(
            filterState: VehicleFilterState
        ) = VehicleFilterBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable(FILTER_STATE, filterState)
            }
        }
    }

    /**
     * Looked up in onAttach, the parent fragment first and then the host context; when neither
     * implements the interface, Apply only dismisses.
     */
    private var listener: VehicleFilterListener? = null

    /**
     * Assigned only in onAttach from the arguments, so the sheet must be created through
     * newInstance before any view code reads it.
     */
    private lateinit var currentFilterState: VehicleFilterState
    /**
     * Adapter positions are shifted by one against this list because position 0 holds the "any"
     * item.
     */
    val listOfVehicleColor = LIST_OF_VEHICLE_COLOR
    private val colorFilterAdapter = ColorFilterAdapter()

    private val snapHelper: GravitySnapHelper by lazy { GravitySnapHelper(Gravity.START, false, this) }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            val filterState: VehicleFilterState = it.getParcelable(FILTER_STATE)
                ?: throw IllegalArgumentException("Filter State is null!")

            // Edits go to the result of deepCopy rather than to the argument object, so closing
            // without Apply leaves the caller's state as it was.
            currentFilterState =  filterState.deepCopy()
        }

        Log.d(LOG_TAG,"currentFilterState: $currentFilterState")

        // Let's check both parent and context for the listener to this fragment.
        listener = parentFragment as? VehicleFilterListener ?: context as? VehicleFilterListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return onCreateView(
            BottomSheetVehicleFilterBinding.inflate(inflater, container, false),
            this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBodyTypeSelector(binding.bodyTypeChipGroup)
        setupColorFilter(binding.colorFilterRecycler)
        initializeCurrentContent(binding.bodyTypeChipGroup, binding.colorFilterRecycler)
        binding.applyButton.setOnClickListener(
            DebouncingOnClickListener {
                Log.d(LOG_TAG,"Applying filter: $currentFilterState")
                // A bus selection drops any color picked earlier, for example a color snapped
                // before switching from car to bus, so the listener receives a null color.
                if (blockColorAndMake(currentFilterState.bodyType)) {
                    currentFilterState.color = null
                }
                listener?.let {
                    it.onApplyChanges(currentFilterState)
                }

                // Dismisses after notifying, so the listener runs while the fragment is still
                // attached.
                dismiss()
            }
        )

        binding.closeButton.setOnClickListener{ dismiss() }

        // The peek height needs the content's measured height, so the sheet is configured on show,
        // either at once or after the next layout pass.
        dialog?.setOnShowListener { dialogInterface ->
            // If this layout is already laid out, do this now
            // otherwise listen to when it happens!
            if (view.isLaidOut && !view.isLayoutRequested) {
                setupBottomSheet(dialogInterface, view)
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed before configuring so the sheet is set up only once, even if the
                        // layout changes again.
                        view.removeOnLayoutChangeListener(this)
                        setupBottomSheet(dialogInterface, view)
                    }
                })
            }
        }
    }

    /**
     * Sets the peek height to the whole measured content, so the collapsed state shows the full
     * sheet. The container is made transparent so only the content's own background shows. If the
     * container view isn't found, nothing is changed.
     */
    fun setupBottomSheet(dialogInterface: DialogInterface, view: View) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            com.meltelin.android.R.id.design_bottom_sheet
        )
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)

            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = view.measuredHeight
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun initializeCurrentContent(bodyTypeChipGroup: ChipGroup, colorFilterRecycler: RecyclerView) {
        bodyTypeChipGroup.check(bodyTypeToId(currentFilterState.bodyType))
        updateColorFilter(currentFilterState.color)
        // indexOf returns -1 for a null or unknown color, which gives position 0, the "any" item;
        // a color at list index 2 gives position 3.
        val positionOfColor = listOfVehicleColor.indexOf(currentFilterState.color) + 1 // First item is currently `ANY` filter
        // Posted so the scroll happens after the adapter's items have been laid out.
        colorFilterRecycler.post {
            colorFilterRecycler.scrollToPosition(positionOfColor)
        }
    }

    private fun setupBodyTypeSelector(chipGroup: ChipGroup) {
        // Any id without a matching branch, including the all-body-types chip, maps to a null body
        // type; bodyTypeToId maps null back to that chip.
        chipGroup.setOnCheckedChangeListener { _, checkedId ->
            currentFilterState.bodyType = when (checkedId) {
                R.id.car -> VehicleBodyType.CAR
                R.id.bus -> VehicleBodyType.BUS
                R.id.truck -> VehicleBodyType.TRUCK
                R.id.suv -> VehicleBodyType.SUV
                else -> null
            }
            // Cover the color selector when the body type doesn't allow a color.
            binding.disableView.isVisible = blockColorAndMake(currentFilterState.bodyType)
            Log.d(LOG_TAG,"bodyType: ${currentFilterState.bodyType}")
        }
    }

    /**
     * Only a bus blocks color; the same check drives the overlay and the clearing of the color on
     * Apply.
     */
    private fun blockColorAndMake(bodyType: VehicleBodyType?) = bodyType == VehicleBodyType.BUS

    private fun setupColorFilter(colorFilterRecycler: RecyclerView) {
        // Once the recycler view is laid out, pad its end so that every item,
        // including the last one, can be snapped to the start.
        if (colorFilterRecycler.isLaidOut && !colorFilterRecycler.isLayoutRequested) {
            // The end padding equals the recycler width minus one item width, for example 1080 −
            // 120 = 960 px, which leaves room for the last item to reach the start edge.
            val colorItemWidth = resources.getDimension(R.dimen.color_filter_item_width)
            colorFilterRecycler.setPaddingRelative(
                0,
                0,
                (colorFilterRecycler.measuredWidth - colorItemWidth).toInt(),
                0
            )
        } else {
            colorFilterRecycler.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on the first callback so the padding is computed once, from the
                    // first measured width.
                    v.removeOnLayoutChangeListener(this)
                    colorFilterRecycler.setPaddingRelative(
                        0,
                        0,
                        (v.measuredWidth - resources.getDimension(
                            R.dimen.color_filter_item_width
                        )).toInt(),
                        0
                    )
                }
            })
        }

        colorFilterRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        colorFilterRecycler.adapter = colorFilterAdapter
        // The click handler only scrolls to the item; the state changes when the scroll ends in a
        // snap and onSnap runs. The "any" item has a null color, which gives -1 + 1 = 0.
        colorFilterAdapter.setOnItemClickListener { clickedColorFilter ->
            // Filter item is selected and we'd like to scroll to that item.
            // RV scrolling is not immediate, so we run this on post.
            val clickedIndex = listOfVehicleColor.indexOf(clickedColorFilter.filterColor) + 1
            colorFilterRecycler.post {
                colorFilterRecycler.smoothScrollToPosition(clickedIndex)
            }
        }

        // Attached after the layout manager is set, because snapping needs the horizontal linear
        // layout.
        snapHelper.attachToRecyclerView(colorFilterRecycler)

        // All items positioned
        val vehicleColorFilterItems: MutableList<ColorItem> = mutableListOf(
            ColorItem(
                backgroundRes = R.drawable.ic_any_color,
                filterColor = null
            )
        )
        // Add color filters into this one after the `default`
        listOfVehicleColor.forEach { filterColor ->
            vehicleColorFilterItems.add(
                ColorItem(backgroundRes = filterColor.backgroundColorRes, filterColor = filterColor)
            )
        }

        // Adapter updates
        colorFilterAdapter.updateItems(vehicleColorFilterItems)
    }

    override fun onSnap(position: Int) {
        Log.d(LOG_TAG, "Oh! Snap! - $position")
        // Position is an adapter position, so 0 yields the "any" item; a null item or a null color
        // both select "any".
        val chosen = colorFilterAdapter.get(position)
        val chosenFilterColor = chosen?.filterColor
        Log.d(LOG_TAG, "onSnap - $chosenFilterColor")
        currentFilterState.color = chosenFilterColor
        updateColorFilter(chosenFilterColor)
    }

    /**
     * Called both for the initial state and after each snap; a null color shows the grey tint and
     * the "any" label.
     */
    private fun updateColorFilter(chosenFilterColor: FilterColor?) {
        val context = requireContext()
        if (chosenFilterColor != null) {
            binding.colorFilterIcon.setColorFilter(context.getColor(chosenFilterColor.foregroundColorRes))
            binding.colorFilterText.setText(chosenFilterColor.stringRes)
        } else {
            binding.colorFilterIcon.setColorFilter(context.getColor(R.color.grey_level_4))
            binding.colorFilterText.setText(R.string.vehicle_any)
        }
    }

    /**
     * Inverse of the chip mapping in setupBodyTypeSelector; a null body type checks the
     * all-body-types chip.
     */
    private fun bodyTypeToId(bodyType: VehicleBodyType?) = when(bodyType) {
        VehicleBodyType.CAR -> R.id.car
        VehicleBodyType.TRUCK -> R.id.truck
        VehicleBodyType.SUV -> R.id.suv
        VehicleBodyType.BUS -> R.id.bus
        else -> R.id.all_body_types
    }

    /**
     * Receives the edited copy of the state, with the color already cleared when the body type is
     * a bus.
     */
    interface VehicleFilterListener {
        fun onApplyChanges(vehicleFilterState: VehicleFilterState)
    }
}
