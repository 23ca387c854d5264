/*
 * Builds a people-search screen on one RecyclerView that shows either a paged list of every
 * identity or a text-filtered list of named identities. An empty search box shows the paged list,
 * fed through pagedListGroup by the in-memory view model. Typing switches to
 * namedIdentitiesAdapter, fed by the identity list view model and filtered by the query. The
 * filter and sort chips open dialog fragments whose callbacks update requestOptions and the shared
 * requestManager, then reload both sources. One network-state observer is moved to whichever
 * source is on screen, and profile updates from the activity-scoped view model are patched into
 * both adapters.
 */
package com.meltelin.android.search.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.databinding.FragmentIdentityListBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.identity.adapter.IdentityPagedGroupAdapter
import com.meltelin.android.identity.model.IdentityFilterListener
import com.meltelin.android.identity.model.IdentityFilterOption
import com.meltelin.android.identity.model.IdentityRequestOptions
import com.meltelin.android.identity.model.getDefault
import com.meltelin.android.identity.model.update
import com.meltelin.android.identity.view.IdentityFilterFragment
import com.meltelin.android.identity.view.IdentitySortFragment
import com.meltelin.android.identity.viewmodel.IdentityInMemoryDBViewModel
import com.meltelin.android.identity.viewmodel.IdentityListViewModel
import com.meltelin.android.identity.viewmodel.ProfileViewModel
import com.meltelin.android.search.ExpandableEmptySearchable
import com.meltelin.android.search.IdentitySearchable
import com.meltelin.android.search.SearchExpandableGroup
import com.meltelin.android.search.adapter.FindPeopleAdapter
import com.meltelin.android.search.adapter.OrgSearchLayoutManager
import com.meltelin.android.search.adapter.SearchSection
import com.meltelin.android.search.helper.SearchChipHelper
import com.meltelin.android.search.helper.SearchHelper
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.getCurrentOrgIdOrDefault
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_infra.identity.api.IdentityPaging
import com.meltelin.core_infra.identity.model.IdentityFilter
import com.meltelin.core_infra.identity.model.IdentityOrderOption
import com.meltelin.core_infra.identity.model.IdentitySort
import com.meltelin.core_infra.identity.model.IdentitySortOption
import com.meltelin.core_infra.identity.model.update
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.extensions.activity.hideImplicitKeyboard
import com.meltelin.core_ui.extensions.activity.showImplicitKeyboard
import com.meltelin.core_ui.extensions.edittext.enableClearButton
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.recycler.VRecyclerView
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.PagedListGroup
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.meltelin.core_ui.views.imageview.HapticFeedbackImageView
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout
import com.xwray.groupie.Item

