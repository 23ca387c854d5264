/*
 * A fragment for searching one organization. A single RecyclerView switches between two adapters:
 * a grid of search options (action buttons, a recent-people header and recently viewed identities)
 * and a filtered result list of people, cameras and sites. Each edit to the search field picks the
 * adapter. Empty text shows the options; any other text shows the results and filters them by that
 * text. Results come from observing the identity list live data, merged each time with camera and
 * site items built from the current sites. The first time a view is created, a constraint and
 * padding animation slides the search field into place after layout; later view creations replay
 * it with zero duration. Permission and activity results are passed on to a photo-search
 * controller, which reports a chosen image back through onImageSelected.
 */
package com.meltelin.android.search.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.meltelin.android.R
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.databinding.FragmentOrgSearchBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.identity.viewmodel.IdentityListViewModel
import com.meltelin.android.identity.viewmodel.ProfileViewModel
import com.meltelin.android.navigation.comms.BottomNavigationEvent
import com.meltelin.android.search.CameraSearchable
import com.meltelin.android.search.ExpandableHeaderSearchable
import com.meltelin.android.search.IdentitySearchable
import com.meltelin.android.search.SearchExpandableGroup
import com.meltelin.android.search.SearchOptionBlockItem
import com.meltelin.android.search.SearchOptionHeaderItem
import com.meltelin.android.search.Searchable
import com.meltelin.android.search.SiteSearchable
import com.meltelin.android.search.adapter.OrgSearchAdapter
import com.meltelin.android.search.adapter.OrgSearchLayoutManager
import com.meltelin.android.search.adapter.SearchSection
import com.meltelin.android.search.controller.SearchByPhotoCallback
import com.meltelin.android.search.controller.SearchByPhotoController
import com.meltelin.android.search.helper.SearchHelper
import com.meltelin.android.sites.comms.SiteSearchEvent
import com.meltelin.android.sites.filter.SitesPreferences
import com.meltelin.android.sites.helper.SitesItemHelper
import com.meltelin.android.sites.legacy.CameraSitesItem
import com.meltelin.android.sites.legacy.HeaderSitesItem
import com.meltelin.android.sites.legacy.SitesItem
import com.meltelin.android.skyline.comms.CardActionEvent
import com.meltelin.android.util.SystemServiceProvider
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.getCurrentOrgIdOrDefault
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.admin.repository.AdminRepository
import com.meltelin.core_infra.identity.model.IdentityFilter
import com.meltelin.core_infra.identity.model.IdentityOrderOption
import com.meltelin.core_infra.identity.model.IdentitySort
import com.meltelin.core_infra.identity.model.IdentitySortOption
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.extensions.activity.hideImplicitKeyboard
import com.meltelin.core_ui.extensions.activity.showImplicitKeyboard
import com.meltelin.core_ui.extensions.edittext.enableClearButton
import com.meltelin.core_ui.extensions.integer.dpToPx
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.transitions.VTransitionListener
import com.meltelin.core_ui.view.animation.ConstraintSet
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import javax.inject.Inject
import kotlinx.coroutines.launch

