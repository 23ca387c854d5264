/*
 * Shows a list of the available floor plan tests and reports the tapped test's key back to the
 * host. onAttach captures the host as the callback, so that is in place before any click can
 * arrive. onViewCreated then wires the RecyclerView to the adapter, installs the click handler and
 * loads the two items.
 */
package com.meltelin.android.floorplans.test

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.adapters.GenericListAdapter
import com.meltelin.android.adapters.TextItem
import com.meltelin.common.ui.AbsFragment

class FloorPlanTestPickerFragment : AbsFragment() {
    companion object {
        /**
         * These keys travel in each TextItem's data and reach onTestSelected, where the host
         * matches on these exact strings.
         */
        const val SERVER_TEST_ITEM = "server_test_item"
        const val CIRCLE_CROSS_TEST_ITEM = "circle_cross_test_item"
    }

    private lateinit var callback: TestPickerCallback
    private val listAdapter = GenericListAdapter()
    private val itemList by lazy {
        listOf(
            TextItem("Server Test", SERVER_TEST_ITEM),
            TextItem("Circle Cross Test", CIRCLE_CROSS_TEST_ITEM)
        )
    }

    interface TestPickerCallback {
        fun onTestSelected(testType: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host does not implement TestPickerCallback, so the lateinit callback
        // is always set before the click handler reads it.
        callback = context as? TestPickerCallback
            ?: throw IllegalArgumentException("TestPickerCallback not implemented")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_floor_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(view.context)
        view.recycler_view.layoutManager = layoutManager
        view.recycler_view.adapter = listAdapter
        listAdapter.setOnItemClickListener { item ->
            val selectedFloorId = (item as TextItem).data as String
            callback.onTestSelected(selectedFloorId)
        }
        listAdapter.updateItems(itemList)
    }
}

/**
 * Looks the view up again on every access rather than caching it.
 */
private val View.recycler_view get() = findViewById<RecyclerView>(R.id.recycler_view)
