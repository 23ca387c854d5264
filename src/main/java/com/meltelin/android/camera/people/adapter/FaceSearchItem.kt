/*
 * Base for rows in the face search list, carrying view type and id.
 */
package com.meltelin.android.camera.people.adapter

import com.meltelin.core_ui.recycler.PageListAdapterItem

abstract class FaceSearchItem(
    viewHolderType: Int,
    id: String
) : PageListAdapterItem(viewHolderType, id)
