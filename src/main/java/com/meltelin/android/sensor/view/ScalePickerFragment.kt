/*
 * Bottom sheet that lets the user pick one graph scale from a list and reports a changed choice to
 * its parent fragment. Each supported scale becomes a checkmark row whose view id is its index in
 * supportedScales, so a checked id maps straight back to a scale. The current scale is pre-checked
 * on open, a later selection closes the sheet, and onDismiss delivers the pick.
 */
package com.meltelin.android.sensor.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable

import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentScalePickerBinding
import com.meltelin.android.databinding.ItemCheckmarkBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment

class ScalePickerFragment : VKBottomSheetDialogFragment(),
    FragmentViewBinder<FragmentScalePickerBinding> by VFragmentViewBinder(),
    Injectable {
    /**
     * Both values are read from the fragment arguments written in newInstance.
     */
    private var scale: SensorGraphScale by argument()
    private var supportedScales: List<SensorGraphScale> by argument()

    /**
     * Null until the first check event; after that it holds the latest selected scale, which
     * onDismiss reports.
     */
    private var scaleInEdit: SensorGraphScale? = null

    interface ScaleChangedListener {
        fun onScaleChanged(scale: SensorGraphScale)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return onCreateView(
            FragmentScalePickerBinding.inflate(inflater, container, false), this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.graphTimeScaleFilterGroup.setOnCheckedChangeListener { _, checkedId ->
            // The first check comes from initFilter; only later selections close the sheet
            val major = scaleInEdit == null
            // checkedId is a row index, so it indexes supportedScales directly.
            scaleInEdit = supportedScales[checkedId]
            if (major.not()) {
                dismiss()
            }
        }
        supportedScales.forEachIndexed { index, scale ->
            binding.graphTimeScaleFilterGroup.run {
                ItemCheckmarkBinding.inflate(layoutInflater, this, true).root.apply {
                    text = scale.toString(requireContext())
                    id = index
                }
            }
        }
        initFilter()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the close button. Nothing is sent if no selection
        // happened, if the selection equals the starting scale, or if the parent doesn't implement
        // ScaleChangedListener.
        scaleInEdit?.let {
            if (it != scale) {
                (parentFragment as? ScaleChangedListener)?.onScaleChanged(it)
            }
        }
    }

    private fun initFilter() {
        // If scale isn't in supportedScales, indexOf gives -1 and no row is checked, so the sheet
        // stays open after the first tap.
        checkOption(supportedScales.indexOf(scale))
    }

    private fun checkOption(checkedId: Int) {
        (binding.graphTimeScaleFilterGroup.findViewById<View>(checkedId) as? Checkable)?.apply {
            isChecked = true
        }
    }

    companion object {
        /**
         * The default offers every enum value in declaration order, and that order fixes each
         * row's id.
         */
        fun newInstance(scale: SensorGraphScale, supportedScales: List<SensorGraphScale> = SensorGraphScale.values().toList()): ScalePickerFragment {
            return ScalePickerFragment().apply {
                this.fullscreen = false
                this.skipCollapsed = false
                this.fullscreenPercent = 1f
                this.backgroundColor = R.color.transparent
                this.scale = scale
                this.supportedScales = supportedScales
            }
        }
    }
}
