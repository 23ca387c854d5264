/*
 * Shows a bottom sheet with two radio groups, one for the archive sort field and one for ascending
 * or descending order, and reports both to the parent fragment when the sheet closes. newInstance
 * sets the starting values and the values to return identically. The sort buttons and the order
 * group each overwrite only their own value to return. onDismiss flags a change if either value
 * differs from its starting one.
 */
package com.meltelin.android.archive.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RadioButton
import androidx.core.view.forEach
import com.meltelin.android.R
import com.meltelin.android.archive.data.SortOrderEnum
import com.meltelin.android.archive.data.SortTypeEnum
import com.meltelin.android.databinding.FragmentArchiveSortBinding
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment

class ArchiveSortFragment : VKBottomSheetDialogFragment() {

    /**
     * Starting sort type and order, left untouched so onDismiss can compare against them.
     */
    private var sortTypeEnum by argument<SortTypeEnum>()
    private var sortOrderEnum by argument<SortOrderEnum>()
    private var sortTypeEnumToReturn by argument<SortTypeEnum>()
    private var sortOrderEnumToReturn by argument<SortOrderEnum>()

    private val binding: FragmentArchiveSortBinding get() = _binding!!
    private var _binding: FragmentArchiveSortBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentArchiveSortBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both groups are checked from the starting values before any listener is attached, so the
        // initial selection does not go through the change handlers.
        initSort()
        initOrder()

        // Update return sort type and sort order with user selection
        binding.sortRadioGroup.forEach { sortOption ->
            if (sortOption is RadioButton) {
                // Fires on unchecking too, so the guard lets only the newly checked button update
                // the sort type.
                sortOption.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        onSortTypeChanged(sortOption.id)
                    }
                }
            }
        }
        // Unlike the per-button listeners above, the order group uses a single group-level
        // listener that receives the checked id.
        binding.orderRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            onSortOrderChanged(checkedId)
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Reports changed as true if either field differs; opening with DATE_ARCHIVED ascending and
     * leaving with DATE_ARCHIVED descending gives changed = true.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        (parentFragment as? ArchiveFilterListener)?.onSortOptionDismiss(
            sortTypeEnum = sortTypeEnumToReturn,
            sortOrderEnum = sortOrderEnumToReturn,
            changed = sortOrderEnum != sortOrderEnumToReturn ||
                sortTypeEnum != sortTypeEnumToReturn
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until onCreateView inflates it again.
        _binding = null
    }

    private fun onSortTypeChanged(checkedRadioButtonId: Int) {
        // Any id not listed here, which includes the camera-name button, maps to CAMERA_NAME.
        sortTypeEnumToReturn = when (checkedRadioButtonId) {
            R.id.sort_date_archived -> SortTypeEnum.DATE_ARCHIVED
            R.id.sort_date_of_footage -> SortTypeEnum.DATE_OF_FOOTAGE
            R.id.sort_location_of_footage -> SortTypeEnum.LOCATION_OF_FOOTAGE
            else -> SortTypeEnum.CAMERA_NAME
        }
    }

    private fun onSortOrderChanged(checkedRadioButtonId: Int) {
        // An unmatched id, such as the -1 that RadioGroup passes when its selection is cleared,
        // falls back to ASCENDING.
        sortOrderEnumToReturn = when (checkedRadioButtonId) {
            R.id.radio_button_ascending -> SortOrderEnum.ASCENDING
            R.id.radio_button_descending -> SortOrderEnum.DESCENDING
            else -> SortOrderEnum.ASCENDING
        }
    }

    private fun initSort() = with(binding) {
        when (sortTypeEnum) {
            SortTypeEnum.CAMERA_NAME -> checkOption(sortCameraName)
            SortTypeEnum.DATE_OF_FOOTAGE -> checkOption(sortDateOfFootage)
            SortTypeEnum.LOCATION_OF_FOOTAGE -> checkOption(sortLocationOfFootage)
            SortTypeEnum.DATE_ARCHIVED -> checkOption(sortDateArchived)
        }
    }

    private fun initOrder() = with(binding) {
        when (sortOrderEnum) {
            SortOrderEnum.ASCENDING -> checkOption(radioButtonAscending)
            SortOrderEnum.DESCENDING -> checkOption(radioButtonDescending)
        }
    }

    /**
     * Accepts any Checkable so initSort and initOrder can share one helper.
     */
    private fun checkOption(option: Checkable) {
        option.isChecked = true
    }

    companion object {
        fun newInstance(sortTypeEnum: SortTypeEnum, sortOrderEnum: SortOrderEnum) =
            ArchiveSortFragment().apply {
                fullscreen = false
                skipCollapsed = false
                fullscreenPercent = 1f
                backgroundColor = R.color.transparent
                this.sortTypeEnum = sortTypeEnum
                this.sortOrderEnum = sortOrderEnum
                sortTypeEnumToReturn = sortTypeEnum
                sortOrderEnumToReturn = sortOrderEnum
            }
    }
}