class FindPeopleFragment :
    VKFragment(),
    Injectable,
    IdentityFilterListener,
    MeltelinActivity.FragmentCallback,
    GroupAdapterContextProvider,
    FragmentViewBinder<FragmentIdentityListBinding> by VFragmentViewBinder() {
    companion object {
        private const val FRAGMENT_TAG = "FindPeopleFragment"

        /**
         * The paged in-memory source loads 300 identities per page, while the named request asks
         * for up to 1000 in a single call.
         */
        private const val FULL_LIST_PAGE_SIZE = 300
        private const val NAMED_LIST_PAGE_SIZE = 1000

        fun newInstance(): FindPeopleFragment {
            return FindPeopleFragment()
        }
    }

    override val analyticsInteraction = AnalyticsInteraction.FIND_PEOPLE

    private lateinit var identityListViewModel: IdentityListViewModel
    private lateinit var identityInMemoryDBViewModel: IdentityInMemoryDBViewModel
    private lateinit var profileViewModel: ProfileViewModel

    private var searchView: AutoCompleteTextView? = null
    internal val namedIdentitiesAdapter: FindPeopleAdapter by lazy { FindPeopleAdapter(this) }
    /**
     * Being lazy, this reads pagedListGroup only on first use, after construction has already set
     * that field below.
     */
    private val fullIdentitiesAdapter: IdentityPagedGroupAdapter by lazy { IdentityPagedGroupAdapter(pagedListGroup, this) }
    private val pagedListGroup = PagedListGroup<IdentitySearchable>()
    /**
     * Each layout manager is bound to its own adapter and reused whenever switchAdapter swaps the
     * list, so it lives as long as the fragment, not the view.
     */
    private val fullIdentitiesLayoutManager: LinearLayoutManager by lazy { OrgSearchLayoutManager(requireContext(), fullIdentitiesAdapter) }
    internal val namedIdentitiesLayoutManager: LinearLayoutManager by lazy { OrgSearchLayoutManager(requireContext(), namedIdentitiesAdapter) }
    private val networkStateObserver: Observer<LiveDataWrapper<Any>> by lazy { initNetworkStateObserver() }

    /**
     * Holds the last applied filter, sort and order. The change callbacks compare incoming values
     * against it to decide whether a reload is needed.
     */
    private val requestOptions = IdentityRequestOptions(
        filterOption = IdentityFilterOption.ALL_PEOPLE,
        sortOption = IdentitySort.DEFAULT_SORT_OPTION,
        orderOption = IdentitySort.DEFAULT_ORDER_OPTION
    )

    private val currentSort: IdentitySortOption
        get() = requestOptions.sortOption

    private val currentFilter: IdentityFilterOption
        get() = requestOptions.filterOption

    private val currentOrder: IdentityOrderOption
        get() = requestOptions.orderOption

    /**
     * On every edit an empty query shows the paged list and any text shows the named list filtered
     * by that text. For example, typing "a" swaps to namedIdentitiesAdapter and filters it by "a",
     * and clearing the box swaps back without filtering.
     */
    private val textWatcher by lazy {
        object : VTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val isEmptyQuery = s.isNullOrEmpty()
                switchAdapter(isEmptyQuery)
                if (!isEmptyQuery) namedIdentitiesAdapter.filter(s.toString())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_identity_list, container, false)
    }

    override fun onDestroyView() {
        // The lazy layout managers outlive the view; detached here, the next view's list can take them.
        requireView().findViewById<VRecyclerView>(R.id.identity_list_recycler).layoutManager = null
        super.onDestroyView()
    }

    /**
     * setUpViewModel must run before setUpList, because switchAdapter touches the lateinit view
     * models through removeObserver and startObserver.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewModel()
        setUpList()
        searchView = requireView().findViewById(R.id.identity_list_search_view)
        searchView?.addTextChangedListener(textWatcher)

        searchView?.enableClearButton(
            endDrawableResId = R.drawable.ic_clear,
            endDrawableColorId = R.color.grey_level_4
        )
        // Gaining focus shows the keyboard and losing it hides it, so the clearFocus calls on
        // scroll and on item click also dismiss the keyboard.
        searchView?.setOnFocusChangeListener { view, focus ->
            if (focus) requireActivity().showImplicitKeyboard() else
                requireActivity().hideImplicitKeyboard(view)
        }
        initFilterChips()
        requireView().findViewById<HapticFeedbackImageView>(R.id.identity_list_back_arrow).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // The first load passes true so the named request is built with its has-name flag forced.
        // Later refreshes use the default false.
        refreshData(true)
        requireView().findViewById<SwipeRefreshLayout>(R.id.identity_list_refresh).setOnRefreshListener {
            // Swipe stays disabled until networkStateObserver sees the next state change and
            // re-enables it, so a second pull cannot start another refresh while one is pending.
            requireView().findViewById<SwipeRefreshLayout>(R.id.identity_list_refresh).isEnabled = false
            refreshData()
        }
    }

    /**
     * True shows the paged list and false shows the named list. The shared network observer is
     * first detached from the source not shown and then attached to the shown one. For example,
     * false removes it from the in-memory networkState and observes the identity list's
     * networkState instead.
     */
    internal fun switchAdapter(shouldShowPagingList: Boolean) {
        if (shouldShowPagingList) {
            requireView().findViewById<VRecyclerView>(R.id.identity_list_recycler).adapter = fullIdentitiesAdapter
            requireView().findViewById<VRecyclerView>(R.id.identity_list_recycler).layoutManager = fullIdentitiesLayoutManager
        } else {
            requireView().findViewById<VRecyclerView>(R.id.identity_list_recycler).adapter = namedIdentitiesAdapter
            requireView().findViewById<VRecyclerView>(R.id.identity_list_recycler).layoutManager = namedIdentitiesLayoutManager
        }
        removeObserver(shouldShowPagingList)
        startObserver(shouldShowPagingList)
    }

    private fun setUpList() {
        (requireView().findViewById<VRecyclerView>(R.id.identity_list_recycler).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Starting a drag clears search focus, which through the focus listener also hides the
        // keyboard.
        requireView().findViewById<VRecyclerView>(R.id.identity_list_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) searchView?.clearFocus()
            }
        })
        namedIdentitiesAdapter.setOnItemClickListener { item, _ ->
            itemOnClick(item)
        }
        fullIdentitiesAdapter.setOnItemClickListener { item, _ ->
            itemOnClick(item)
        }
        // The screen starts on the paged list, matching the empty search box.
        switchAdapter(true)
    }

    private fun setUpViewModel() {
        identityListViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(IdentityListViewModel::class.java)
        // The profile view model is scoped to the activity, so profile edits made on screens
        // opened from here reach this observer.
        profileViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(ProfileViewModel::class.java)
        profileViewModel.globalProfileLiveData.observe(viewLifecycleOwner, Observer { wrapper ->
            val org = AppState.currentOrg
            // Updates for any org other than the current one are ignored.
            if (org?.id != wrapper.orgId) {
                return@Observer
            }
            if (wrapper.status == Status.SUCCESS) {
                wrapper.data?.let { newIdentity ->
                    val oldIdentity = SearchHelper.updateIdentity(newIdentity, fullIdentitiesAdapter)
                    val namedIdentity = SearchHelper.updateIdentity(newIdentity, namedIdentitiesAdapter)
                    // If the paged list held the identity but the named list did not, the item
                    // returned for the paged list is appended to the first group of the named
                    // adapter's full item array.
                    if (oldIdentity != null && namedIdentity == null) {
                        namedIdentitiesAdapter.fullItemArray[0].add(oldIdentity)
                    }
                    // Hidden identities are dropped from the in-memory list
                    if (oldIdentity != null && newIdentity.isHidden.isTrue()) {
                        identityInMemoryDBViewModel.removeInMemoryIdentity(AppState.getCurrentOrgIdOrDefault(), newIdentity.personId)
                    }
                    // Re-running the current filter makes the named list reflect the patched
                    // identity.
                    if (namedIdentity != null) {
                        namedIdentitiesAdapter.filter()
                    }
                }
            }
        })

        identityInMemoryDBViewModel = ViewModelProvider(this, viewModelFactory).get(IdentityInMemoryDBViewModel::class.java)
        // Every list emitted by the in-memory source replaces the content of pagedListGroup, which
        // backs fullIdentitiesAdapter.
        identityInMemoryDBViewModel.identityLiveData.observe(viewLifecycleOwner, Observer { preFetchedList ->
            pagedListGroup.submitList(preFetchedList)
        })
        // The network observer starts on the in-memory source because the paged list is the first
        // one shown. This must come after identityInMemoryDBViewModel is assigned.
        startObserver(true)
        initSearchSource()
    }

    /**
     * Only IdentitySearchable rows open a profile, and any other row type only clears search
     * focus. This fragment is passed as the callback for the profile it adds.
     */
    private fun itemOnClick(item: Item<*>) {
        searchView?.clearFocus()
        if (item is IdentitySearchable) {
            val identity = item.identity
            SearchHelper.openProfile(identity, parentFragmentManager, addedFragmentCallback = this)
        }
    }

    /**
     * Both sources are reloaded from the same requestManager, so filter and sort changes apply to
     * each list. Only the paging limit differs: 1000 for the named request and 300 per page for
     * the in-memory loader.
     */
    private fun refreshData(forceHasName: Boolean = false) {
        identityListViewModel.callIdentityListEndpoint(
            identityListViewModel.requestManager.getNamedPeopleRequest(forceHasName)
                .copy(paging = IdentityPaging(limit = NAMED_LIST_PAGE_SIZE))
        )
        identityInMemoryDBViewModel.onLoad(identityListViewModel.requestManager
            .copy(paging = IdentityPaging(limit = FULL_LIST_PAGE_SIZE))
        )
    }

    /**
     * Each chip is tagged with a string resource id, which handleUpdateChip and highlightChip
     * later use with findViewWithTag to find it again.
     */
    private fun initFilterChips() {
        val chipGroup = requireView().findViewById<ChipGroup>(R.id.identity_list_chip_group)
        SearchChipHelper.getChip(
            context = requireActivity(),
            tag = R.string.people_filter_options_tag,
            imageResource = R.drawable.ic_card_menu_filters,
            parent = chipGroup,
            inflateFrom = R.layout.chip_people_org_search
        ).apply {
            text = getString(R.string.all_people)
            setDebouncingOnClickListener {
                highlightChip(R.string.people_filter_options_tag)
                // The filter dialog opens preset to the current filter, and its choice or
                // dismissal comes back through onFilterOptionChanged or onFilterOptionDismiss.
                IdentityFilterFragment.newInstance(
                    identityFilterOption = currentFilter
                ).show(childFragmentManager, "identity_filter")
            }
            setOnCloseIconClickListener {
                // The close icon resets the filter to its default, which reloads only if the
                // current filter differs from that default.
                onFilterOptionChanged(currentFilter.getDefault())
            }
        }
        SearchChipHelper.getChip(
            context = requireActivity(),
            tag = R.string.people_sort_options_tag,
            imageResource = R.drawable.ic_descending,
            parent = requireView().findViewById(R.id.identity_list_chip_group),
            inflateFrom = R.layout.chip_people_org_search
        ).apply {
            text = getString(R.string.sort)
            setDebouncingOnClickListener {
                highlightChip(R.string.people_sort_options_tag)
                // The sort dialog opens preset to the current sort and order, and its result comes
                // back through onSortOptionChanged or onSortOptionDismiss.
                IdentitySortFragment.newInstance(
                    sortOption = currentSort,
                    orderOption = currentOrder
                ).show(childFragmentManager, "identity_sort")
            }
            setOnCloseIconClickListener {
                onSortOptionChanged(currentSort, currentOrder)
            }
        }
    }

    /**
     * The filter chip is selected and shows its close icon only when the option differs from its
     * default. Its label always comes from the option's chipNameId.
     */
    private fun handleUpdateChip(filterOption: IdentityFilterOption) {
        val filterChip = requireView().findViewById<ChipGroup>(R.id.identity_list_chip_group)
            .findViewWithTag<Chip>(R.string.people_filter_options_tag)
        filterChip.isSelected = filterOption != filterOption.getDefault()
        filterChip.text = getString(filterOption.chipNameId)
        filterChip.isCloseIconVisible = filterOption != filterOption.getDefault()
    }

    /**
     * The sort chip is never left selected, and its icon follows the order option through
     * chipIconResId.
     */
    private fun handleUpdateChip(sortOption: IdentitySortOption, orderOption: IdentityOrderOption) {
        requireView().findViewById<ChipGroup>(R.id.identity_list_chip_group).findViewWithTag<Chip>(R.string.people_sort_options_tag).apply {
            isSelected = false
            chipIcon = ContextCompat.getDrawable(requireContext(), orderOption.chipIconResId)
        }
    }

    private fun highlightChip(@StringRes chipTag: Int, highlight: Boolean = true) {
        requireView().findViewById<ChipGroup>(R.id.identity_list_chip_group).findViewWithTag<Chip>(chipTag).isSelected = highlight
    }

    /**
     * Each successful response rebuilds a single PEOPLE_SECTION group from the returned
     * identities, or an empty group if the data is null. It replaces the named adapter's items
     * with the current filter applied and then scrolls to the top. Errors are only logged, because
     * the network observer handles visibility.
     */
    private fun initSearchSource() {
        identityListViewModel.identitiesLiveData.observe(viewLifecycleOwner, Observer { wrapper ->
            when (wrapper.status) {
                Status.SUCCESS -> {
                    val group = SearchExpandableGroup(
                        ExpandableEmptySearchable(),
                        SearchSection.PEOPLE_SECTION,
                        true
                    )
                    val identities = wrapper.data?.identities?.map(::IdentitySearchable).orEmpty()
                    group.addAll(identities)

                    namedIdentitiesAdapter.updateItemsWithFilter(group, true) {
                        namedIdentitiesLayoutManager.scrollToPositionWithOffset(0, 0)
                    }
                }
                else -> {
                    Log.d(logTag, "namedIdentity response returned error!")
                }
            }
        })
    }

    override fun onBackPressed(): Boolean = false

    /**
     * A missing filter is created first so that update below has an object to change. The chip is
     * refreshed on every call, but the stored option and the request change, and a reload happens,
     * only when the option differs. Picking the current filter again therefore leaves the data
     * untouched.
     */
    override fun onFilterOptionChanged(filterOption: IdentityFilterOption, forceUpdate: Boolean) {
        identityListViewModel.requestManager.filter ?: kotlin.run {
            identityListViewModel.requestManager.filter = IdentityFilter()
        }
        val hasFilterChanged = filterOption != requestOptions.filterOption
        handleUpdateChip(filterOption)
        if (hasFilterChanged) {
            requestOptions.filterOption = filterOption
            identityListViewModel.requestManager.filter?.update(filterOption)
            refreshData()
        }
    }

    override fun onFilterOptionDismiss(filterOption: IdentityFilterOption) {
        // After the dialog closes, the chip stays highlighted only while the current filter is not
        // the default.
        highlightChip(R.string.people_filter_options_tag, filterOption.getDefault() != currentFilter)
    }

    override fun onSortOptionChanged(
        sortOption: IdentitySortOption,
        orderOption: IdentityOrderOption,
        forceUpdate: Boolean
    ) {
        handleUpdateChip(sortOption, orderOption)
        // A missing sort is created first so that either update below has an object to change.
        identityListViewModel.requestManager.sort ?: kotlin.run {
            identityListViewModel.requestManager.sort = IdentitySort()
        }
        val orderOptionChanged = orderOption != requestOptions.orderOption
        val sortOptionChanged = sortOption != requestOptions.sortOption

        // Order and sort are updated on their own, but a change to both still triggers one
        // refresh.
        if (orderOptionChanged) {
            identityListViewModel.requestManager.sort?.update(orderOption)
            requestOptions.orderOption = orderOption
        }
        if (sortOptionChanged) {
            identityListViewModel.requestManager.sort?.update(sortOption)
            requestOptions.sortOption = sortOption
        }
        if (orderOptionChanged || sortOptionChanged) {
            refreshData()
        }
    }

    override fun onSortOptionDismiss(sortOption: IdentitySortOption, orderOption: IdentityOrderOption) {
        // Closing the sort dialog always clears the sort chip's highlight, since handleUpdateChip
        // never marks it selected.
        highlightChip(R.string.people_sort_options_tag, false)
    }

    /**
     * Returns null while the fragment is not attached to a context.
     */
    override val providerContext: Context?
        get() = context

    /**
     * Each state first re-enables swipe, stops the refresh spinner and hides the progress bar,
     * empty view and list, then shows exactly one of them. For example, LOADING leaves only the
     * progress bar visible, and any status outside the three handled leaves all three hidden.
     */
    private fun initNetworkStateObserver(): Observer<LiveDataWrapper<Any>> {
        return Observer { wrapper ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.identity_list_refresh).isEnabled = true
            requireView().findViewById<SwipeRefreshLayout>(R.id.identity_list_refresh).isRefreshing = false
            requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.INVISIBLE
            requireView().findViewById<MaterialTextView>(R.id.empty_view).visibility = View.INVISIBLE
            requireView().findViewById<VRecyclerView>(R.id.identity_list_recycler).visibility = View.INVISIBLE

            when (wrapper.status) {
                Status.SUCCESS -> {
                    requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.INVISIBLE
                    requireView().findViewById<VRecyclerView>(R.id.identity_list_recycler).visibility = View.VISIBLE
                }
                Status.LOADING -> {
                    requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    requireView().findViewById<MaterialTextView>(R.id.empty_view).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun reportOnScreen() = true

    /**
     * The observer is tied to viewLifecycleOwner, so LiveData drops it when the view is destroyed.
     */
    private fun startObserver(showPagingList: Boolean) {
        if (showPagingList) {
            identityInMemoryDBViewModel.networkState.observe(viewLifecycleOwner, networkStateObserver)
        } else {
            identityListViewModel.networkState.observe(viewLifecycleOwner, networkStateObserver)
        }
    }

    /**
     * This takes the same flag as startObserver but removes from the opposite source, detaching
     * the observer from the list about to be hidden.
     */
    private fun removeObserver(showPagingList: Boolean) {
        if (!showPagingList) {
            identityInMemoryDBViewModel.networkState.removeObserver(networkStateObserver)
        } else {
            identityListViewModel.networkState.removeObserver(networkStateObserver)
        }
    }
}
