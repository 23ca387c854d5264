/*
 * Shows a full-height bottom sheet where the user picks cameras from the current sites and returns
 * the chosen camera ids to a listener. newInstance stores the state and config arguments, and the
 * lazily built adapter reads them for the initial selection and choice mode. onViewCreated
 * connects the search field to the adapter's filter, sets up the list, and loads items built from
 * AppState's current sites. The adapter reports selection changes through EditModeListener, and
 * the fragment then relabels the Apply button and refreshes the visible rows. Apply collects the
 * selected ids, passes them to the listener and dismisses the sheet.
 */
package com.meltelin.android.sites.filter

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentCameraFilterBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.search.adapter.CameraFilterAdapter
import com.meltelin.android.sites.helper.SitesItemHelper
import com.meltelin.android.sites.legacy.CameraPreviewLayoutManager
import com.meltelin.android.sites.legacy.PreviewCameraViewHolder
import com.meltelin.android.sites.legacy.PreviewHeaderViewHolder
import com.meltelin.android.sites.legacy.SitesAdapter
import com.meltelin.android.sites.legacy.SitesItem
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.util.VTextWatcher
import com.meltelin.core_infra.admin.repository.AdminRepository
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.extensions.activity.hideImplicitKeyboard
import com.meltelin.core_ui.extensions.activity.showImplicitKeyboard
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.edittext.enableClearButton
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment
import javax.inject.Inject

