/*
 * Sealed base for every row model, passing each row's view type up to AdapterItem.
 */
package com.meltelin.android.camera.trouble.adapter

import com.meltelin.core_ui.recycler.AdapterItem

sealed class TroubleItem(viewHolderType: Int) : AdapterItem(viewHolderType)
