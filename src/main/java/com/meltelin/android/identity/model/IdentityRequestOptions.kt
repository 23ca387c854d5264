/*
 * Mutable bundle of the current filter, sort field and sort order for an identity request.
 */
package com.meltelin.android.identity.model

import com.meltelin.core_infra.identity.model.IdentityOrderOption
import com.meltelin.core_infra.identity.model.IdentitySortOption

data class IdentityRequestOptions(
    var filterOption: IdentityFilterOption,
    var sortOption: IdentitySortOption,
    var orderOption: IdentityOrderOption,
)
