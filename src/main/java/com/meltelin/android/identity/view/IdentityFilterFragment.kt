/*
 * Bottom-sheet picker for which group of identities to show. When the view is created, the current
 * option is restored into the radio group. Each check change writes filterOption straight away,
 * and on dismiss the final option is sent to the parent fragment if it implements
 * IdentityFilterListener.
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

import com.meltelin.android.R
import com.meltelin.android.identity.model.IdentityFilterListener
import com.meltelin.android.identity.model.IdentityFilterOption
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment

class IdentityFilterFragment : VKBottomSheetDialogFragment() {
    var filterOption: IdentityFilterOption by argument()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_identity_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the change listener is attached, so restoring the saved option does not go
        // through the listener.
        initFilter()
        requireView().findViewById<ImageButton>(R.id.close_button).setOnClickListener { dismiss() }
        // Apply does no more than close does, because the choice is already stored and onDismiss
        // reports it either way.
        requireView().findViewById<View>(R.id.apply_button).setOnClickListener { dismiss() }
        requireView().findViewById<RadioGroup>(R.id.identity_filter_group)
            .setOnCheckedChangeListener { _, i ->
                when (i) {
                    R.id.radio_button_all_people -> {
                        filterOption = IdentityFilterOption.ALL_PEOPLE
                    }
                    R.id.radio_button_named_people -> {
                        filterOption = IdentityFilterOption.NAMED_PEOPLE
                    }
                    R.id.radio_button_people_of_interest -> {
                        filterOption = IdentityFilterOption.PEOPLE_OF_INTEREST
                    }
                    R.id.radio_button_unnamed_people -> {
                        filterOption = IdentityFilterOption.UNNAMED_PEOPLE
                    }
                }
            }
    }

    override fun onDismiss(dialog: DialogInterface) {
        (parentFragment as? IdentityFilterListener)?.onFilterOptionDismiss(filterOption)
        (parentFragment as? IdentityFilterListener)?.onFilterOptionChanged(filterOption)
        super.onDismiss(dialog)
    }

    private fun initFilter() {
        when (filterOption) {
            IdentityFilterOption.ALL_PEOPLE -> {
                checkOption(R.id.radio_button_all_people)
            }
            IdentityFilterOption.PEOPLE_OF_INTEREST -> {
                checkOption(R.id.radio_button_people_of_interest)
            }
            IdentityFilterOption.NAMED_PEOPLE -> {
                checkOption(R.id.radio_button_named_people)
            }
            IdentityFilterOption.UNNAMED_PEOPLE -> {
                checkOption(R.id.radio_button_unnamed_people)
            }
        }
    }

    private fun checkOption(checkedId: Int) {
        (requireView().findViewById<RadioGroup?>(R.id.identity_filter_group)?.findViewById<View>(checkedId) as? Checkable)?.isChecked = true
    }

    companion object {
        /**
         * The sheet settings and the option are set on the new fragment before it is shown. With
         * no argument, the picker starts on ALL_PEOPLE.
         */
        fun newInstance(identityFilterOption: IdentityFilterOption = IdentityFilterOption.ALL_PEOPLE): IdentityFilterFragment {
            return IdentityFilterFragment().apply {
                fullscreen = false
                skipCollapsed = false
                fullscreenPercent = 1.0f
                backgroundColor = com.meltelin.android.R.color.transparent
                this.filterOption = identityFilterOption
            }
        }
    }
}