class OrgSearchFragment :
    VKFragment(),
    GroupAdapterContextProvider,
    Injectable,
    SearchByPhotoCallback,
    MeltelinActivity.FragmentCallback,
    FragmentViewBinder<FragmentOrgSearchBinding> by VFragmentViewBinder() {

    /**
     * Injected fields must be set before onViewCreated, because building site items and the option
     * buttons read them.
     */
    @Inject
    lateinit var sensorManager: SensorManager

    @Inject
    lateinit var systemServiceProvider: SystemServiceProvider

    @Inject
    lateinit var adminRepository: AdminRepository

    /**
     * Lives on the fragment, not the view, so it survives view recreation. The first view gets the
     * full entry animation and a focus request. Later views (for example after returning from the
     * back stack) replay the animation with NO_ANIM_DURATION and leave focus alone.
     */
    private var initialized = false
    /**
     * Tracks which adapter is attached, so typing further characters only re-filters. Without it,
     * each keystroke would re-attach the query adapter and replay its fade transition.
     */
    private var isShowingResult = false
    /**
     * Guards getItemListBySites so that only one site-item list is built at a time.
     */
    private val adapterLock = Object()

    /**
     * Both adapters are created lazily and kept for the fragment's lifetime, so their items
     * survive view recreation. The fragment is passed as their context provider.
     */
    internal val searchOptionsAdapter: GroupAdapter<GroupieViewHolder> by lazy { VGroupAdapter<GroupieViewHolder>(this) }
    /**
     * Each layout manager is created on the first swap to its adapter and reused afterwards. A
     * LayoutManager can belong to only one RecyclerView, so the recycler's manager is cleared
     * before the view is destroyed (see onViewCreated).
     */
    private var searchOptionsLayoutManager: GridLayoutManager? = null
    private val searchByPhotoController by lazy { SearchByPhotoController(this) }
    internal val querySearchAdapter: OrgSearchAdapter by lazy { OrgSearchAdapter(this) }
    private var querySearchLayoutManager: GridLayoutManager? = null
    /**
     * Scoped to this fragment, while profileViewModel is shared at activity scope, so profile
     * updates made elsewhere reach this screen.
     */
    internal val identityListViewModel: IdentityListViewModel by viewModels { viewModelFactory }
    private val profileViewModel: ProfileViewModel by activityViewModels { viewModelFactory }
    /**
     * One watcher instance is added to the search field each time a view is created.
     */
    private val textWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            /**
             * Example: "" to "a" attaches the query adapter and filters by "a". "a" to "ab" only
             * filters by "ab". Clearing the field switches back to the options and sets
             * isShowingResult to false again.
             */
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    showSearchOptions()
                } else {
                    if (!isShowingResult) {
                        showQuerySearchAdapter()
                    }
                    querySearchAdapter.filter(s.toString())
                }
            }
        }
    }

    override val analyticsInteraction = AnalyticsInteraction.ORG_SEARCH

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return onCreateView(FragmentOrgSearchBinding.inflate(inflater, container, false), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Detaches the layout manager before the view goes away. This lets the retained manager
        // attach to the recycler of the next view instead of staying bound to the old one.
        doBeforeOnDestroyView = { binding.masterSearchRecycler.layoutManager = null }
        // Must run before the listeners and animation below. It attaches the options adapter and
        // registers the observers that feed both adapters.
        setUpSearchComponents()
        binding.orgSearchView.apply {
            addTextChangedListener(textWatcher)
            // Handles only the keyboard search action. Clearing focus triggers the focus listener
            // below, which hides the keyboard. Returning true consumes the action, and any other
            // action falls through.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearFocus()
                    true
                } else {
                    false
                }
            }
        }
        // Keyboard visibility follows focus: gaining focus shows the keyboard, losing it hides it
        // for this view.
        binding.orgSearchView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                requireActivity().showImplicitKeyboard()
            } else {
                requireActivity().hideImplicitKeyboard(v)
            }
        }
        // A drag in the list clears focus, which through the focus listener closes the keyboard
        // while the user scrolls.
        binding.masterSearchRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        binding.orgSearchView.clearFocus()
                    }
                }
            }
        })
        binding.orgSearchView.enableClearButton(R.drawable.ic_clear, R.color.grey_level_4)
        binding.orgSearchBackArrow.setOnClickListener { requireActivity().onBackPressed() }
        // Change animations are off, so items updated in place (filtering, a refreshed identity)
        // rebind without the default cross-fade.
        binding.masterSearchRecycler.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The constraint change and padding animation need a view that has been measured. If
        // layout has already happened the animation starts now; otherwise it waits for the first
        // layout pass.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            startSearchAnim(if (initialized) NO_ANIM_DURATION else ENTER_ANIM_DURATION)
            if (!initialized) {
                initialized = true
                binding.orgSearchView.requestFocus()
            }
        } else {
            view.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself so the animation and focus request run once
                        // per view, not on every later layout change.
                        v.removeOnLayoutChangeListener(this)
                        startSearchAnim(if (initialized) NO_ANIM_DURATION else ENTER_ANIM_DURATION)
                        if (!initialized) {
                            initialized = true
                            binding.orgSearchView.requestFocus()
                        }
                    }
                }
            )
        }

        // Pull-to-refresh marks the results as loading and reloads. The spinner is stopped by the
        // identity observer in setUpListResults when new data arrives.
        binding.orgSearchRefresh.setOnRefreshListener {
            querySearchAdapter.setLoading(isLoading = true)
            loadData(initialLoad = false)
        }

        // Runs after setUpSearchComponents, which has already attached searchOptionsAdapter, so
        // the options appear in the visible list.
        initSearchOptions()
    }

    /**
     * Permission results are passed straight to the photo controller, which started the request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        searchByPhotoController.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Logs each result, then passes it to the photo controller, which reports a chosen image
     * through onImageSelected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(LOG_TAG, "onActivityResult - requestCode: $requestCode, resultCode: $resultCode, data: $data")
        searchByPhotoController.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Fades the view to fully visible or fully hidden. ViewPropertyAnimator starts on its own, so
     * no start() call is needed.
     */
    private fun setViewTransition(isVisible: Boolean, view: View, duration: Long = ENTER_ANIM_DURATION) {
        val animator = view.animate().alpha(if (isVisible) 1f else 0f)
        animator.setDuration(duration)
    }

    /**
     * Builds constraints from the current container layout. In them the search field starts after
     * the back arrow, the dummy icon ends before the search field, and the back arrow starts at
     * the container start. These are applied together with a padding animator and a ChangeBounds
     * transition that all share one duration.
     */
    private fun startSearchAnim(duration: Long = ENTER_ANIM_DURATION) {
        ConstraintSet().also {
            val layout = binding.collapseContainer
            it.clones(layout)
            it.startToEndOf(binding.orgSearchView.id, binding.orgSearchBackArrow.id)
            it.startToStartOf(binding.dummySearchViewIcon.id, -1)
            it.endToStartOf(binding.dummySearchViewIcon.id, binding.orgSearchView.id)
            it.endToStartOf(binding.orgSearchBackArrow.id, -1)
            it.startToStartOf(binding.orgSearchBackArrow.id, binding.collapseContainer.id)
            it.appliesTo(binding.collapseContainer)
        }
        // Animates from the field's current left padding to 4dp. Each frame sets the left padding
        // to 0 and the right padding to the animated value. The isAdded check stops frames from
        // touching the binding once the fragment is detached.
        ValueAnimator.ofInt(binding.orgSearchView.paddingLeft, 4.dpToPx).apply {
            addUpdateListener {
                if (!isAdded) return@addUpdateListener
                binding.orgSearchView.setPadding(0, binding.orgSearchView.paddingTop, it.animatedValue as Int, binding.orgSearchView.paddingBottom)
            }
            setDuration(duration).start()
        }
        val layout = binding.collapseContainer
        // When the first ChangeBounds ends, the dummy icon fades out and the back arrow fades in.
        // A second ChangeBounds then runs on a Scene of the container. With a duration of 0, every
        // step finishes at once.
        TransitionManager.beginDelayedTransition(layout, ChangeBounds().apply {
            setDuration(duration)
            addListener(object : VTransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    if (!isAdded) return
                    setViewTransition(false, binding.dummySearchViewIcon, duration)
                    setViewTransition(true, binding.orgSearchBackArrow, duration)
                    Scene(binding.collapseContainer).also { scene ->
                        TransitionManager.go(scene, ChangeBounds().apply { setDuration(duration) })
                    }
                }
            })
        })
    }

    /**
     * With no current org, it logs the failure and leaves the options adapter empty. Otherwise the
     * static options show at once and are replaced by the same list plus recent identities when
     * the suspend call returns. Example: with 3 recent identities, the adapter ends with the
     * block, the header and 3 identity items.
     */
    private fun initSearchOptions() {
        val orgId = AppState.currentOrg?.id
        if (orgId == null) {
            CrashLogger.logException(Exception("OrgSearchFragment - initSearchOptions failed because orgId is null!"))
            return
        }

        searchOptionsAdapter.update(getOptionViews())

        // Launched in the view lifecycle scope, so the call is cancelled if the view is destroyed
        // before it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            val recentIdentities = identityListViewModel.getRecentlyViewedIdentities(orgId)
            val optionViews = getOptionViews() + recentIdentities.map { identity -> IdentitySearchable(identity) }
            searchOptionsAdapter.update(optionViews)
        }
    }

    /**
     * Builds a new list on each call, because the button labels and admin checks are read at call
     * time.
     */
    internal fun getOptionViews(): List<BindableItem<*>> {
        val containerList = mutableListOf<BindableItem<*>>()
        containerList.add(getSearchOptionBlock())
        containerList.add(
            SearchOptionHeaderItem(
                headerText = getString(R.string.recent_people),
                chipText = getString(R.string.clear),
                startIconResId = R.drawable.ic_person_small,
                endChipIconResId = R.drawable.ic_x
            ) {
                // The Clear chip only resets the recently viewed identities in the shared view
                // model. This method does not itself change the options adapter.
                systemServiceProvider.performHapticFeedback()
                profileViewModel.resetRecentlyViewedIdentity()
            }
        )
        return containerList
    }

    /**
     * Labels map to click actions. Because the keys are localized strings, two buttons with the
     * same text would leave only the one added last.
     */
    private fun getSearchOptionBlock(): SearchOptionBlockItem {
        val buttonMap = HashMap<String, () -> Unit>()
        buttonMap[getString(R.string.find_people)] = {
            binding.orgSearchView.clearFocus()
            systemServiceProvider.performHapticFeedback()
            (parentFragment as? SearchNavigationCallback)?.onFindPeople()
        }
        buttonMap[getString(R.string.view_history)] = {
            binding.orgSearchView.clearFocus()
            systemServiceProvider.performHapticFeedback()
            (parentFragment as? SearchNavigationCallback)?.onVisualSearch()
        }
        // Upload Photo is added only when the user is an org admin or a site admin of the current
        // org. With no current org, only the two other buttons are built.
        AppState.currentOrg?.let { currentOrg ->
            val isOrgOrSiteAdmin = AdminCache.isOrgAdmin(currentOrg).isAdmin ||
                    AdminCache.hasSiteAdmin(currentOrg).isAdmin
            if (isOrgOrSiteAdmin) {
                buttonMap[getString(R.string.upload_photo)] = {
                    binding.orgSearchView.clearFocus()
                    systemServiceProvider.performHapticFeedback()
                    searchByPhotoController.onSearchByPhoto()
                }
            }
        }

        return SearchOptionBlockItem(buttonMap)
    }

    /**
     * Attaches the adapter first, then the matching layout manager. The manager is reassigned only
     * when it differs from the one already set, then a fade runs over the recycler's parent.
     */
    internal fun showSearchOptions() {
        isShowingResult = false
        binding.masterSearchRecycler.adapter = searchOptionsAdapter
        if (searchOptionsLayoutManager == null) {
            searchOptionsLayoutManager = OrgSearchLayoutManager(requireContext(), searchOptionsAdapter)
        }
        if (binding.masterSearchRecycler.layoutManager != searchOptionsLayoutManager) {
            binding.masterSearchRecycler.layoutManager = searchOptionsLayoutManager
        }
        (binding.masterSearchRecycler.parent as ViewGroup).also {
            TransitionManager.beginDelayedTransition(it, getAdapterSwapTransitionSet())
        }
    }

    /**
     * Mirror of showSearchOptions for the result adapter. The fade here runs through a Scene of
     * the recycler itself instead of a delayed transition on its parent.
     */
    internal fun showQuerySearchAdapter() {
        isShowingResult = true
        binding.masterSearchRecycler.adapter = querySearchAdapter
        if (querySearchLayoutManager == null) {
            querySearchLayoutManager = OrgSearchLayoutManager(requireContext(), querySearchAdapter)
        }
        if (binding.masterSearchRecycler.layoutManager != querySearchLayoutManager) {
            binding.masterSearchRecycler.layoutManager = querySearchLayoutManager
        }
        TransitionManager.go(Scene(binding.masterSearchRecycler), getAdapterSwapTransitionSet())
    }

    /**
     * A 200 ms fade-in used by both adapter swaps.
     */
    private fun getAdapterSwapTransitionSet(): TransitionSet = TransitionSet().apply {
        setDuration(200L)
        addTransition(Fade(Fade.IN))
    }

    private fun setUpSearchComponents() {
        // Reacts only to successful profile loads for the current org. Null data is ignored. When
        // updateIdentity returns non-null, the result list is filtered again so the changed
        // identity appears.
        profileViewModel.globalProfileLiveData.observe(viewLifecycleOwner) {
            if (it.orgId == AppState.getCurrentOrgIdOrDefault() && it.status == Status.SUCCESS) {
                if (SearchHelper.updateIdentity(it.data ?: return@observe, querySearchAdapter) != null) {
                    querySearchAdapter.filter()
                }
            }
        }

        // Order matters: click listeners, then the options adapter, then the first load, which
        // registers the identity observer before the first request.
        setSearchableOnClickListener()
        showSearchOptions()
        loadData(initialLoad = true)
    }

    /**
     * An initial load registers the observer and sends the first request. A refresh starts a sync
     * of recently viewed identities and sends a new list request at the same time, and its results
     * reach the observer registered by the initial load.
     */
    private fun loadData(initialLoad: Boolean = false) {
        if (initialLoad) {
            setUpListResults()
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                val orgId = AppState.currentOrg?.id ?: return@launch
                identityListViewModel.syncRecentlyIdentityWithBackend(orgId, LOG_TAG)
            }
            refreshIdentityList()
        }
    }

    private fun setSearchableOnClickListener() {
        // Camera and site results switch to the home tab, hide all cards and post a sticky
        // SiteSearchEvent carrying the item. Identity results open a profile, with this fragment
        // as its callback. Other item types only clear focus.
        querySearchAdapter.setOnItemClickListener { item, view ->
            binding.orgSearchView.clearFocus()
            when (item) {
                is CameraSearchable -> {
                    goToTab()
                    hideAllCards()
                    eventBus.postSticky(SiteSearchEvent(item))
                }
                is SiteSearchable -> {
                    goToTab()
                    hideAllCards()
                    eventBus.postSticky(SiteSearchEvent(item))
                }
                is IdentitySearchable -> {
                    SearchHelper.openProfile(item.identity, parentFragmentManager, addedFragmentCallback = this@OrgSearchFragment)
                }
            }
        }
        // In the options list, only identity items react; the action buttons handle their own
        // clicks through the button map.
        searchOptionsAdapter.setOnItemClickListener { item, _ ->
            binding.orgSearchView.clearFocus()
            when (item) {
                is IdentitySearchable -> {
                    SearchHelper.openProfile(item.identity, parentFragmentManager, addedFragmentCallback = this@OrgSearchFragment)
                }
            }
        }
    }

    /**
     * Keeps only the camera entries, in their original order, and sets the header count to their
     * number. Example: 2 cameras among 5 items gives a header with itemCount 2 and 2 children.
     */
    private fun getCameraExpandableGroup(itemList: List<Searchable<*>>): SearchExpandableGroup {
        val cameraList =
            mutableListOf<Searchable<*>>().apply {
                itemList.forEach {
                    if (it is CameraSearchable) {
                        add(it)
                    }
                }
            }
        val camerasHeader = ExpandableHeaderSearchable(section = SearchSection.CAMERAS_SECTION).apply {
            this.itemCount = cameraList.size
        }
        return SearchExpandableGroup(camerasHeader, SearchSection.CAMERAS_SECTION, true).apply {
            this.addAll(cameraList)
        }
    }

    /**
     * Same as the camera group, but for site entries.
     */
    private fun getSiteExpandableGroup(itemList: List<Searchable<*>>): SearchExpandableGroup {
        val siteList = mutableListOf<Searchable<*>>().apply {
            itemList.forEach {
                if (it is SiteSearchable) {
                    add(it)
                }
            }
        }
        val sitesHeader = ExpandableHeaderSearchable(section = SearchSection.SITES_SECTION).apply {
            this.itemCount = siteList.size
        }
        return SearchExpandableGroup(sitesHeader, SearchSection.SITES_SECTION, true).apply {
            this.addAll(siteList)
        }
    }

    private fun setUpListResults() {
        // On every emission the camera and site groups are rebuilt from the current sites, the
        // refresh spinner stops and the loading state is cleared. On success with identities, the
        // groups go to the adapter together in the order people, cameras, sites. On success with
        // null identities, nothing is sent.
        identityListViewModel.identitiesLiveData.observe(viewLifecycleOwner) {
            val itemList = getItemListBySites(AppState.getCurrentSites())
            val camerasExpandable = getCameraExpandableGroup(itemList)
            val sitesExpandable = getSiteExpandableGroup(itemList)
            binding.orgSearchRefresh.isRefreshing = false
            querySearchAdapter.setLoading()
            when (it.status) {
                Status.SUCCESS -> {
                    val identityList = mutableListOf<Searchable<*>>()
                    it.data?.identities?.let { identities ->
                        identities.forEach { identity ->
                            identityList.add(IdentitySearchable(identity))
                        }
                        val peopleHeader = ExpandableHeaderSearchable(section = SearchSection.PEOPLE_SECTION).apply {
                            this.itemCount = identityList.size
                        }
                        val peopleExpandable = SearchExpandableGroup(peopleHeader, SearchSection.PEOPLE_SECTION, true).apply {
                            addAll(identityList)
                        }
                        val identitiesAndGroups = arrayOf(peopleExpandable, camerasExpandable, sitesExpandable)

                        querySearchAdapter.updateItemsWithFilter(identitiesAndGroups)
                    }
                }
                else -> {
                    Log.e(LOG_TAG, "identityViewModel.getSearchLiveData()=$it")
                    querySearchAdapter.updateItemsWithFilter(camerasExpandable)
                    querySearchAdapter.updateItemsWithFilter(sitesExpandable)
                }
            }
        }
        // Sent after the observer is registered, so the first response has a receiver.
        refreshIdentityList()
    }

    /**
     * Requests identities that are not hidden, with no filter on whether they have a name, sorted
     * by name in ascending order.
     */
    private fun refreshIdentityList() {
        identityListViewModel.callIdentityListEndpoint(
            IdentityListRequestManager(requireContext().resources).apply {
                filter = IdentityFilter(hasName = null, isHidden = false)
                sort = IdentitySort(
                    field = IdentitySortOption.NAME.asString,
                    sortDirection = IdentityOrderOption.ASCENDING.asString
                )
            }
        )
    }

    /**
     * Defaults to the home tab. The event is posted sticky.
     */
    private fun goToTab(tabId: Int = R.id.home) {
        eventBus.postSticky(BottomNavigationEvent(tabId))
    }

    /**
     * Posts the hide-all event only when closeCards is true, which is the default.
     */
    private fun hideAllCards(closeCards: Boolean = true) {
        if (closeCards) {
            eventBus.postSticky(CardActionEvent(CardActionEvent.Type.HIDE_ALL))
        }
    }

    /**
     * Camera items become CameraSearchable and header items become SiteSearchable, with order
     * kept. Any other SitesItem type is dropped.
     */
    private fun siteItemsToSearchables(siteItems: List<SitesItem>): List<Searchable<*>> {
        return mutableListOf<Searchable<*>>().apply {
            siteItems.forEach { item ->
                when (item) {
                    is CameraSitesItem -> {
                        add(CameraSearchable(item.camera))
                    }
                    is HeaderSitesItem -> {
                        add(SiteSearchable(item.cameraGroup))
                    }
                }
            }
        }
    }

    /**
     * Defaults to showing every device status. Callers here use only the default.
     */
    private fun getItemListBySites(
        sites: Collection<CameraGroup>,
        deviceStatusFilter: SitesPreferences.DeviceStatus = SitesPreferences.DeviceStatus.SHOW_ALL
    ): List<Searchable<*>> {
        synchronized(adapterLock) {
            val items = mutableListOf<SitesItem>().apply {
                // Items are copied into a new list while the lock is held, before being converted.
                addAll(SitesItemHelper.getItemListBySites(requireContext(), sites, sensorManager, false, deviceStatusFilter, adminRepository))
            }
            return siteItemsToSearchables(items)
        }
    }

    /**
     * Returns null while the fragment is not attached, so users of the adapter context must handle
     * a missing context.
     */
    override val providerContext: Context?
        get() = context

    override val controllerFragment: Fragment
        get() = this

    /**
     * A null uri (no image chosen) is ignored. Otherwise the uri goes to the parent fragment if it
     * implements SearchNavigationCallback.
     */
    override fun onImageSelected(uri: Uri?) {
        (parentFragment as? SearchNavigationCallback)?.onSearchByPhoto(uri ?: return)
    }

    internal fun onFilterComplete() {}

    override fun onBackPressed(): Boolean = false

    override fun reportOnScreen() = true

    companion object {
        private const val LOG_TAG = "OrgSearchFragment"
        /**
         * 130 ms for the first entry animation; 0 replays the same layout change instantly on
         * later view creations.
         */
        private const val ENTER_ANIM_DURATION = 130L
        private const val NO_ANIM_DURATION = 0L

        fun newInstance(): OrgSearchFragment = OrgSearchFragment()
    }
}
