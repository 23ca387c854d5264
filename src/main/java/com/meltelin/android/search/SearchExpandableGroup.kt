package com.meltelin.android.search

import com.meltelin.android.search.adapter.SearchSection
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Group

/**
 * expandableItem must also be a Group, or construction throws ClassCastException.
 */
class SearchExpandableGroup(
    val expandableItem: Searchable<*>,
    val searchSection: SearchSection,
    isExpanded: Boolean = false,
) : ExpandableGroup(expandableItem as Group, isExpanded) {
    val sectionIndex get() = searchSection.index
}
