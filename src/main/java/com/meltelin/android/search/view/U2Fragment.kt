package com.meltelin.android.search.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.R
import com.meltelin.android.dashboard.view.OrgDashboardFragment
import com.meltelin.android.dashboard.view.SiteDashboardFragment
import com.meltelin.android.databinding.FragmentOrgSearchSkylineBinding
import com.meltelin.android.search.comms.OrgSearchTabEvent
import com.meltelin.android.skyline.comms.BottomTabEvent
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.models.cameras.CameraGroup
import org.greenrobot.eventbus.Subscribe

/**
 * Host of the Search tab. The org dashboard is its home; the search screens it opens are stacked
 * over it in its own container, so Back and a reset return to the dashboard.
 */
class U2Fragment : VKFragment(), SearchNavigationCallback, MeltelinActivity.FragmentCallback {

    companion object {
        const val FRAGMENT_TAG = "U2Fragment"

        fun newInstance() = U2Fragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentOrgSearchSkylineBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored host keeps the child fragments the FragmentManager brought back.
        if (savedInstanceState == null) {
            onResetToHome(true)
        }
    }

    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    @Subscribe
    fun onOrgSearchTabEvent(event: OrgSearchTabEvent) {
        when (event.type) {
            OrgSearchTabEvent.Type.RESET -> onResetToHome(false)
        }
    }

    /**
     * A second tap on the Search tab takes the tab back to its home.
     */
    @Subscribe
    fun onBottomTabEvent(event: BottomTabEvent) {
        if (event.fragmentTag == FRAGMENT_TAG && event.type == BottomTabEvent.Type.SAME_TAB_TAP) {
            onResetToHome(false)
        }
    }

    /**
     * init is true for the first home screen, when there is no stack to clear.
     */
    override fun onResetToHome(init: Boolean) {
        if (!isAdded) return
        if (!init) {
            childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        if (childFragmentManager.findFragmentByTag(OrgDashboardFragment::class.java.simpleName) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.org_search_skyline_fragment_container,
                    OrgDashboardFragment.newInstance(),
                    OrgDashboardFragment::class.java.simpleName
                )
                .commitNow()
        }
    }

    override fun onFindPeople() = open(FindPeopleFragment.newInstance())

    override fun onVisualSearch() =
        open(OrgSearchResultFragment.newInstance(VisualSearchResultFragment.FRAGMENT_TAG))

    override fun onGoToSearch() = open(OrgSearchFragment.newInstance())

    override fun onSitesLanding(site: CameraGroup) = open(SiteDashboardFragment.newInstance(site))

    override fun onSearchByPhoto(originalImage: Uri) = open(SearchByPhotoFragment.newInstance(originalImage))

    /**
     * Back closes the top search screen; at home the activity handles it.
     */
    override fun onBackPressed(): Boolean {
        if (!isAdded || childFragmentManager.backStackEntryCount == 0) return false
        childFragmentManager.popBackStack()
        return true
    }

    private fun open(fragment: Fragment) {
        if (!isAdded) return
        childFragmentManager.beginTransaction()
            .add(R.id.org_search_skyline_fragment_container, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }
}
