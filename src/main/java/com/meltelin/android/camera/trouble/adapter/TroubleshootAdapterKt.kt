/*
 * Alias for the shared holder type that the adapter casts to.
 */
package com.meltelin.android.camera.trouble.adapter

import com.meltelin.core_ui.recycler.AdapterViewHolder

typealias TroubleViewHolder = AdapterViewHolder<TroubleItem>
