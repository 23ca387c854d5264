/*
 * Shows a dashboard for one camera site (a CameraGroup) in a grid RecyclerView, where four
 * controllers each fill their own section of one shared VGroupAdapter. The site comes from the
 * fragment arguments and is read in onAttach, and every later load depends on it. onViewCreated
 * gets the view models, wires the grid and click handlers, runs each controller's setup, then
 * loads data. Pull-to-refresh reloads every section, while onResume only rechecks online status.
 */
package com.meltelin.android.dashboard.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meltelin.android.R
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.dashboard.DashboardConstants
import com.meltelin.android.dashboard.view.controllers.CamerasActivityController
import com.meltelin.android.dashboard.view.controllers.DashboardCarouselClickListener
import com.meltelin.android.dashboard.view.controllers.NotableEventsController
import com.meltelin.android.dashboard.view.controllers.OnlineStatusController
import com.meltelin.android.dashboard.view.controllers.PoiController
import com.meltelin.android.dashboard.view.items.CameraStatsItem
import com.meltelin.android.dashboard.viewmodel.DashboardEventsViewModel
import com.meltelin.android.dashboard.viewmodel.DashboardPeopleViewModel
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel
import com.meltelin.android.databinding.FragmentSiteDashboardBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.identity.viewmodel.ProfileViewModel
import com.meltelin.android.navigation.comms.BottomNavigationEvent
import com.meltelin.android.search.view.SearchNavigationCallback
import com.meltelin.android.stats.comms.DashboardEvent
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.getCurrentOrgIdOrDefault
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder

