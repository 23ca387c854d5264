/*
 * Shows a bottom sheet listing check-mark text items and hands the tapped item back through a
 * callback. The companion factory sets the sheet's display options and stores the list and
 * callback in fields before the fragment is shown. onViewCreated then fills the adapter from that
 * list and wires the row and close clicks, each of which dismisses the sheet.
 */
package com.meltelin.android.floorplans.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.adapters.CheckMarkTextItem
import com.meltelin.android.adapters.GenericListAdapter
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment

class FloorSelectionFragment: VKBottomSheetDialogFragment() {

    /**
     * Set only by newInstance and not saved in any Bundle, so it is lost when the system recreates
     * the fragment.
     */
    private lateinit var callback: (CheckMarkTextItem) -> Unit
    private lateinit var itemList: List<CheckMarkTextItem>

    private val listAdapter = GenericListAdapter()

    companion object {

        fun newInstance(list: List<CheckMarkTextItem>, callback: (CheckMarkTextItem) -> Unit
        ): FloorSelectionFragment {
            val fragment = FloorSelectionFragment()
            // These display options are fields of the base sheet and are set here before the sheet
            // is shown.
            fragment.fullscreen = false
            fragment.skipCollapsed = false
            fragment.fullscreenPercent = 1.0f
            fragment.backgroundColor = R.color.transparent
            fragment.callback = callback
            fragment.itemList = list
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_floor_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the sheet has neither list nor callback, so it closes.
        if (!::itemList.isInitialized) return dismiss()

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = listAdapter.apply { addItems(itemList) }

        // A CheckMarkTextItem is passed to the callback before dismiss runs; any other item type
        // is ignored, but the sheet still closes.
        listAdapter.setOnItemClickListener {
            when (it) {
                is CheckMarkTextItem -> callback(it)
                else -> Unit
            }
            dismiss()
        }

        requireView().findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            dismiss()
        }
    }
}
