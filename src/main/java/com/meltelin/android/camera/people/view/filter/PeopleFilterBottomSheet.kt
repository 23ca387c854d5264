/*
 * Shows a bottom sheet where the user edits a people filter (gender, upper and lower clothing
 * color, backpack) and returns the result to a listener. newInstance puts the starting state into
 * the arguments. onAttach reads those arguments, keeps a deepCopy of the state in
 * currentFilterState and looks up the listener. onViewCreated attaches listeners that change that
 * one shared state object, then initializeCurrentContent copies the stored values into the
 * controls. Each color row is a horizontal RecyclerView whose snap helper writes the snapped color
 * into the state; apply sends the state to the listener, while close only dismisses.
 */
package com.meltelin.android.camera.people.view.filter

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.meltelin.android.R
import com.meltelin.android.camera.color.ColorFilterAdapter
import com.meltelin.android.camera.color.ColorItem
import com.meltelin.android.camera.color.FilterColor
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.common.extensions.primitive.isTrue

class PeopleFilterBottomSheet : BottomSheetDialogFragment() {

    /**
     * Implemented by the parent fragment or the host context; onAttach picks whichever matches
     * first.
     */
    interface PeopleFilterListener {
        /**
         * Receives the working copy of the filter state, not the instance passed to newInstance.
         */
        fun onApplyChanges(peopleFilterState: PeopleFilterState)
    }

    /**
     * Only controls whether the gender chips are visible; hidden chips still get the stored gender
     * checked.
     */
    private var genderEnabled: Boolean = false
    private val listOfPeopleColor = LIST_OF_PEOPLE_COLOR
    /**
     * Set in onAttach; every listener and snap callback reads and writes this same object, so it
     * must be set before the view is created.
     */
    private lateinit var currentFilterState: PeopleFilterState

    /**
     * Each row needs its own adapter, because snap positions are looked up in the adapter bound to
     * that row.
     */
    private val upperColorAdapter = ColorFilterAdapter()
    private val lowerColorAdapter = ColorFilterAdapter()

    /**
     * Created lazily on first use in setupColorFilter; onSnap calls requireView, so it only works
     * while the fragment's view exists.
     */
    private val upperSnapHelper by lazy {
        GravitySnapHelper(
            Gravity.START,
            false,
            object : GravitySnapHelper.SnapListener {
                override fun onSnap(position: Int) {
                    // Position 0 is the "any" item, whose filterColor is null, so snapping there
                    // clears the upper color. A null item also clears it.
                    val filterColor = upperColorAdapter[position]?.filterColor
                    currentFilterState.upperColor = filterColor
                    updateColorFilter(
                        filterColor,
                        requireView().findViewById(R.id.upper_color_filter_icon),
                        requireView().findViewById(R.id.upper_color_filter_text)
                    )
                }
            }
        )
    }

    /**
     * Same as the upper helper, but it writes lowerColor and updates the lower icon and label.
     */
    private val lowerSnapHelper by lazy {
        GravitySnapHelper(
            Gravity.START,
            false,
            object : GravitySnapHelper.SnapListener {
                override fun onSnap(position: Int) {
                    val filterColor = lowerColorAdapter[position]?.filterColor
                    currentFilterState.lowerColor = filterColor
                    updateColorFilter(
                        filterColor,
                        requireView().findViewById(R.id.lower_color_filter_icon),
                        requireView().findViewById(R.id.lower_color_filter_text)
                    )
                }
            }
        )
    }

    private var listener: PeopleFilterListener? = null

