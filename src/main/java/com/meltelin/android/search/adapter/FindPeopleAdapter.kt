/*
 * Configures the organisation search adapter to show a single expandable people section that
 * starts from an empty searchable.
 */
package com.meltelin.android.search.adapter

import com.meltelin.android.search.ExpandableEmptySearchable
import com.meltelin.android.search.SearchExpandableGroup
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider

class FindPeopleAdapter(
        groupAdapterContextProvider: GroupAdapterContextProvider,
) : OrgSearchAdapter(
        groupAdapterContextProvider = groupAdapterContextProvider,
) {

    /**
     * Returns a fresh one-element array on each call, so callers get a new group object every
     * time.
     */
    override fun getSearchGroups(): Array<SearchExpandableGroup> {
        return arrayOf(
                SearchExpandableGroup(
                        ExpandableEmptySearchable(),
                        SearchSection.PEOPLE_SECTION,
                        true
                )
        )
    }
}
