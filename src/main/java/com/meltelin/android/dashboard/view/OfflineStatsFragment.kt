/*
 * Shows a bottom sheet listing every camera that is not online, under a header row with their
 * count and the chosen time interval. onViewCreated gets the view model, sets up the RecyclerView
 * and calls loadDashboard, which builds the header plus one sorted row per offline camera. Picking
 * an interval in the header stores it and forces a rebuild, cancelling the previous rows' scopes
 * first. Tapping a camera row dismisses the sheet and posts two sticky events, one selecting the
 * home tab and one naming the camera. The analytics methods forward to a delegate, with resume and
 * pause tied to onResume and onPause.
 */
package com.meltelin.android.dashboard.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meltelin.android.R
import com.meltelin.android.analytics.NewRelicAnalytics
import com.meltelin.android.dashboard.models.TimeInterval
import com.meltelin.android.dashboard.view.items.OfflineStatsHeaderItem
import com.meltelin.android.dashboard.view.items.OfflineStatsItem
import com.meltelin.android.databinding.FragmentOfflineStatsBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.navigation.comms.BottomNavigationEvent
import com.meltelin.android.stats.comms.DashboardEvent
import com.meltelin.android.stats.viewmodel.CameraStatsViewModel
import com.meltelin.android.util.SupportUtil
import com.meltelin.cameras.status.getStatus
import com.meltelin.cameras.status.isOnline
import com.meltelin.common.AppState
import com.meltelin.common.currentCameras
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_ui.analytics.AnalyticsAction
import com.meltelin.core_ui.analytics.AnalyticsAttribute
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.analytics.AnalyticsInterface
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class OfflineStatsFragment : VKBottomSheetDialogFragment(), Injectable, GroupAdapterContextProvider,
    AnalyticsInterface {
    companion object {
        // Most recently online first, then by name
        private val SORT = compareByDescending<Camera> { it.getStatus().lastOnlineSecs }
            .thenBy { it.name }

        /**
         * These sheet settings are applied on the new instance before it is returned to the caller
         * for showing.
         */
        fun newInstance() = OfflineStatsFragment().apply {
            fullscreen = true
            skipCollapsed = true
            fullscreenPercent = 1f
            backgroundColor = R.color.transparent
        }
    }

    private lateinit var cameraStatsViewModel: CameraStatsViewModel
    private var _binding: FragmentOfflineStatsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window and the !! would throw.
     */
    private val binding get() = _binding!!
    /**
     * Keeps the rows from the last build so that a rebuild can cancel their scopes before
     * replacing them.
     */
    private var currentList: List<OfflineStatsItem>? = null
    private val analyticsDelegate = NewRelicAnalytics()
    override val providerContext: Context? get() = context
    /**
     * The adapter is a field rather than part of the view, so its items persist across view
     * recreation while the fragment instance lives.
     */
    val adapter = VGroupAdapter<GroupieViewHolder>(this)
    override val analyticsInteraction: AnalyticsInteraction = AnalyticsInteraction.OFFLINE_CAMERA_LIST
    /**
     * Starts at DAYS_7 and changes only when the header reports an interval click.
     */
    private var currentTimeInterval: TimeInterval = TimeInterval.DAYS_7

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOfflineStatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModels()
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Only camera rows react; a click on the header item is ignored.
        adapter.setOnItemClickListener { item, _ ->
            if (item is OfflineStatsItem) {
                goToTab()
                dashboardEvent(item.camera)
            }
        }
        binding.cardMenuHide.setDebouncingOnClickListener { dismiss() }
        loadDashboard()
    }

    override fun onResume() {
        super.onResume()
        resumeAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    override fun onPause() {
        super.onPause()
        pauseAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupViewModels() {
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        cameraStatsViewModel = ViewModelProvider(this, viewModelFactory)[CameraStatsViewModel::class.java]
    }

    private fun loadDashboard(reload: Boolean = false) {
        // The header is always added, so after the first build itemCount is at least 1 and later
        // calls without reload return here.
        if (adapter.itemCount > 0 && !reload) return
        // Offline means not isOnline; with 3 such cameras the header shows 3, even when that
        // number is 0.
        val cameras = AppState.currentCameras.filterNot(Camera::isOnline)
        val list = mutableListOf<Item<*>>()
        list.add(OfflineStatsHeaderItem(cameras.size, currentTimeInterval).apply {
            onHelpClick = ::onHelpClicked
            onIntervalClick = ::onTimeIntervalClicked
        })
        // Runs before the new rows are created, so the old rows' scopes stop before the new rows
        // replace them in the adapter.
        currentList?.forEach { it.cancelScope() }
        val items = cameras
            .sortedWith(SORT)
            .map { OfflineStatsItem(it, currentTimeInterval, cameraStatsViewModel) }
        currentList = items
        list.addAll(items)
        // The full list goes to the adapter in one call, with the header first and then the
        // cameras in SORT order.
        adapter.updateAsync(list)
    }

    private fun onHelpClicked() {
        SupportUtil.showHelpScreen()
    }

    private fun onTimeIntervalClicked(timeInterval: TimeInterval) {
        currentTimeInterval = timeInterval
        // Passing true skips the early-return guard, so the rows are rebuilt with the new
        // interval.
        loadDashboard(true)
    }

    private fun goToTab(tabId: Int = R.id.home) {
        dismiss()
        // Posted as sticky, so a subscriber that registers after this call still receives the
        // latest event.
        eventBus.postSticky(BottomNavigationEvent(tabId))
    }

    private fun dashboardEvent(camera: Camera) {
        eventBus.postSticky(DashboardEvent(camera, true))
    }

    override fun delegateAnalyticsReporting(): Boolean = analyticsDelegate.delegateAnalyticsReporting()

    override fun pauseAnalytics(
        tag: String,
        interaction: AnalyticsInteraction,
        reportOnScreen: Boolean
    ) = analyticsDelegate.pauseAnalytics(tag, interaction, reportOnScreen)

    override fun recordActionAnalytics(
        tag: String?,
        interaction: AnalyticsInteraction,
        action: AnalyticsAction,
        extraAttributes: Map<String, Any>
    ) = analyticsDelegate.recordActionAnalytics(
        tag,
        interaction,
        action,
        extraAttributes
    )

    /**
     * Always true, so onResume and onPause both pass true as the reportOnScreen flag.
     */
    override fun reportOnScreen() = true

    override fun resetAnalytics() = analyticsDelegate.resetAnalytics()

    override fun resumeAnalytics(
        tag: String,
        interaction: AnalyticsInteraction,
        reportOnScreen: Boolean
    ) = analyticsDelegate.resumeAnalytics(tag, interaction, reportOnScreen)

    override fun updateAnalytics(attribute: AnalyticsAttribute, count: Int) =
        analyticsDelegate.updateAnalytics(attribute, count)
}
