/*
 * Row model for the flashing-lights entry, holding its mutable expanded flag.
 */
package com.meltelin.android.camera.trouble.adapter

data class FlashingItem(var expanded: Boolean = false) : TroubleItem(TroubleshootAdapter.ITEM_TYPE_FLASHING_LIGHTS)
