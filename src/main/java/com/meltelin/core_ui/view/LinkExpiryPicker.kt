/*
 * A bottom-sheet dialog that lets the user pick a number and a unit for a link expiry and hands
 * the pair to its parent fragment. It starts from the LinkExpiry given to newInstance and keeps it
 * in the arguments. The two number pickers update each other. Changing the unit resets the
 * number's upper bound to that unit's maxValue. Changing the number relabels the units with
 * plural-aware strings. The parent must implement LinkExpiryChangeCallback, which is checked in
 * onCreate.
 */
package com.meltelin.core_ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meltelin.core_ui.databinding.PickerLinkExpiryBinding
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.linkexpiry.LinkExpiry
import com.meltelin.core_ui.linkexpiry.ValueUnits
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

class LinkExpiryPicker : BottomSheetDialogFragment(),
    FragmentViewBinder<PickerLinkExpiryBinding> by VFragmentViewBinder() {

    private lateinit var linkExpiryChangeCallback: LinkExpiryChangeCallback

    /**
     * Set by newInstance and kept in the arguments, so a recreated picker still has it.
     */
    private var linkExpiry: LinkExpiry by argument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback comes from the parent fragment, not the activity, so hosting the picker
        // anywhere else throws here.
        linkExpiryChangeCallback = (parentFragment as? LinkExpiryChangeCallback)
            ?: throw ClassCastException("$parentFragment must implement LinkExpiryChangeCallback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(PickerLinkExpiryBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val units = ValueUnits.values()
        val value = linkExpiry.value

        binding.valuePicker.apply {
            maxValue = linkExpiry.valueUnits.maxValue
        }
        binding.valuePicker.minValue = EXPIRY_MIN_VALUE
        // This is set after both bounds because NumberPicker clamps its value to the current
        // range.
        binding.valuePicker.value = value
        binding.valuePicker.setOnValueChangedListener { _, _, newVal ->
            binding.unitPicker.displayedValues =
                units.map { resources.getQuantityString(it.text, newVal, newVal) }.toTypedArray()
        }
        binding.unitPicker.apply {
            minValue = 0
            maxValue = units.size - 1
            this.value = units.indexOf(linkExpiry.valueUnits)
            displayedValues =
                units.map { this@LinkExpiryPicker.resources.getQuantityString(it.text, value, value) }.toTypedArray()
            setOnValueChangedListener { _, _, newVal ->
                val unit = units[newVal]
                binding.valuePicker.apply {
                    // Lowering the bound clamps a larger selected number down to this unit's
                    // maximum.
                    maxValue = unit.maxValue
                }
            }
        }
        binding.doneBtn.setOnClickListener {
            linkExpiryChangeCallback.onDoneClick(
                LinkExpiry(binding.valuePicker.value, units[binding.unitPicker.value])
            )
            dismiss()
        }
    }

    companion object {
        const val EXPIRY_MIN_VALUE = 1
        /**
         * Use this instead of the constructor, so linkExpiry is in the arguments before
         * onViewCreated reads it.
         */
        fun newInstance(linkExpiry: LinkExpiry) =
            LinkExpiryPicker().apply {
                this.linkExpiry = linkExpiry
            }
    }
}
