/*
 * Hosts the visual search card. It inflates the layout, attaches the two-page adapter to the pager
 * and links a tab bar to it with a person or vehicle icon for each tab. Swiping is off, so pages
 * change only through the tabs. The hide button tells the parent fragment to finish, and tapping
 * the same bottom tab again posts a reset event.
 */
package com.meltelin.android.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.meltelin.android.R
import com.meltelin.android.search.comms.OrgSearchTabEvent
import com.meltelin.android.widget.VKFragment
import com.meltelin.core_ui.bottomsheet.BottomCardController

class VisualSearchResultFragment : VKFragment(), BottomCardController.BottomTabListener {
    /**
     * Stays null until onViewCreated assigns it. The !! uses that follow depend on layout
     * R.layout.fragment_org_visual_search_result containing R.id.pager.
     */
    private var viewPager: ViewPager2? = null

    private lateinit var visualSearchFragmentAdapter: VisualSearchFragmentAdapter

    companion object {
        const val FRAGMENT_TAG = "VisualSearchResultFragment"
        private const val LOG_TAG = "VisualSearchResultFragment"
        fun newInstance(): VisualSearchResultFragment {
            return VisualSearchResultFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_org_visual_search_result, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        visualSearchFragmentAdapter = VisualSearchFragmentAdapter(this)
        viewPager = view.findViewById(R.id.pager)
        viewPager!!.adapter = visualSearchFragmentAdapter
        // Turns off swiping between pages, so the tabs are the only way to switch pages.
        viewPager!!.isUserInputEnabled = false
        // The pager's adapter is set on the lines above this call. attach() throws if the
        // ViewPager2 has no adapter, so that order must stay.
        TabLayoutMediator(
            view.findViewById(R.id.tab_layout), viewPager!!,
            { tab: TabLayout.Tab, position: Int ->
                if (position == 0) {
                    tab.setIcon(R.drawable.ic_person_large)
                } else {
                    tab.setIcon(R.drawable.ic_vehicle)
                }
            }).attach()

        requireView().findViewById<ImageButton>(R.id.card_menu_hide).setOnClickListener {
            // If there is no parent fragment, or it does not implement OrgSearchResultProvider,
            // the cast gives null and the tap does nothing.
            val onFinish = parentFragment as? OrgSearchResultProvider
            onFinish?.onFinish()
        }
    }

    override fun onSameBottomTabTap() {
        // The event carries FRAGMENT_TAG as its source, so receivers can tell that this fragment
        // asked for the reset.
        eventBus.post(OrgSearchTabEvent(FRAGMENT_TAG, OrgSearchTabEvent.Type.RESET))
    }
}
