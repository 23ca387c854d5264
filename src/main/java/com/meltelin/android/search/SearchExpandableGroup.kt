/*
 * Expandable group headed by a searchable item and tied to its search section, whose index
 * sectionIndex reads on each access.
 */
package com.meltelin.android.search

import com.meltelin.android.search.adapter.SearchSection
import com.xwray.groupie.ExpandableGroup

class SearchExpandableGroup(
    val expandableItem: Searchable<*>,
    val searchSection: SearchSection,
    isExpanded: Boolean = false,
) : ExpandableGroup(expandableItem, isExpanded) {
    val sectionIndex get() = searchSection.index
}
