/*
 * Defines the two row kinds of the identity list, each tagged with its view type constant and an
 * id string handed to the base item.
 */
package com.meltelin.android.identity.adapter

import com.meltelin.android.identity.adapter.IdentityPagingAdapter.Companion.ITEM_TYPE_HEADER
import com.meltelin.android.identity.adapter.IdentityPagingAdapter.Companion.ITEM_TYPE_IDENTITY_LIST
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_ui.recycler.PageListAdapterItem

sealed class IdentityItem private constructor(
    viewHolderType: Int,
    id: String
) : PageListAdapterItem(viewHolderType, id) {
    data class HeaderItem(val text: String) : IdentityItem(
        ITEM_TYPE_HEADER,
        text
    )
    /**
     * The id joins personId and created with a pipe, so entries that differ in either value get
     * distinct ids.
     */
    data class IdentityListItem(val identity: Identity) :
        IdentityItem(
            ITEM_TYPE_IDENTITY_LIST,
            "${identity.personId}|${identity.created}"
        )
}
