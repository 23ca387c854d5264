/*
 * Shorter name for the view holder that binds BaseVehicleItem.
 */
@file:JvmName("VehicleAdapterKt")

package com.meltelin.android.camera.vehicle.view

import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

typealias BaseVehicleViewHolder = PageListAdapterViewHolder<BaseVehicleItem>
