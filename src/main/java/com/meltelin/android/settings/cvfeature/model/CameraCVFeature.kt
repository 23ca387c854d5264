/*
 * Holds a camera's CV feature data: its stored enabled-feature records, a state for each feature
 * type, and an optional type-and-flag pair named prevState.
 */
package com.meltelin.android.settings.cvfeature.model

import com.meltelin.cameras.persist.EnabledCVFeaturesDBModel

import java.util.EnumMap

data class CameraCVFeature(
  val enabledCVFeaturesDBModels: List<EnabledCVFeaturesDBModel>,
  val featureMap: EnumMap<Type, State>,
  val prevState: Pair<Type, Boolean>?
) {

  enum class State {
    ON,
    OFF,
    PARTIALLY_ON,
    NOT_AVAILABLE
  }

  enum class Type(val asString: String) {
    FACE_SEARCH("faceDetection"),
    VEHICLE_HISTORY("vehicleDetection"),
    PEOPLE_HISTORY("hyperzoom"),
    APPEARANCE("personAttributes")
  }

  /**
   * Only the PEOPLE_HISTORY state decides availability, and a missing entry counts as unavailable.
   */
  fun isAvailable(): Boolean = featureMap[Type.PEOPLE_HISTORY]?.let { it != State.NOT_AVAILABLE } ?: false
}