class CameraFilterFragment : VKBottomSheetDialogFragment(), SitesAdapter.EditModeListener,
    CameraFilterProvider, Injectable {

    /**
     * Non-null only between onCreateView and onDestroyView, so the sheet does not keep its view
     * tree after the view is destroyed.
     */
    private var _binding: FragmentCameraFilterBinding? = null
    /**
     * Optional; if no listener is set, Apply still dismisses the sheet but the selection goes
     * nowhere.
     */
    private var cameraFilterListener: CameraFilterListener? = null
    /**
     * Used to query visible positions in notifySelectedChanged; while it is null those positions
     * fall back to -1 and no rows are refreshed.
     */
    private var layoutManager: CameraPreviewLayoutManager? = null
    private var searchView: AutoCompleteTextView? = null

    @Inject
    lateinit var adminRepository: AdminRepository

    @Inject
    lateinit var sensorManager: SensorManager

    /**
     * First accessed in onViewCreated, after newInstance has stored the arguments; the initial
     * selection comes from cameraFilterState.cameraIds.
     */
    private val adapter by lazy {
        CameraFilterAdapter(
            sensorManager,
            this,
            cameraFilterState.cameraIds,
            cameraFilterConfig.singleChoice
        )
    }

    /**
     * Serializes building item lists in getItemListBySites.
     */
    private val adapterLock = Any()

    /**
     * Read and written through the argument delegate; newInstance sets both before the sheet is
     * shown.
     */
    private var cameraFilterState by argument<CameraFilterState>()
    private var cameraFilterConfig by argument<CameraFilterConfig>()

    /**
     * Throws if used outside the view lifecycle, for example by a callback that arrives after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Every edit reruns the adapter's filter with the whole current text, not just the change.
     */
    private val textWatcher by lazy {
        object : VTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                adapter.filter.filter(s)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "CameraFilterFragment"
        /**
         * The only shown way to supply state and config; it also sets the sheet's fullscreen,
         * height and skip-collapsed flags before storing both arguments.
         */
        fun newInstance(
            cameraFilterState: CameraFilterState,
            cameraFilterConfig: CameraFilterConfig
        ): CameraFilterFragment =
            CameraFilterFragment().apply {
                fullscreen = true
                fullscreenPercent = 1f
                skipCollapsed = true
                this.cameraFilterState = cameraFilterState
                this.cameraFilterConfig = cameraFilterConfig
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCameraFilterBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchView = binding.cameraFilterSearchView
        searchView?.addTextChangedListener(textWatcher)
        // The search key only clears focus, and the focus listener then hides the keyboard;
        // returning true consumes every editor action, so the keyboard's default handling never
        // runs.
        searchView?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchView?.clearFocus()
            }
            true
        }

        // Handles keyboard visibility for gained and lost focus, including loss caused by the
        // search key or by dragging the list.
        searchView?.setOnFocusChangeListener { view, b ->
            if (b) {
                requireActivity().showImplicitKeyboard()
            } else {
                requireActivity().hideImplicitKeyboard(view)
            }
        }

        searchView?.enableClearButton(
            R.drawable.ic_clear,
            R.color.grey_level_0,
            R.drawable.ic_search_large
        )

        // setUpList must run first so the recycler already has its layout manager and adapter when
        // updateGroups supplies items.
        setUpList()
        updateGroups()

        searchView?.addTextChangedListener(textWatcher)

        // The listener gets the ids before the sheet is dismissed.
        binding.cameraFilterApply.setOnClickListener {
            handleEditModeConfirmed()
            dismiss()
        }

        binding.cameraFilterClear.setOnClickListener {
            // Only the adapter's selection is cleared; nothing reaches the listener until Apply is
            // tapped.
            adapter.clearSelection()
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setCameraFilterListener(cameraFilterListener: CameraFilterListener) {
        this.cameraFilterListener = cameraFilterListener
    }

    private fun setUpList() {
        layoutManager = CameraPreviewLayoutManager(requireContext(), adapter, 3)
        binding.cameraFilterRecycler.layoutManager = layoutManager

        adapter.setEditModeListener(this)
        adapter.enableEditMode(true)

        // Change animations are turned off next; the cast assumes the recycler's item animator is
        // a SimpleItemAnimator.
        binding.cameraFilterRecycler.adapter = adapter
        (binding.cameraFilterRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        // Starting a drag drops search focus, which hides the keyboard.
        binding.cameraFilterRecycler.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    searchView?.clearFocus()
                }
            }
        })

        // The first button label reflects the preselected ids; with 2 preselected and staticApply
        // off, it uses action_view_n_cameras with 2.
        updateTotalCount(cameraFilterState.cameraIds.size)
    }

    private fun updateGroups() {
        // Returns early when detached, because getItemListBySites calls requireContext.
        if (!isAdded) {
            return
        }
        adapter.updateItems(
            getItemListBySites(AppState.getCurrentSites()),
            false,
            true
        )
    }

    /**
     * Offline devices are hidden by default, and the only caller relies on that default.
     */
    private fun getItemListBySites(
        sites: Collection<CameraGroup>,
        deviceStatusFilter: SitesPreferences.DeviceStatus = SitesPreferences.DeviceStatus.HIDE_OFFLINE_DEVICES
    ): List<SitesItem> {
        val listOfSitesItem = arrayListOf<SitesItem>()
        // Builds are serialized on adapterLock, and the result is copied into a fresh list that
        // the caller owns.
        synchronized(adapterLock) {
            listOfSitesItem.addAll(
                    SitesItemHelper.getItemListBySites(
                            requireContext(),
                            sites,
                            sensorManager,
                            false,
                            deviceStatusFilter,
                            adminRepository
                    )
            )
        }

        return listOfSitesItem
    }

    /**
     * Null once the fragment is detached.
     */
    override fun getProviderContext(): Context? {
        return context
    }

    /**
     * Refreshes selection on the visible holders in place instead of rebinding the list. If the
     * recycler is not laid out yet or has a layout pending, visible positions could be stale, so
     * the work is deferred to the next layout through a listener that removes itself after one
     * call. Holders of other types are skipped.
     */
    @Synchronized
    override fun notifySelectedChanged() {
        with(binding.cameraFilterRecycler) {
            if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        this@with.removeOnLayoutChangeListener(this)
                        val firstVisibleItemPosition = this@CameraFilterFragment.layoutManager?.findFirstVisibleItemPosition() ?: -1
                        val lastVisibleItemPosition = this@CameraFilterFragment.layoutManager?.findLastVisibleItemPosition() ?: -1

                        // For example, if the first visible position is 4 and the last is 9,
                        // positions 4 to 9 are refreshed; -1 from either lookup skips the loop.
                        if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1 && firstVisibleItemPosition <= lastVisibleItemPosition) {
                            for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                                // Null for a position without a bound holder, and null matches
                                // neither branch.
                                val holder = binding.cameraFilterRecycler.findViewHolderForAdapterPosition(position)
                                when (holder) {
                                    is PreviewCameraViewHolder -> {
                                        holder.updateSelected()
                                    }
                                    is PreviewHeaderViewHolder -> {
                                        holder.updateSelected()
                                    }
                                }
                            }
                        }
                    }
                })
            } else {
                val firstVisibleItemPosition = this@CameraFilterFragment.layoutManager?.findFirstVisibleItemPosition() ?: -1
                val lastVisibleItemPosition = this@CameraFilterFragment.layoutManager?.findLastVisibleItemPosition() ?: -1

                if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1 && firstVisibleItemPosition <= lastVisibleItemPosition) {
                    for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                        val holder = binding.cameraFilterRecycler.findViewHolderForAdapterPosition(position)
                        when (holder) {
                            is PreviewCameraViewHolder -> {
                                holder.updateSelected()
                            }
                            is PreviewHeaderViewHolder -> {
                                holder.updateSelected()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebinds every item whatever the value of enabled.
     */
    override fun onEditModeEnabled(enabled: Boolean) {
        adapter.notifyDataSetChanged()
    }

    /**
     * The adapter calls this with the new selection size, which updates both the label and the
     * visible rows.
     */
    override fun onEditModeSelectionChanged(count: Int) {
        updateTotalCount(count)
        notifySelectedChanged()
    }

    private fun updateTotalCount(count: Int) {
        // With staticApply, only zero versus nonzero matters and the text comes from the config's
        // string resources. Otherwise the count goes into the text: 0 gives action_view_cameras
        // and 5 gives action_view_n_cameras formatted with 5.
        if (cameraFilterConfig.staticApply) {
            binding.cameraFilterApply.text = getString(if (count == 0) {
                cameraFilterConfig.defaultApplyButtonText
            } else {
                cameraFilterConfig.selectedApplyButtonText
            })
        } else {
            binding.cameraFilterApply.text = if (count == 0) {
                getString(R.string.action_view_cameras)
            } else {
                getString(R.string.action_view_n_cameras, count)
            }
        }
    }

    private fun handleEditModeConfirmed() {
        // Keeps only the ids, in the order the adapter returns the selected cameras; an empty list
        // is still delivered.
        val listOfCameras = mutableListOf<String>()
        for (camera in adapter.getListOfSelectedCameras()) {
            listOfCameras.add(camera.id)
        }

        Log.d(LOG_TAG, "onEditModeConfirmed - listOfCameras: $listOfCameras")

        cameraFilterListener?.onCameraFilterApply(listOfCameras)
    }
}
