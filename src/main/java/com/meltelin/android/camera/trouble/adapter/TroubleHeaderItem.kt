/*
 * Header row model that carries only the title text to show.
 */
package com.meltelin.android.camera.trouble.adapter

data class TroubleHeaderItem(val titleText: String) : TroubleItem(TroubleshootAdapter.ITEM_TYPE_TROUBLE_HEADER)