class SiteDashboardFragment : VKFragment(), Injectable, GroupAdapterContextProvider,
    MeltelinActivity.FragmentCallback {

    override val analyticsInteraction: AnalyticsInteraction
        get() = AnalyticsInteraction.ORG_SITE_DETAILS

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentSiteDashboardBinding? = null
    private val binding get() = _binding!!
    /**
     * Property initializers run in declaration order, so the adapter exists before the controllers
     * below receive it. It lives as long as the fragment, not the view.
     */
    val adapter = VGroupAdapter<GroupieViewHolder>(this)
    private lateinit var dashboardEventsViewModel: DashboardEventsViewModel
    private lateinit var dashboardPeopleViewModel: DashboardPeopleViewModel
    private lateinit var dashboardStatsViewModel: DashboardStatsViewModel
    private lateinit var profileViewModel: ProfileViewModel

    private val onlineStatusController = OnlineStatusController(adapter, null)

    /**
     * Passing carouselClickListener to the two controllers below reads the lazy value, so it is in
     * fact built during construction.
     */
    private val carouselClickListener by lazy {
        DashboardCarouselClickListener(this, ::requireParentFragmentManager, LOG_TAG)
    }

    private val poiController = PoiController(carouselClickListener, adapter, this)
    private val notableEventsController =
        NotableEventsController(carouselClickListener, adapter, this)

    private val camerasActivityController = CamerasActivityController(adapter)

    /**
     * Set in onAttach; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var site: CameraGroup

    companion object {
        private const val LOG_TAG = "SiteDashboard"
        private const val SITE = "site"

        /**
         * Stores the site under SITE, which is the only way onAttach can find it.
         */
        fun newInstance(site: CameraGroup) = SiteDashboardFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SITE, site)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws IllegalArgumentException with this message if there are no arguments or no site
        // in them.
        site = requireNotNull(arguments?.getParcelable(SITE)) { "SITE was null!" }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSiteDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupComponents()
        binding.searchView.setOnClickListener {
            (parentFragment as? SearchNavigationCallback)?.onGoToSearch()
        }
        binding.backArrow.setOnClickListener { requireActivity().onBackPressed() }

        // Set before the GridLayoutManager reads adapter.spanCount, so the manager and the
        // adapter's spanSizeLookup use the same column count.
        adapter.spanCount = DashboardConstants.SPAN_SIZE
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = GridLayoutManager(requireContext(), this@SiteDashboardFragment.adapter.spanCount).apply {
                spanSizeLookup = this@SiteDashboardFragment.adapter.spanSizeLookup
            }
            adapter = this@SiteDashboardFragment.adapter
        }

        // Returns true, meaning handled, only for a CameraStatsItem. It switches to the home tab
        // and then posts a DashboardEvent for that item's camera.
        adapter.setVOnItemClickListener { item, _ ->
            if (item is CameraStatsItem) {
                goToTab(R.id.home)
                dashboardEvent(item.camera)
                true
            } else {
                false
            }
        }

        setupSections()
        loadDashboard()

        // reload = true bypasses the non-empty guard in loadDashboard. The spinner is cleared at
        // once rather than when the loads finish.
        binding.swipeRefresh.setOnRefreshListener {
            loadDashboard(reload = true)
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override val providerContext: Context?
        get() = context

    override fun reportOnScreen(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        checkUpdates()
    }

    /**
     * Gives the carousel listener a function reference, so parentFragmentManager is read at call
     * time rather than at construction.
     */
    fun requireParentFragmentManager(): FragmentManager {
        return parentFragmentManager
    }

    private fun setupComponents() {
        dashboardPeopleViewModel = ViewModelProvider(this, viewModelFactory)
            .get(DashboardPeopleViewModel::class.java)

        // Scoped to the activity, so the profile is shared with other screens. The observer below
        // is tied to viewLifecycleOwner and stops at onDestroyView.
        profileViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(ProfileViewModel::class.java)

        profileViewModel.globalProfileLiveData.observe(viewLifecycleOwner, Observer { data ->
            if (data.orgId == AppState.getCurrentOrgIdOrDefault() && data.status == Status.SUCCESS) {
                poiController.updatePoiIfNeeded(data.data, dashboardPeopleViewModel, site)
            }
        })

        dashboardEventsViewModel = ViewModelProvider(this, viewModelFactory)
            .get(DashboardEventsViewModel::class.java)

        dashboardStatsViewModel = ViewModelProvider(this, viewModelFactory)
            .get(DashboardStatsViewModel::class.java)

        // Must be assigned before loadDashboard calls loadCamerasActivityStats, so setupComponents
        // runs first in onViewCreated.
        camerasActivityController.dashboardStatsViewModel = dashboardStatsViewModel
    }

    private fun setupSections() {
        onlineStatusController.setup()
        poiController.setup()
        notableEventsController.setup()
        camerasActivityController.setup()
    }

    /**
     * Because the adapter outlives the view, a recreated view with, say, 5 items still loaded
     * skips loading entirely unless reload is true. Notable events get !reload, so the flag is
     * true on first load and false on refresh.
     */
    private fun loadDashboard(reload: Boolean = false) {
        if (adapter.itemCount > 0 && !reload)
            return

        requireContext().apply {
            onlineStatusController.loadOnlineStatus(this, site)
            poiController.initPeopleOfInterest(dashboardPeopleViewModel, site)
            notableEventsController.loadNotableEvents(!reload, dashboardEventsViewModel, site)
            camerasActivityController.loadCamerasActivityStats(site)
        }
    }

    /**
     * Only online status is refreshed on resume; the other sections keep their loaded data.
     */
    private fun checkUpdates() {
        requireContext().apply {
            onlineStatusController.checkOnlineStatus(this, site)
        }
    }

    private fun goToTab(tabId: Int = R.id.home) {
        // postSticky keeps the last event of this type so subscribers that register later still
        // receive it.
        eventBus.postSticky(BottomNavigationEvent(tabId))
    }

    private fun dashboardEvent(camera: Camera) {
        eventBus.postSticky(DashboardEvent(camera, false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the fragment-lifetime adapter from the old RecyclerView before the binding is
        // dropped.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
