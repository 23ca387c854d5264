/*
 * Shows a bottom sheet where the user picks one archive filter from a radio group, and reports the
 * pick to the parent fragment when the sheet closes. newInstance sets both the starting filter and
 * the filter to return to the same value. Each newly checked radio button then overwrites the
 * value to return through onFilterChanged. onDismiss compares the two values to tell the parent
 * whether anything changed.
 */
package com.meltelin.android.archive.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.forEach
import com.meltelin.android.R
import com.meltelin.android.archive.data.FilterEnum
import com.meltelin.android.databinding.FragmentArchiveFilterBinding
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment

class ArchiveFilterFragment: VKBottomSheetDialogFragment() {

    /**
     * Holds the filter the sheet opened with and is never reassigned afterwards, so onDismiss can
     * detect a change.
     */
    private var filterEnum by argument<FilterEnum>()
    private var filterEnumToReturn by argument<FilterEnum>()

    private val binding: FragmentArchiveFilterBinding get() = _binding!!
    private var _binding: FragmentArchiveFilterBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentArchiveFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The starting option is checked before any listener is attached, so this initial check
        // does not pass through onFilterChanged.
        initFilter()

        // Update return filter option with user selection
        binding.filterRadioGroup.forEach { filterOption ->
            if (filterOption is RadioButton) {
                // This listener also fires when a button is unchecked. The isChecked guard keeps
                // only the newly selected button, so switching from Private to Public records
                // PUBLIC rather than the cleared PRIVATE.
                filterOption.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        onFilterChanged(filterOption.id)
                    }
                }
            }
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun initFilter() = with(binding) {
        when (filterEnum) {
            FilterEnum.ALL -> filterDefault.isChecked = true
            FilterEnum.PRIVATE -> filterPrivate.isChecked = true
            FilterEnum.PUBLIC -> filterPublic.isChecked = true
        }
    }

    // Update filter option to return when user selects a filter option
    private fun onFilterChanged(checkedRadioButtonId: Int) {
        // Any id other than the private and public buttons, including the default button, maps to
        // ALL.
        filterEnumToReturn = when (checkedRadioButtonId) {
            R.id.filter_private -> FilterEnum.PRIVATE
            R.id.filter_public -> FilterEnum.PUBLIC
            else -> FilterEnum.ALL
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        (parentFragment as? ArchiveFilterListener)?.onFilterOptionDismiss(
            filterEnum = filterEnumToReturn,
            changed = filterEnum != filterEnumToReturn
        )
    }

    companion object {
        fun newInstance(filterEnum: FilterEnum) = ArchiveFilterFragment().apply {
            fullscreen = false
            skipCollapsed = false
            fullscreenPercent = 1f
            backgroundColor = R.color.transparent
            this.filterEnum = filterEnum
            filterEnumToReturn = filterEnum
        }
    }
}
