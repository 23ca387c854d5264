/*
 * Callback contract for reporting a people filter or sort choice as changed or dismissed. Sort
 * callbacks always carry the sort field and order together.
 */
package com.meltelin.android.identity.model

import com.meltelin.core_infra.identity.model.IdentityOrderOption
import com.meltelin.core_infra.identity.model.IdentitySortOption

interface IdentityFilterListener {
    /**
     * forceUpdate defaults to false, so callers may omit it.
     */
    fun onFilterOptionChanged(filterOption: IdentityFilterOption, forceUpdate: Boolean = false)
    fun onFilterOptionDismiss(filterOption: IdentityFilterOption)
    fun onSortOptionChanged(
        sortOption: IdentitySortOption,
        orderOption: IdentityOrderOption,
        forceUpdate: Boolean = false
    )
    fun onSortOptionDismiss(sortOption: IdentitySortOption, orderOption: IdentityOrderOption)
}
