package com.meltelin.android.camera.vehicle.view

import com.meltelin.core_infra.vehicle.api.VehicleObject
import com.meltelin.core_ui.recycler.PageListAdapterItem

/**
 * The sealed class for vehicle item
 */
sealed class BaseVehicleItem(
  viewHolderType: Int,
  id: String
) : PageListAdapterItem(viewHolderType, id) {
  /**
   * Data class for vehicle item
   */
  data class VehicleItem(
    val vehicle: VehicleObject,
    val isCrossCamera: Boolean,
    val locations: List<String>
  ) : BaseVehicleItem(2, vehicle.location)

  /**
   * Data class for header item
   */
  data class HeaderItem(val text: String) : BaseVehicleItem(1, text)
}
