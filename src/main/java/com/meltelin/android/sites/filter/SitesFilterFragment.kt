/*
 * Builds a bottom sheet with two single-choice groups, one row per DeviceType and one per
 * DeviceStatus, made at runtime from the enum value arrays. The starting selection comes from the
 * SitesFilterState given to newInstance. Each tap writes the chosen enum into that state and
 * passes the state to onFilterStateUpdate. Create the sheet through newInstance so the state is
 * set before onViewCreated reads it.
 */
package com.meltelin.android.sites.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RadioGroup
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentSitesFilterBinding
import com.meltelin.android.databinding.ItemCheckmarkBinding
import com.meltelin.android.sites.filter.SitesPreferences.DeviceStatus
import com.meltelin.android.sites.filter.SitesPreferences.DeviceType
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment

class SitesFilterFragment : VKBottomSheetDialogFragment(),
    FragmentViewBinder<FragmentSitesFilterBinding> by VFragmentViewBinder() {

    companion object {
        /**
         * Sets the base sheet's display properties and stores the given state through the argument
         * delegate, where initFilter reads it back.
         */
        fun newInstance(sitesFilterState: SitesFilterState): SitesFilterFragment {
            return SitesFilterFragment().apply {
                fullscreen = false
                skipCollapsed = false
                fullscreenPercent = 1F
                backgroundColor = R.color.transparent
                this.sitesFilterState = sitesFilterState
            }
        }
    }

    /**
     * Cached once so the index used as a row's view id and the index read back in the listeners
     * come from the same array order; reordering the enum constants changes both the ids and the
     * display order.
     */
    private val deviceTypes by lazy { DeviceType.values() }
    private val deviceStatuses by lazy { DeviceStatus.values() }

    private var sitesFilterState: SitesFilterState by argument()
    /**
     * Optional; with no callback set, taps still change sitesFilterState but no one is notified.
     */
    var onFilterStateUpdate: ((sitesFilterState: SitesFilterState) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        onCreateView(FragmentSitesFilterBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFilter()
        binding.closeButton.setOnClickListener { dismiss() }
    }

    /**
     * Does nothing if no child has that id or the child is not Checkable.
     */
    private fun checkOption(group: RadioGroup, checkedId: Int) {
        (group.findViewById<View>(checkedId) as? Checkable)?.isChecked = true
    }

    // Each option's view id is its index in the corresponding enum values array.
    private fun initFilter() {
        deviceTypes.forEachIndexed { index, deviceType ->
            ItemCheckmarkBinding.inflate(
                layoutInflater,
                binding.typeFilterGroup,
                true
            ).apply {
                root.apply {
                    text = getString(deviceType.asStringRes)
                    id = index
                    // Both groups reuse ids starting at 0, so saved view state is turned off, and
                    // checkOption restores the selection from sitesFilterState instead.
                    isSaveEnabled = false
                }
            }
        }

        deviceStatuses.forEachIndexed { index, status ->
            ItemCheckmarkBinding.inflate(
                layoutInflater,
                binding.statusFilterGroup,
                true
            ).apply {
                root.apply {
                    text = getString(status.asStringRes)
                    id = index
                    isSaveEnabled = false
                }
            }
        }
        // Runs before the listeners are attached, so restoring the starting selection does not
        // call onFilterStateUpdate; a state with HIDE_OFFLINE_DEVICES checks the status row with
        // id 1.
        checkOption(binding.statusFilterGroup, deviceStatuses.indexOf(sitesFilterState.status))
        checkOption(binding.typeFilterGroup, deviceTypes.indexOf(sitesFilterState.deviceType))

        // The checked id is the enum index, so i = 0 maps back to SHOW_ALL.
        binding.statusFilterGroup.setOnCheckedChangeListener { group, i ->
            sitesFilterState.status = deviceStatuses[i]
            onFilterStateUpdate?.invoke(sitesFilterState)
        }

        binding.typeFilterGroup.setOnCheckedChangeListener { group, i ->
            sitesFilterState.deviceType = deviceTypes[i]
            onFilterStateUpdate?.invoke(sitesFilterState)
        }
    }
}