    companion object {
        private const val LOG_TAG = "PeopleFilter"
        private const val FILTER_STATE = "filter_state"
        private const val GENDER_ENABLED = "gender_enabled"

        /**
         * The state goes in as a Parcelable and the flag as a Boolean; onAttach reads them back
         * with the same keys.
         */
        fun newInstance(
            filterState: PeopleFilterState,
            genderEnabled: Boolean
        ): PeopleFilterBottomSheet {
            val args = Bundle()
            args.putParcelable(FILTER_STATE, filterState)
            args.putBoolean(GENDER_ENABLED, genderEnabled)
            val fragment = PeopleFilterBottomSheet()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If there are no arguments, this block is skipped and currentFilterState stays unset, so
        // later access throws. The sheet should be created through newInstance.
        arguments?.let {
            // If filter state isn't present, something has gone wrong
            currentFilterState = it.getParcelable(FILTER_STATE)
                ?: throw IllegalArgumentException("Filter State is null!")
            genderEnabled = it.getBoolean(GENDER_ENABLED, false)

            // Deep copy to avoid mutations to the original item
            currentFilterState = currentFilterState.deepCopy()
        }

        // Logs the copy that all later edits go to.
        Log.d(LOG_TAG, "currentFilterState: $currentFilterState")

        // Checks the parent fragment before the context. If neither implements the interface,
        // listener stays null and apply only dismisses.
        listener = (parentFragment as? PeopleFilterListener) ?: (context as? PeopleFilterListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_people_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup listeners
        val genderGroup = requireView().findViewById<ChipGroup>(R.id.gender_chip_group)
        // Listeners are attached before initializeCurrentContent. Its check and isChecked calls
        // then fire them, and they write back the same values they just read.
        setupGenderSelector(genderGroup)

        val upperColorFilter =
            requireView().findViewById<RecyclerView>(R.id.upper_color_filter_recycler)
        setupUpperColorFilter(upperColorFilter)

        val lowerColorFilter =
            requireView().findViewById<RecyclerView>(R.id.lower_color_filter_recycler)
        setupLowerColorFilter(lowerColorFilter)

        val backpackFilter = requireView().findViewById<Chip>(R.id.backpack_chip)
        setupBackpackFilter(backpackFilter)

        // Update the view with the applied state
        initializeCurrentContent(genderGroup, upperColorFilter, lowerColorFilter, backpackFilter)

        // Respond to apply button click
        requireView().findViewById<MaterialButton>(R.id.apply_button)
            .setOnClickListener(DebouncingOnClickListener {
                // Uses currentFilterState as it is at click time, with every chip and snap change
                // made so far.
                Log.d(LOG_TAG, "Applying filter: $currentFilterState")
                listener?.onApplyChanges(currentFilterState)
                dismiss()
            })

        // Respond to X press
        requireView().findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            // Dismisses without calling the listener, so edits never reach the caller.
            dismiss()
        }

        // Setup the bottom sheet
        dialog?.setOnShowListener {
            // The peek height comes from the view's measured height, so setup waits until the view
            // has been laid out.
            if (view.isLaidOut && !view.isLayoutRequested) {
                // Check if the width is available and setup the bottom sheet
                setupBottomSheet(it, view)
            } else {
                // Otherwise, attach a layout change listener to setup the bottom sheet
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    @Override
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
                        // Removed first so setup runs once, on the first layout after the dialog
                        // is shown, and not on every later layout pass.
                        v.removeOnLayoutChangeListener(this)
                        setupBottomSheet(it, v)
                    }
                })
            }
        }
    }

    /**
     * Must receive the BottomSheetDialog created by BottomSheetDialogFragment. If its
     * design_bottom_sheet container is not found, nothing is changed.
     */
    private fun setupBottomSheet(dialogInterface: DialogInterface, view: View) {
        val callback =
            (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                ?: return

        // This is to force the expanded background to always be transparent
        callback.setBackgroundColor(Color.TRANSPARENT)

        val bottomSheetBehavior = BottomSheetBehavior.from(callback)
        // The peek height equals the whole content height, so the collapsed sheet shows every
        // control without being dragged up.
        bottomSheetBehavior.peekHeight = view.measuredHeight

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun initializeCurrentContent(
        chipGroup: ChipGroup,
        upperRecyclerView: RecyclerView,
        lowerRecyclerView: RecyclerView,
        backpackChip: Chip
    ) {
        // Initialize gender selection
        chipGroup.visibility = if (genderEnabled) View.VISIBLE else View.GONE
        // A null or unknown gender maps to gender_any. The gender listener maps that id back to
        // null, so state and chips stay consistent.
        chipGroup.check(genderToId(currentFilterState.gender))

        // Initialize colors
        updateColorFilter(
            currentFilterState.upperColor,
            requireView().findViewById(R.id.upper_color_filter_icon),
            requireView().findViewById(R.id.upper_color_filter_text)
        )
        // The color filter list starts at position 0 with "any", so increment by 1 to get position
        val upperPosition = listOfPeopleColor.indexOf(currentFilterState.upperColor) + 1
        // Shifts color selector to the proper position
        upperRecyclerView.post {
            // Posted so the scroll runs after the RecyclerView has been given its adapter and has
            // a chance to lay out.
            upperRecyclerView.scrollToPosition(upperPosition)
        }
        updateColorFilter(
            currentFilterState.lowerColor,
            requireView().findViewById(R.id.lower_color_filter_icon),
            requireView().findViewById(R.id.lower_color_filter_text)
        )
        val lowerPosition = listOfPeopleColor.indexOf(currentFilterState.lowerColor) + 1
        // Shifts color selector to the proper position
        lowerRecyclerView.post {
            lowerRecyclerView.scrollToPosition(lowerPosition)
        }

        // Initialize backpack state
        backpackChip.isChecked = currentFilterState.backpack.isTrue()
    }

    private fun setupGenderSelector(chipGroup: ChipGroup) {
        // Any id other than the two gender chips, including gender_any, stores null, meaning no
        // gender filter.
        chipGroup.setOnCheckedChangeListener { _, checkedId ->
            val newGender = when (checkedId) {
                R.id.appears_male -> Gender.MALE
                R.id.appears_female -> Gender.FEMALE
                else -> null
            }
            currentFilterState.gender = newGender
            Log.d(LOG_TAG, "gender: ${currentFilterState.gender}")
        }
    }

    private fun setupBackpackFilter(chip: Chip) {
        chip.setOnCheckedChangeListener { _, isChecked ->
            // Backpack has two states: true and null
            val result = when (isChecked) {
                true -> true
                false -> null
            }
            currentFilterState.backpack = result
            Log.d(LOG_TAG, "backpack: ${currentFilterState.backpack}")
        }
    }

    private fun setupUpperColorFilter(recyclerView: RecyclerView) {
        setupColorFilter(
            recyclerView,
            upperColorAdapter,
            upperSnapHelper
        )
    }

    private fun setupLowerColorFilter(recyclerView: RecyclerView) {
        setupColorFilter(
            recyclerView,
            lowerColorAdapter,
            lowerSnapHelper
        )
    }

    private fun setupColorFilter(
        recyclerView: RecyclerView,
        colorFilterAdapter: ColorFilterAdapter,
        snapHelper: GravitySnapHelper
    ) {
        // To make the scroller snap to the first item, we add a padding to the end
        if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
            // getDimension returns a float in pixels, and the subtraction is truncated to an int.
            val wrapWidth = resources.getDimension(R.dimen.color_filter_item_width)
            val endPadding = (recyclerView.measuredWidth - wrapWidth).toInt()
            recyclerView.setPaddingRelative(
                0,
                0,
                endPadding,
                0
            )
        } else {
            // Until the row has been measured its width is unknown, so the padding is set on the
            // first layout change and the listener then removes itself.
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                @Override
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
                    v.removeOnLayoutChangeListener(this)

                    // Set the padding here
                    val wrapWidth = resources.getDimension(R.dimen.color_filter_item_width)
                    val endPadding = (v.measuredWidth - wrapWidth).toInt()
                    recyclerView.setPaddingRelative(
                        0,
                        0,
                        endPadding,
                        0
                    )
                }
            })
        }

        recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.adapter = colorFilterAdapter

        // When an item is clicked, smooth scroll to the selected item
        colorFilterAdapter.setOnItemClickListener { colorItem ->
            // The color filter list starts at position 0 with "any", so increment by 1 to get position
            val position = listOfPeopleColor.indexOf(colorItem.filterColor) + 1
            recyclerView.post {
                // Only scrolls; the state changes when the snap helper reports the new position,
                // not on the click itself.
                recyclerView.smoothScrollToPosition(position)
            }
        }

        // The recycler view needs to be hooked up to its own instance of the GravitySnapHelper
        snapHelper.attachToRecyclerView(recyclerView)

        // Update the recycler view with the full list of color items
        val colorItems = mutableListOf<ColorItem>()
        // Add the "any" item to be the first item
        colorItems.add(
            ColorItem(
                R.drawable.ic_any_color,
                null
            )
        )

        // Convert each FilterColor to a ColorItem
        for (color in listOfPeopleColor) {
            colorItems.add(
                ColorItem(
                    color.backgroundColorRes,
                    color
                )
            )
        }
        // Called after the layout manager, adapter and snap helper are in place, so the first bind
        // uses the final setup.
        colorFilterAdapter.updateItems(colorItems)
    }

    /**
     * The icon and label are nullable because they come from findViewById. A missing view is
     * skipped, and the other one is still updated.
     */
    private fun updateColorFilter(
        filterColor: FilterColor?,
        colorFilterIcon: ImageView?,
        colorFilterText: TextView?
    ) {
        val context = requireContext()
        filterColor?.let { color ->
            colorFilterIcon?.setColorFilter(context.getColor(color.foregroundColorRes))
            colorFilterText?.setText(color.stringRes)
        } ?: run {
            // A null color shows the grey tint and the "any" label, matching the first item of the
            // color row.
            colorFilterIcon?.setColorFilter(context.getColor(R.color.grey_level_4))
            colorFilterText?.setText(R.string.people_any)
        }
    }

    /**
     * The inverse of the mapping in setupGenderSelector; null goes to gender_any so a chip is
     * always checked.
     */
    private fun genderToId(gender: Gender?): Int {
        return when (gender) {
            Gender.MALE -> R.id.appears_male
            Gender.FEMALE -> R.id.appears_female
            else -> R.id.gender_any
        }
    }
}
