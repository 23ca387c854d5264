/*
 * Adapts the people history screen for search. On view creation it shows the search title, adds
 * search-specific filter chips and sets up an empty-state controller. The base class's filter and
 * calendar callbacks rewrite chip text and selection. Camera filter changes reset the request's
 * camera list and reload the data. The search loading, loaded and error callbacks drive the
 * empty-state controller.
 */
package com.meltelin.android.camera.people.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.filter.PeopleFilterState
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.ftue.util.ListEmptyScreenController
import com.meltelin.android.search.helper.SearchChipHelper

class SearchPeopleHistoryFragment : PeopleHistoryFragment(), Injectable {

  /**
   * This is lazy, so preferences are read only when the base class first asks for the grid width.
   */
  override val initialGridAcross: Int by lazy {
    searchResultPreferences.peopleHistoryGridAcross()
  }

  /**
   * Computed once on first use, this list is the fallback when the camera filter selection is
   * cleared.
   */
  private val defaultCameraIds: List<String> by lazy {
    getCameraIds(true)
  }

  override val pageLimit = 100

  override val historyControllerTag = "OrgSearchTimelineController"

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Set headers
    enableSearchHeaders()

    // Set Up Search-Specific Filters
    setUpFilterChips(
      listOf(
        R.string.appearance_filter_tag,
        R.string.when_filter_tag,
        R.string.cross_camera_filter_tag,
        R.string.grid_toggle_filter_tag
      )
    )

    // The controller is created after super.onViewCreated because it needs the inflated
    // empty_layout. Until then the field is null, so the search callbacks use safe calls.
    emptyScreenController = ListEmptyScreenController(
      logTag,
      requireView().findViewById(R.id.empty_layout),
      getText(R.string.no_people_found),
      "",
      getText(R.string.no_results_found_try_reducing_your_filters)
    ).apply {
      disablePlaceHolders = true
    }
  }

  private var emptyScreenController: ListEmptyScreenController? = null

  /**
   * When visible is true, the search title shows and the collapse container hides; when false, it
   * is the reverse. Here it is called only with the default.
   */
  private fun enableSearchHeaders(visible: Boolean = true) {
    requireView().findViewById<MaterialTextView>(R.id.people_visual_search_title).setVisibility(
      if (visible) View.VISIBLE else View.GONE
    )
    requireView().findViewById<ConstraintLayout>(R.id.collapse_container).setVisibility(
      if (visible) View.GONE else View.VISIBLE
    )
  }

  override fun handleCalendarChips(startTimeSec: Long, endTimeSec: Long) {
    // The chip is looked up by its tag; if no chip carries it, nothing changes.
    filterChipGroup.findViewWithTag<Chip>(R.string.when_filter_tag)?.apply {
      text = SearchChipHelper.getWhenFilterText(
      requireContext(),
      startTimeSec,
      endTimeSec,
      false)
      isCloseIconVisible = true
      isSelected = true
    }
  }

  override fun resetWhenFilter() {
    super.resetWhenFilter()
    filterChipGroup.findViewWithTag<Chip>(R.string.when_filter_tag)?.apply {
      // This mirrors handleCalendarChips, but with zero times and the last flag true, and it
      // clears the close icon and the selection.
      text = SearchChipHelper.getWhenFilterText(requireContext(), 0, 0, true)
      isCloseIconVisible = false
      isSelected = false
    }
  }

  override val stickHeaderView: TextView get() {
    return requireView().findViewById(R.id.people_visual_search_title)
  }

  override fun handleFilterChips(peopleFilterState: PeopleFilterState) {
    filterChipGroup.findViewWithTag<Chip>(R.string.appearance_filter_tag)?.apply {
      text = peopleFilterState.getDisplayName(requireContext())
      // The close icon and the selected state both follow the filter count, so a count of 0 clears
      // both.
      isCloseIconVisible = peopleFilterState.getCount() > 0
      isSelected = peopleFilterState.getCount() > 0
    }
  }

  override fun onCameraFilterApply(selectedCameraIds: List<String>) {
    super.onCameraFilterApply(selectedCameraIds)
    // An empty selection means no camera filter, so the request falls back to the default camera
    // ids instead of an empty list.
    if (selectedCameraIds.isEmpty()) {
      peopleHistoryViewModel.requestManager.cameraIds = defaultCameraIds
    } else {
      peopleHistoryViewModel.requestManager.cameraIds = selectedCameraIds
    }
    // The reload runs after the camera ids are set, so the next query uses them.
    reloadDataSource()
  }

  // Search specific
  override fun onSearchResultLoading() {
    // Hides the separate progress bar so that only the empty-state controller shows loading.
    requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.GONE
    emptyScreenController?.onLoading()
  }

  override fun onSearchResultLoaded() {
    emptyScreenController?.onComplete()
  }

  override fun onSearchResultError() {
    requireView().findViewById<MaterialTextView>(R.id.empty_view).visibility = View.GONE
    // With no active filters, onNoResults(false) is used; with any filter set, the simpler
    // no-results state is used.
    if (filterState.getCount() == 0) {
      emptyScreenController?.onNoResults(false)
    } else {
      emptyScreenController?.onSimpleNoResults()
    }
  }

  override fun updateGrid(across: Int, chip: Chip?) {
    // Does nothing when no chip is given.
    chip?.let {
      SearchChipHelper.updateGrid(
      requireContext(),
      across,
      thumbnailAdapter,
      layoutManager,
      it,
      this.requireView().findViewById(R.id.recycler_view)
      )
  }
  }
  companion object {
    /**
     * Puts the bundle in arguments before the fragment is added, so it can be read once the
     * fragment is created.
     */
    fun newInstance(args: Bundle): SearchPeopleHistoryFragment {
      return SearchPeopleHistoryFragment().apply {
        arguments = args
      }
    }
  }
}
