/*
 * Filters three fixed search sections (people, cameras, sites) for a Groupie grid and highlights
 * the typed text in item names. Two arrays are indexed by each group's sectionIndex: fullItemArray
 * keeps the complete data passed in through updateItemsWithFilter, and searchableArray holds the
 * filtered groups last pushed to the adapter. Every data update refilters with the remembered
 * lowercase pattern. performFiltering builds new groups from fullItemArray on the Filter's worker
 * thread, and publishResults copies them into searchableArray and starts an async diff. Section
 * headers show a loading state from publish until that diff completes.
 */
package com.meltelin.android.search.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Filter
import android.widget.Filterable
import com.meltelin.android.search.ExpandableHeaderSearchable
import com.meltelin.android.search.SearchExpandableGroup
import com.meltelin.android.search.Searchable
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import name.fraser.neil.plaintext.diff_match_patch
import org.jetbrains.anko.runOnUiThread
import java.util.Locale

open class OrgSearchAdapter(groupAdapterContextProvider: GroupAdapterContextProvider) :
  VGroupAdapter<GroupieViewHolder<*>>(groupAdapterContextProvider), Filterable {
  init {
    // The layout manager's default column count, so span sizes agree when it uses its default.
    spanCount = OrgSearchLayoutManager.DEFAULT_COLUMNS
  }

  /**
   * Both arrays come from separate getSearchGroups() calls, so they start as distinct group
   * objects; an array slot must equal the group's sectionIndex, since every write and lookup goes
   * by that index.
   */
  val searchableArray by lazy { getSearchGroups() }
  val fullItemArray by lazy { getSearchGroups() }

  protected open fun getSearchFilter() =
    OrgSearchFilter()

  private val orgSearchFilter by lazy { getSearchFilter() }

  override fun getFilter(): Filter = orgSearchFilter

  protected var currentPatternLowercase: String? = null
  protected val lock = Any()
  /**
   * match_main is used as a near-exact locator: the low threshold rejects fuzzy matches with more
   * than a few errors, and these return -1.
   */
  protected val diffMatchPatch: diff_match_patch = diff_match_patch().apply {
    Match_Threshold = 0.1f
  }
  open fun getSearchGroups() =
    arrayOf(
      SearchExpandableGroup(
        ExpandableHeaderSearchable(
          section = SearchSection.PEOPLE_SECTION
        ),
        SearchSection.PEOPLE_SECTION, true
      ),
      SearchExpandableGroup(
        ExpandableHeaderSearchable(
          section = SearchSection.CAMERAS_SECTION
        ),
        SearchSection.CAMERAS_SECTION, true
      ),
      SearchExpandableGroup(
        ExpandableHeaderSearchable(
          section = SearchSection.SITES_SECTION
        ),
        SearchSection.SITES_SECTION, true
      )
    )


  /**
   * With no arguments this reapplies the current search. The callback is stored on the single
   * filter instance and runs after the async diff that this filter pass triggers.
   */
  fun filter(
    charSequence: CharSequence? = currentPatternLowercase,
    asyncDiffCallback: (() -> Unit)? = null
  ) =
    orgSearchFilter.apply { this.asyncDiffCallback = asyncDiffCallback }.filter(charSequence)


  /**
   * Only ExpandableHeaderSearchable headers change, and nothing happens while the context provider
   * has no context.
   */
  fun setLoading(
    items: Array<SearchExpandableGroup> = searchableArray,
    isLoading: Boolean = true
  ) {
    items.forEach { group ->
      groupAdapterContextProvider.providerContext?.let { context ->
        (group.expandableItem as? ExpandableHeaderSearchable)?.let {
          it.setLoading(context, isLoading)
        }
      }
    }
  }
  var onFilterComplete : (() -> Unit)? = null
  private fun updateItems(
    newItems: Array<SearchExpandableGroup>,
    asyncDiffCallback: (() -> Unit)? = null
  ) {
    // Loading is cleared and the caller's callback runs only after the async diff has been
    // applied.
    super.updateAsync(newItems.toList()) {
      setLoading(newItems, false)
      asyncDiffCallback?.invoke()
    }
  }

  fun updateItemsWithFilter(
    newItem: SearchExpandableGroup,
    storeResult: Boolean = true,
    asyncDiffCallback: (() -> Unit)? = null
  ) {
    // With storeResult false the new group is not kept, so the call only refilters what
    // fullItemArray already holds.
    if (storeResult) fullItemArray[newItem.sectionIndex] = newItem
    filter(currentPatternLowercase, asyncDiffCallback)
  }

  fun updateItemsWithFilter(
    newItem: Array<SearchExpandableGroup>,
    storeResult: Boolean = true,
    asyncDiffCallback: (() -> Unit)? = null
  ) {
    if (storeResult) newItem.forEach {
      fullItemArray[it.sectionIndex] = it
    }
    filter(currentPatternLowercase, asyncDiffCallback)
  }

  protected inner class OrgSearchFilter : Filter() {

    var asyncDiffCallback: (() -> Unit)? = null

    override fun performFiltering(constraint: CharSequence?): FilterResults {
      val results = FilterResults()

      // no default search when nothing was typed
      if (constraint == null || constraint.isEmpty()) {
        // Clearing the pattern makes later data updates show everything unfiltered.
        currentPatternLowercase = null
        // return Full item array if null or empty constraint
        val listToReturn = synchronized(lock) {
          // The list holds the same group objects as fullItemArray, so the full data is published
          // as is.
          fullItemArray.toList()
        }
        // reset the spannable string
        listToReturn.forEach forEachSearchable@{ searchSection ->
          val childCount = searchSection.childCount
          if (childCount < 0) return@forEachSearchable
          for (position in 0..childCount) {
            searchSection.getItem(position).let { item ->
              (item as Searchable<*>).apply {
                // A plain SpannableString drops highlight spans left by an earlier search.
                onSpannableStringReady(
                  spannableString = SpannableString(name),
                  context = groupAdapterContextProvider.providerContext
                )
              }
            }
          }

        }
        results.values = listToReturn
        results.count = listToReturn.size
        return results
      }
      val sectionExpandableItemsList = ArrayList<SearchExpandableGroup>()
      // Stored so that later refilters reuse it. An empty constraint clears it.
      val patternLowercase = constraint.toString().lowercase(Locale.getDefault())
      currentPatternLowercase = patternLowercase
      // go through all sections that has data and search for pattern match on each group
      fullItemArray.forEach forEachSearchable@{ searchSection ->
        val valuesList = ArrayList<Searchable<*>>()
        val childCount = searchSection.childCount

        // skip the for loop when childCount is negative
        if (childCount >= 0) {

          for (position in 0..childCount) {
            searchSection.getItem(position).let { item ->
              (item as Searchable<*>).apply {
                // Matching uses the item's toString(), while highlighting uses name, so an item
                // can be kept without any highlighted span.
                val valueText = toString().lowercase(Locale.getDefault())

                val highlightedString = SpannableString(name).apply {
                  val findString = toString()
                  // The search ignores case, and each search starts at the previous end, so spans
                  // never overlap: "an" in "banana" colors 1–3 and 3–5.
                  var index = findString.indexOf(patternLowercase, 0, true)

                  // Highlight all instances of the search pattern in the searchable
                  while (index != -1) {
                    val end = index + patternLowercase.length
                    setSpan(
                      ForegroundColorSpan(Color.WHITE),
                      index,
                      end,
                      0
                    )
                    index = toString().indexOf(patternLowercase, end, true)
                  }
                }

                val exactResultFromWholeString = diffMatchPatch.match_main(valueText, patternLowercase, 0)
                val patternIndex = exactResultFromWholeString
                // Recorded on every item, including dropped ones. Items that are force-removed,
                // unmatched or have empty text are dropped and keep their previous spannable.
                matchValue = patternIndex

                // if the pattern was found and the searchable is not force removed, add it to the list of matches
                if (forceRemove.isTrue() || patternIndex == -1 || valueText.isEmpty()) return@let
                // If match is found, highlight the searchable name
                onSpannableStringReady(
                  spannableString = highlightedString,
                  context = groupAdapterContextProvider.providerContext
                )
                valuesList.add(this)

              }
            }
          }
        }
        // update the group with the correct number of items for the search results
        val sectionHeader = (searchSection.expandableItem as? ExpandableHeaderSearchable)
        if (sectionHeader != null) {
          // Header views are changed on the UI thread because this runs on the Filter's worker
          // thread; with no context the count is not updated.
          groupAdapterContextProvider.providerContext?.runOnUiThread {
            sectionHeader.itemCount = valuesList.size
            sectionHeader.setName(this)
          }
        }

        // A fresh group is built per section and keeps the expanded state of the displayed group
        // with the same sectionIndex.
        sectionExpandableItemsList.add(
          SearchExpandableGroup(
            searchSection.expandableItem,
            searchSection.searchSection,
            searchableArray[searchSection.sectionIndex].isExpanded
          ).apply {
            addAll(valuesList)
          }
        )
      }
      results.values = sectionExpandableItemsList
      results.count = (sectionExpandableItemsList.size)
      return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        // Results replace the displayed groups slot by slot via sectionIndex. Headers then show
        // loading until updateItems' diff finishes.
        synchronized(lock) {
          // update searchableArray with filtered array
          (results.values as? List<SearchExpandableGroup>)?.forEach { group ->
            searchableArray[group.sectionIndex] = group
          }
          // mark the sections as loading until the update completes
          setLoading(searchableArray, true)
          updateItems(searchableArray, asyncDiffCallback)
        }
    }
  }

}
