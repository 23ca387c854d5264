/*
 * Parent callback for the filter and sort sheets, each reporting its final selection and whether
 * it differs from the starting one.
 */
package com.meltelin.android.archive.view

import com.meltelin.android.archive.data.FilterEnum
import com.meltelin.android.archive.data.SortOrderEnum
import com.meltelin.android.archive.data.SortTypeEnum

interface ArchiveFilterListener {
    fun onFilterOptionDismiss(filterEnum: FilterEnum, changed: Boolean)
    fun onSortOptionDismiss(
        sortTypeEnum: SortTypeEnum,
        sortOrderEnum: SortOrderEnum,
        changed: Boolean
    )
}
