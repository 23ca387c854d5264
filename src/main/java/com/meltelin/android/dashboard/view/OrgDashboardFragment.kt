/*
 * Builds an organization dashboard in one grid RecyclerView that is backed by a single adapter,
 * which four controllers (online status, people of interest, notable events, sites activity) fill
 * with their own sections. onViewCreated wires the grid and click routing, then calls
 * setupSections before loadDashboard so each controller is ready before data arrives.
 * Pull-to-refresh and each new sticky app-init event force a full reload. The event bus
 * subscription lasts only from onStart to onStop, and onResume re-checks online status on every
 * resume.
 */
package com.meltelin.android.dashboard.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meltelin.android.dashboard.DashboardConstants
import com.meltelin.android.dashboard.view.controllers.DashboardCarouselClickListener
import com.meltelin.android.dashboard.view.controllers.NotableEventsController
import com.meltelin.android.dashboard.view.controllers.OnlineStatusController
import com.meltelin.android.dashboard.view.controllers.PoiController
import com.meltelin.android.dashboard.view.controllers.SitesActivityController
import com.meltelin.android.dashboard.view.items.SiteStatsItem
import com.meltelin.android.dashboard.viewmodel.DashboardEventsViewModel
import com.meltelin.android.dashboard.viewmodel.DashboardPeopleViewModel
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel
import com.meltelin.android.databinding.FragmentOrgDashboardBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.identity.viewmodel.ProfileViewModel
import com.meltelin.android.search.view.SearchNavigationCallback
import com.meltelin.android.util.AppInitRefreshEvent
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.getCurrentOrgIdOrDefault
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrgDashboardFragment : VKFragment(), Injectable, GroupAdapterContextProvider {

    override val analyticsInteraction: AnalyticsInteraction
        get() = AnalyticsInteraction.ORG_DASHBOARD

    private var _binding: FragmentOrgDashboardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Holds the last app-init event handled, compared by equality so an equal event delivered
     * again does not force a second reload.
     */
    private var previousAppInitEvent: AppInitRefreshEvent? = null

    /**
     * Lives as long as the fragment, not the view, and is shared by every controller, so its
     * itemCount counts all sections together.
     */
    private val adapter = VGroupAdapter<GroupieViewHolder>(this)

    private val carouselClickListener: DashboardCarouselClickListener by lazy {
        DashboardCarouselClickListener(
            this, this::requireParentFragmentManager, LOG_TAG
        )
    }

    private val onlineStatusController = OnlineStatusController(adapter) {
        launchOfflineStats()
    }
    private val poiController = PoiController(carouselClickListener, adapter, this)
    /**
     * Scoped to the activity, so this ProfileViewModel is shared with it; the other view models
     * below are scoped to this fragment.
     */
    private val profileViewModel: ProfileViewModel by activityViewModels { viewModelFactory }
    private val dashboardPeopleViewModel: DashboardPeopleViewModel by viewModels {
        viewModelFactory
    }

    private val notableEventsController = NotableEventsController(
        carouselClickListener, adapter, this
    )
    private val dashboardEventsViewModel: DashboardEventsViewModel by viewModels {
        viewModelFactory
    }

    private val dashboardStatsViewModel: DashboardStatsViewModel by viewModels {
        viewModelFactory
    }

    private val sitesActivityController = SitesActivityController(adapter)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOrgDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupComponents()

        // The click is forwarded only if the parent fragment implements SearchNavigationCallback;
        // otherwise it does nothing.
        binding.orgStatsSearchView.setOnClickListener {
            (parentFragment as? SearchNavigationCallback)?.onGoToSearch()
        }

        adapter.spanCount = DashboardConstants.SPAN_SIZE

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val manager = GridLayoutManager(requireContext(), adapter.spanCount)
        manager.spanSizeLookup = adapter.spanSizeLookup
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        // Returning true marks a SiteStatsItem click as handled; every other item returns false.
        adapter.setVOnItemClickListener { item, _ ->
            if (item is SiteStatsItem) {
                (parentFragment as? SearchNavigationCallback)?.onSitesLanding(item.site)
                return@setVOnItemClickListener true
            } else return@setVOnItemClickListener false
        }

        setupSections()
        loadDashboard()

        // The spinner is cleared as soon as the reload starts, without waiting for the data.
        binding.swipeRefresh.setOnRefreshListener {
            loadDashboard(true)
            binding.swipeRefresh.isRefreshing = false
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

    override fun onResume() {
        super.onResume()

        checkUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to drop its link to the destroyed
        // RecyclerView.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override val providerContext: Context?
        get() = context

    private fun requireParentFragmentManager(): FragmentManager {
        return parentFragmentManager
    }

    private fun setupComponents() {
        // Setup profile listener
        profileViewModel.globalProfileLiveData.observe(
            viewLifecycleOwner
        ) { wrapper ->
            if (wrapper.orgId == AppState.getCurrentOrgIdOrDefault() && wrapper.status == Status.SUCCESS) {
                poiController.updatePoiIfNeeded(wrapper.data, dashboardPeopleViewModel)
            }
        }

        // Setup the sites activity stats
        sitesActivityController.dashboardStatsViewModel = dashboardStatsViewModel
    }

    private fun setupSections() {
        onlineStatusController.setup()
        poiController.setup()
        notableEventsController.setup()
        sitesActivityController.setup()
    }

    private fun loadDashboard(reload: Boolean = false) {
        // Avoid duplicate loading unless forced
        if (adapter.itemCount > 0 && !reload)
            return

        val context = requireContext()
        onlineStatusController.loadOnlineStatus(context)
        poiController.initPeopleOfInterest(dashboardPeopleViewModel)
        // Receives true on a normal first load and false on a forced reload.
        notableEventsController.loadNotableEvents(!reload, dashboardEventsViewModel)
        sitesActivityController.loadSitesActivityStats()
    }

    private fun launchOfflineStats() {
        val offlineFragment = OfflineStatsFragment.newInstance()
        offlineFragment.show(parentFragmentManager, null)
    }

    private fun checkUpdates() {
        val context = requireContext()
        onlineStatusController.checkOnlineStatus(context)
    }

    /**
     * With sticky set, the last posted event is delivered again at each register in onStart.
     * Removing it first stops that, and the equality check skips an event equal to the one already
     * handled: event A reloads and is stored, and an equal A arriving later is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAppInitRefresh(event: AppInitRefreshEvent) {
        eventBus.removeStickyEvent(event)
        if (previousAppInitEvent != event) {
            loadDashboard(true)
        }
        previousAppInitEvent = event
    }

    companion object {
        private const val LOG_TAG = "OrgDashboard"

        fun newInstance(): OrgDashboardFragment {
            return OrgDashboardFragment()
        }
    }

    override fun reportOnScreen(): Boolean {
        return true
    }
}
