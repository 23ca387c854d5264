/*
 * Lists the two sort directions, pairing the string stored in IdentitySort.sortDirection with a
 * drawable for the direction's chip.
 */
package com.meltelin.core_infra.identity.model

import androidx.annotation.DrawableRes
import com.meltelin.core_infra.R

enum class IdentityOrderOption(val asString: String, @DrawableRes val chipIconResId: Int) {
    ASCENDING("asc", R.drawable.ic_ascending),
    DESCENDING("desc", R.drawable.ic_descending)
}
