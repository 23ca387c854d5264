/*
 * Grid entry for one face thumbnail, keyed by itemId; data may carry a SeenPerson.
 */
package com.meltelin.android.camera.people.adapter

import com.bumptech.glide.load.model.GlideUrl
import com.meltelin.android.camera.people.adapter.FaceSearchAdapter.Companion.ITEM_TYPE_FACE

data class FaceItem(
    val imgUri: GlideUrl,
    val itemId: String,
    val data: Any? = null
) : FaceSearchItem(ITEM_TYPE_FACE, itemId)
