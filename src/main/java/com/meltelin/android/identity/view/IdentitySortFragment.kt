/*
 * A bottom sheet that lets the user choose a sort field and a sort order for identities, starting
 * from two argument-delegated properties. newInstance sets the sheet's display flags and seeds
 * both properties. onViewCreated checks the matching controls and then attaches listeners that
 * overwrite the properties on each selection. Apply sends both values to the parent fragment, if
 * it implements IdentityFilterListener, and then dismisses. Every dismissal also reports the
 * current values through onSortOptionDismiss.
 */
package com.meltelin.android.identity.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageButton
import android.widget.RadioGroup
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.meltelin.android.R
import com.meltelin.android.identity.model.IdentityFilterListener
import com.meltelin.core_infra.identity.model.IdentityOrderOption
import com.meltelin.core_infra.identity.model.IdentitySort
import com.meltelin.core_infra.identity.model.IdentitySortOption
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment

class IdentitySortFragment : VKBottomSheetDialogFragment() {
    companion object {
        fun newInstance(
            sortOption: IdentitySortOption = IdentitySort.DEFAULT_SORT_OPTION,
            orderOption: IdentityOrderOption = IdentitySort.DEFAULT_ORDER_OPTION
        ): IdentitySortFragment {
            // Sheet options and initial selections are set together, so the sheet opens with the
            // defaults from IdentitySort when no arguments are passed.
            return IdentitySortFragment().apply {
                fullscreen = false
                skipCollapsed = false
                fullscreenPercent = 1f
                backgroundColor = R.color.transparent
                this.sortOption = sortOption
                this.orderOption = orderOption
            }
        }
    }

    /**
     * Both properties are read by initSort and initOrder and written by the listeners, so they
     * always hold the latest selection, whether or not it is applied.
     */
    var sortOption by argument<IdentitySortOption>()
    var orderOption by argument<IdentityOrderOption>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_identity_sort, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The initial controls are checked before any listener is attached, so these programmatic
        // checks do not reassign the options.
        initSort()
        initOrder()

        // Each change is written to sortOption at once; only Apply passes it to the parent.
        requireView().findViewById<RadioGroup>(R.id.sort_by_radio_group)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radio_button_name -> sortOption = IdentitySortOption.NAME
                    R.id.radio_button_date_created -> sortOption =
                        IdentitySortOption.DATE_CREATED
                }
            }

        requireView().findViewById<ChipGroup>(R.id.order_radio_group)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radio_button_ascending -> orderOption = IdentityOrderOption.ASCENDING
                    R.id.radio_button_descending -> orderOption = IdentityOrderOption.DESCENDING
                }
            }

        requireView().findViewById<MaterialButton>(R.id.apply_button)
            .setOnClickListener {
                (parentFragment as? IdentityFilterListener)?.onSortOptionChanged(
                    sortOption, orderOption
                )
                // Dismissing here triggers onDismiss, so the parent receives onSortOptionChanged
                // first and then onSortOptionDismiss with the same two values.
                dismiss()
            }

        requireView().findViewById<ImageButton>(R.id.close_button)
            .setOnClickListener { dismiss() }
    }

    /**
     * Runs on every dismissal (close button, Apply, or swiping the sheet away); the selections
     * reach onSortOptionChanged only through Apply.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (parentFragment as? IdentityFilterListener)?.onSortOptionDismiss(sortOption, orderOption)

        super.onDismiss(dialog)
    }

    private fun initSort() {
        // A value with no matching button falls to the empty branch and leaves the group as
        // inflated; initOrder handles the order group the same way.
        when (sortOption) {
            IdentitySortOption.NAME -> checkOption(R.id.radio_button_name)
            IdentitySortOption.DATE_CREATED -> checkOption(R.id.radio_button_date_created)
            else -> {}
        }
    }

    private fun initOrder() {
        when (orderOption) {
            IdentityOrderOption.DESCENDING -> checkOption(R.id.radio_button_descending)
            IdentityOrderOption.ASCENDING -> checkOption(R.id.radio_button_ascending)
            else -> {}
        }
    }

    // The id is looked up in both groups; only the group that contains it gets checked.
    private fun checkOption(checkedId: Int) {
        (requireView().findViewById<RadioGroup>(R.id.sort_by_radio_group)
            .findViewById<View>(checkedId) as? Checkable)?.isChecked = true
        (requireView().findViewById<ChipGroup>(R.id.order_radio_group)
            .findViewById<View>(checkedId) as? Checkable)?.isChecked = true
    }
}
