/*
 * Fills a bottom-card fragment with a long list of numbered text rows built from a name given at
 * creation. It also wires a menu so that each item click is logged and reported by view id.
 * newInstance stores the name in the arguments Bundle, and onViewCreated reads it back and builds
 * the list. The lifecycle logs then use that name as their tag.
 */
package com.meltelin.android.skyline

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meltelin.android.R
import com.meltelin.android.adapters.GenericListAdapter
import com.meltelin.android.adapters.TextItem
import com.meltelin.android.widget.VKFragment
import com.meltelin.core_ui.bottomsheet.SkylineMenuInterface

class TestFragment : VKFragment(), SkylineMenuInterface {

    /**
     * Assigned only in onViewCreated, and only when arguments exist; onResume and onPause read it
     * as their log tag.
     */
    private lateinit var fragmentName: String
    /**
     * Receives the id of whichever menu child was clicked; while null, clicks are only logged.
     */
    var onClickCallback: ((viewId: Int) -> Unit)? = null

    /**
     * Returned through menuLayoutId; stays -1 until a caller assigns a layout.
     */
    var menuLayoutResId: Int = -1

    private val onClickListener = object: View.OnClickListener {
        override fun onClick(view: View) {
            Log.i(logTag, "ViewId: ${view.id}")
            onClickCallback?.invoke(view.id)
        }
    }

    data class TestEvent(
        val name: String
    )

    companion object {
        private const val NAME = "name"

        fun newInstance(name: String): TestFragment {
            val fragment = TestFragment()
            val args = Bundle()
            args.putString(NAME, name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_floor_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val name = "Not too sure"

        // The fallback name is used when the Bundle holds no value under NAME.
        arguments?.let { args ->
            fragmentName = args.getString(NAME, name)
            fillAdapter(fragmentName)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(fragmentName, "onResume - $this")
    }

    override fun onPause() {
        super.onPause()
        Log.d(fragmentName, "onPause - $this")
    }

    private fun fillAdapter(name: String) {
        // Set up RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        val adapter = GenericListAdapter()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter

        val items = mutableListOf<TextItem>()

        // 0..100 is inclusive, giving 101 rows; with the name "Lobby" they read "Lobby + 0"
        // through "Lobby + 100".
        for (i in 0..100) {
            items.add(TextItem("$name + $i"))
        }

        adapter.updateItems(items)
    }

    override val menuLayoutId: Int
        get() = menuLayoutResId

    override fun onMenuInflated(menuContainer: ViewGroup) {
        // Only direct children of the menu container get the listener; views nested inside them do
        // not.
        for (i in 0 until menuContainer.childCount) {
            val childView = menuContainer.getChildAt(i)
            with(childView) {
                setOnClickListener(onClickListener)
            }
        }
    }
}
