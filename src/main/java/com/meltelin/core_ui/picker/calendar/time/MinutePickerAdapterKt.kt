/*
 * Defines MinuteViewHolder as a shorter name for a holder of minute items.
 */
@file:JvmName("MinutePickerAdapterKt")

package com.meltelin.core_ui.picker.calendar.time

import com.meltelin.core_ui.recycler.AdapterViewHolder

typealias MinuteViewHolder = AdapterViewHolder<MinuteItem>
