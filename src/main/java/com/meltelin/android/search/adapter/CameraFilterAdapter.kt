/*
 * Backs a camera picker whose list the user narrows by typing. updateItems keeps a snapshot of
 * every site item. The inner Filter copies that snapshot under a lock, highlights and fuzzily
 * matches each entry against the query, drops headers whose group has no matching camera, and
 * hands the result back to the adapter. The ids left after each pass are kept so that group
 * selection only acts on cameras still shown. Selection itself lives in the inherited
 * editSelectedCameras map.
 */
package com.meltelin.android.search.adapter

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Filter
import android.widget.Filterable

import com.meltelin.android.R
import com.meltelin.android.sites.filter.CameraFilterProvider
import com.meltelin.android.sites.legacy.CameraSitesItem
import com.meltelin.android.sites.legacy.HeaderSitesItem
import com.meltelin.android.sites.legacy.SitesAdapter
import com.meltelin.android.sites.legacy.SitesItem
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.sensors.repository.SensorManager

import java.util.Locale

import name.fraser.neil.plaintext.diff_match_patch

/**
 * Filter adapter for selecting cameras.
 */
class CameraFilterAdapter(
        val sensorManager: SensorManager,
        val cameraFilterProvider: CameraFilterProvider,
        cameraIds: List<String> = listOf(),
        singleSelectionEditMode: Boolean = false
) : SitesAdapter(
        sensorManager = sensorManager,
        singleSelectionEditMode = singleSelectionEditMode
), Filterable {

    /**
     * Last non-empty query in lowercase, written from the filter's worker thread.
     */
    private var currentPatternLowercase: String? = null

    /**
     * Guards fullList and both remaining-id lists, which are shared between the background
     * performFiltering and the main-thread publishResults and updateItems calls.
     */
    private val lock = Any()

    private val diffMatchPatch = diff_match_patch().apply {
        // A threshold this close to zero makes match_main accept only near-exact occurrences of
        // the query.
        Match_Threshold = 0.05f
    }

    /**
     * Snapshot of the unfiltered items, replaced only when updateItems is called with storeResult,
     * so filtering always starts from the whole list rather than from an earlier result.
     */
    private val fullList = mutableListOf<SitesItem>()
    /**
     * Ids of the cameras and groups in the latest list given to updateItems or produced by the
     * filter.
     */
    private val remainingCameraIds = mutableListOf<String>()
    private val remainingCameraGroupIds = mutableListOf<String>()

    init {
        selectCameras(cameraIds)
    }

    /**
     * Selecting a group adds only those of its cameras that survived the current filter and exist
     * in AppState; already-selected cameras are overwritten, and the listener receives the total
     * selection size, not the number added.
     */
    override fun addCameraGroup(cameraGroup: CameraGroup) {
        cameraGroup.cameraIds.forEach { cameraId ->
            if (synchronized(lock) { remainingCameraIds.contains(cameraId) }) {
                AppState.getCameraById(cameraId)?.let { camera ->
                    editSelectedCameras[camera.id] = camera
                }
            }
        }
        batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
    }

    override fun isCameraGroupSelected(cameraGroup: CameraGroup): Boolean {
        // Cameras that were filtered out don't count against the group selection
        return cameraGroup.cameraIds.all {
            // A group counts as selected when each of its cameras is either hidden by the filter
            // or selected, so an empty group, or one whose cameras are all filtered out, also
            // counts as selected.
            !synchronized(lock) { remainingCameraIds.contains(it) } || editSelectedCameras.containsKey(it)
        }
    }

    /**
     * Marks the cameras with the given ids as selected.
     */
    private fun selectCameras(cameraIds: List<String>) {
        // Ids unknown to AppState are skipped silently; this runs from init, so the given ids are
        // preselected before any items are set.
        cameraIds.forEach { cameraId ->
            AppState.getCameraById(cameraId)?.let { camera ->
                editSelectedCameras[camera.id] = camera
            }
        }
    }

    /**
     * Deselects all cameras.
     */
    fun clearSelection() {
        editSelectedCameras.clear()
        batchEditModeListener?.onEditModeSelectionChanged(0)
        // Full refresh so every visible row rebinds with the emptied selection.
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return ArrayFilter()
    }

    /**
     * Rebuilds both id lists from scratch; items that are neither camera nor header rows
     * contribute nothing.
     */
    private fun updateRemainingIds(newItems: List<SitesItem>) {
        synchronized(lock) {
            remainingCameraIds.clear()
            remainingCameraGroupIds.clear()
            newItems.forEach { item ->
                if (item is CameraSitesItem) {
                    remainingCameraIds.add(item.camera.id)
                } else if (item is HeaderSitesItem) {
                    remainingCameraGroupIds.add(item.cameraGroup.id)
                }

            }
        }
    }

    /**
     * Fills a stored copy of the full list items when storeResult is set,
     * so that the  filter is always filtering over the complete list. Also update our list of remaining camera ids.
     */
    fun updateItems(newItems: List<SitesItem>, forceRefresh: Boolean, storeResult: Boolean) {
        if (storeResult) synchronized(lock) {
            fullList.clear()
            fullList.addAll(newItems)
        }
        // Runs even when storeResult is false, so a narrowed list passed here limits group
        // selection without losing the full snapshot.
        updateRemainingIds(newItems)

        super.updateItems(newItems, forceRefresh)
    }

    private inner class ArrayFilter : Filter() {
        /**
         * Android calls this on a worker thread, so shared lists are only read through copies
         * taken under the lock.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()

            if (constraint.isNullOrEmpty()) {
                val values: List<SitesItem>
                synchronized(lock) {
                    values = fullList.toList() // trigger a copy
                }
                // reset our camera spannable strings each time
                values.forEach { result ->
                    if (result is CameraSitesItem) {
                        result.spannableString = SpannableString(result.toString())
                    }
                }
                results.values = values
                results.count = values.size
            } else {
                val pattern = constraint.toString().lowercase(Locale.getDefault())
                currentPatternLowercase = pattern

                val filteredGroupIds = mutableSetOf<String>()
                // Main filter routine
                val values = synchronized(lock) { fullList.toList() }
                val count = values.size
                val newValues = mutableListOf<SitesItem>()

                for (i in 0 until count) {
                    val item = values[i]
                    val valueText = item.toString().lowercase(Locale.getDefault())
                    val spannableString = SpannableString(item.toString())
                    // We go through and add the spans around the matching query words
                    var lastIndex = spannableString.toString().indexOf(pattern, 0, true)
                    // Example: the query "Gate" becomes "gate"; in "Back Gate 2" a span covers
                    // characters 5 to 9, then the search resumes at 9 and finds nothing more.
                    while (lastIndex != -1) {
                        val end = lastIndex + pattern.length
                        // The highlight color comes from the provider's context and is looked up
                        // again for every occurrence.
                        val color = cameraFilterProvider.getProviderContext()?.getColor(R.color.grey_level_0)?.let {
                            ForegroundColorSpan(it)
                        }
                        spannableString.setSpan(
                                color,
                                lastIndex,
                                end,
                                0
                        )
                        lastIndex = spannableString.toString().indexOf(pattern, end, true)
                    }
                    // We matched or our item is allowed to bypass search filtering - add to resultant list
                    if (diffMatchPatch.match_main(valueText, pattern, 0) != -1
                            || item.ignoreSearchFilter
                    ) {
                        // Camera matches record their groupId so that the second pass can keep
                        // their group's header.
                        newValues.add(item)
                        if (item is CameraSitesItem) {
                            filteredGroupIds.add(item.camera.groupId)
                        }
                    }

                    // Every camera row gets its freshly built spans, whether it matched or not, so
                    // highlights from an earlier query never linger.
                    if (item is CameraSitesItem) {
                        item.spannableString = spannableString
                    }
                }

                // Now go back through and see if the previous selection criteria has eliminated any groups
                val filteredResults = newValues.filter { item ->
                    if (item is CameraSitesItem || (item is HeaderSitesItem && filteredGroupIds.contains(item.cameraGroup.id))) {
                        true
                    } else {
                        false
                    }
                }

                // After the second pass, a header remains only if it passed the first pass itself
                // and at least one camera of its group matched; any other non-camera item is
                // dropped, even when ignoreSearchFilter is set.
                results.values = filteredResults
                results.count = filteredResults.size
            }
            (results.values as? List<SitesItem>)?.let {
                // Remaining ids are updated here on the worker thread, before publishResults swaps
                // the list in.
                updateRemainingIds(it)
            }

            return results
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            // Android delivers this on the main thread; holding the lock keeps the snapshot and id
            // lists stable while the filtered items are applied.
            synchronized(lock) {
                (filterResults.values as? List<SitesItem>)?.let { items ->
                    updateItems(items)
                    cameraFilterProvider.notifySelectedChanged()
                }
            }
        }
    }
}
