/*
 * Shows a full-screen bottom sheet that lists picker items under a search box that filters them by
 * their string data. newInstance seeds the full list, the current selection and the hint before
 * the view exists. onViewCreated wires the adapter, the search watcher and the click handlers,
 * then draws the list. Each text change rebuilds filteredList, and updateList re-marks the
 * selected row. Picking an unselected row reports it to the parent fragment or host and closes the
 * sheet.
 */
package com.meltelin.android.widget.picker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltelin.android.databinding.BottomSheetSearchListBinding
import com.meltelin.android.widget.VKBottomSheetDialogFragment
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

class PickerListBottomSheet : VKBottomSheetDialogFragment(), FragmentViewBinder<BottomSheetSearchListBinding> by VFragmentViewBinder() {

    interface OnSelected {
        fun onItemSelected(item: PickerListItem)
    }

    private val pickerListAdapter = PickerListAdapter()

    // this is a list of all items and this list will never be changed
    private var listOfPickerListItem: List<PickerListItem> = emptyList()

    // this is a list of filtered items based on search query
    private var filteredList: List<PickerListItem> = emptyList()

    private var listener: OnSelected? = null

    private var searchHintText: String? = null

    private var currentlySelectedItem: Any? = null

    /**
     * Registered in onViewCreated and removed in onDestroyView, so it only runs while the view
     * exists.
     */
    private val searchTextWatcher: VTextWatcher = object : VTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // An empty or null query restores the full list. Otherwise an item matches only if its
            // data is a String containing the query, ignoring case; for "re", "Red" and "Green"
            // both match.
            filteredList = when {
                s.isNullOrEmpty() -> listOfPickerListItem
                else -> {
                    listOfPickerListItem.filter { pickerListItem ->
                        (pickerListItem as CheckItem).data.let { it as? String }?.contains(s, true) == true
                    }
                }
            }
            updateList()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the host context, and if neither implements
        // OnSelected, selections are not reported.
        listener = parentFragment as? OnSelected ?: context as? OnSelected
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return onCreateView(BottomSheetSearchListBinding.inflate(inflater, container, false), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = pickerListAdapter

        binding.searchText.hint = searchHintText
        binding.searchText.addTextChangedListener(searchTextWatcher)

        pickerListAdapter.setOnItemClickListener {
            // Tapping the row that is already selected does nothing, so the sheet stays open.
            if (!it.isSelected) {
                currentlySelectedItem = it.data
                listener?.onItemSelected(it)
                dismiss()
            }
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        updateList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.searchText.removeTextChangedListener(searchTextWatcher)
    }

    private fun updateList() {
        // Selection is recomputed by equality of data, so with currentlySelectedItem "Red" only
        // the "Red" item is marked. This mutates the shared item objects from the full list.
        filteredList.forEach { it.isSelected = it.data == currentlySelectedItem }
        pickerListAdapter.updateItems(filteredList)
    }

    companion object {
        fun newInstance(listOfPickerListItem: List<PickerListItem>, currentlySelectedItem: Any?, searchHintText: String? = null): PickerListBottomSheet {
            return PickerListBottomSheet().also {
                it.fullscreen = true
                it.skipCollapsed = true
                it.fullscreenPercent = 1f
                it.listOfPickerListItem = listOfPickerListItem
                it.currentlySelectedItem = currentlySelectedItem
                // Starting filteredList as the full list lets the first updateList in
                // onViewCreated show every item.
                it.filteredList = listOfPickerListItem
                it.searchHintText = searchHintText
            }
        }
    }
}
