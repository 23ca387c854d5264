/*
 * Row model holding a title, a message and the mutable expanded flag.
 */
package com.meltelin.android.camera.trouble.adapter

data class GeneralTroubleItem(
    val titleText: CharSequence,
    val messageText: CharSequence,
    var expanded: Boolean = false
) : TroubleItem(TroubleshootAdapter.ITEM_TYPE_GENERAL_TROUBLE)
