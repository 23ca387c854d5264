/*
 * Drives four on/off switches for camera CV features and keeps them in step with a listener and
 * with feature states pushed back in. `initialize` wires each switch's click handler, which first
 * cascades the dependencies between switches. In immediate mode it then sends every switch's
 * checked value, plus the clicked type and its pre-click value, to the listener and disables all
 * switches. In apply-button mode it only records the switch map in `switchStates`.
 * `updateSettings` later writes the returned states onto the switches, flashes an inline error
 * when the clicked feature did not change, and re-enables the switches.
 */
package com.meltelin.android.settings.cvfeature.controller

import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.databinding.CardInlineErrorBinding
import com.meltelin.android.databinding.ItemCameraCvFeatureSettingsBinding
import com.meltelin.android.settings.cvfeature.helper.CameraCVFeatureHelper
import com.meltelin.android.settings.cvfeature.model.CameraCVFeature
import com.meltelin.core_ui.extensions.integer.dpToPx
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraCVFeatureSettingsController (
  private val cameraCVFeatureSettingsListener: CameraCVFeatureSettingsListener,
  private val viewLifecycleOwner: LifecycleOwner
) {

  /**
   * Written only in apply-button mode, where each click overwrites the same four keys with the
   * current checked values.
   */
  val switchStates = EnumMap<CameraCVFeature.Type, Boolean>(CameraCVFeature.Type::class.java)

  /**
   * The mode is captured in each click listener at this point, so changing it later needs another
   * call.
   */
  fun initialize(usingApplyButton: Boolean, binding: ItemCameraCvFeatureSettingsBinding) {
    initButton(binding.personHistorySwitch, CameraCVFeature.Type.PEOPLE_HISTORY, usingApplyButton, binding)
    initButton(binding.faceSearchSwitch, CameraCVFeature.Type.FACE_SEARCH, usingApplyButton, binding)
    initButton(binding.personAttributeSwitch, CameraCVFeature.Type.APPEARANCE, usingApplyButton, binding)
    initButton(binding.vehicleHistorySwitch, CameraCVFeature.Type.VEHICLE_HISTORY, usingApplyButton, binding)
  }

  fun updateSettings(cameraCVFeature: CameraCVFeature, binding: ItemCameraCvFeatureSettingsBinding) {
    // Compares the on flag recorded for a type with the state now reported for it. For example, if
    // the flag is true and the state is ON, the switch did not change and the error is shown.
    // PARTIALLY_ON counts as not ON here, so a flag of false with a PARTIALLY_ON state also shows
    // the error.
    cameraCVFeature.prevState?.let {
      val currentState = cameraCVFeature.featureMap[it.first]
      val type = it.first
      val isOn = it.second
      // A type missing from `featureMap` never triggers the error.
      val errorOccurred = currentState?.let { state ->
        isOn == (state == CameraCVFeature.State.ON)
      } ?: false
      if (errorOccurred) {
        showInlineError(type, binding)
      }
    }
    updateButtonState(binding.personHistorySwitch, cameraCVFeature, CameraCVFeature.Type.PEOPLE_HISTORY, binding)
    updateButtonState(binding.faceSearchSwitch, cameraCVFeature, CameraCVFeature.Type.FACE_SEARCH, binding)
    updateButtonState(binding.personAttributeSwitch, cameraCVFeature, CameraCVFeature.Type.APPEARANCE, binding)
    updateButtonState(binding.vehicleHistorySwitch, cameraCVFeature, CameraCVFeature.Type.VEHICLE_HISTORY, binding)
    // Undoes the disabling done after a request is sent in immediate mode.
    setButtonEnabled(true, binding)
  }

  private fun initButton(compat: SwitchCompat, type: CameraCVFeature.Type, usingApplyButton: Boolean, binding: ItemCameraCvFeatureSettingsBinding) {
    // `isChecked` is read after the click has already toggled it, so it is the new value, and its
    // negation is the pre-click value sent as the second member of the pair.
    compat.setOnClickListener {
      if (compat.isChecked) {
        // If there is a dependency, flip the dependent switch on
        if (CameraCVFeatureHelper.dependsOnPeopleHistory(type)) {
          // Setting `isChecked` in code does not fire click listeners, so these cascades do not
          // run other switches' handlers.
          setSwitchToState(CameraCVFeature.Type.PEOPLE_HISTORY, binding, CameraCVFeature.State.ON)
        }
      } else {
        // If it is the person history switch, flip the dependent switches off
        if (type == CameraCVFeature.Type.PEOPLE_HISTORY) {
          // Vehicle history is left as it is when people history is turned off.
          setSwitchToState(CameraCVFeature.Type.FACE_SEARCH, binding, CameraCVFeature.State.OFF)
          setSwitchToState(CameraCVFeature.Type.APPEARANCE, binding, CameraCVFeature.State.OFF)
        }
      }

      if (!usingApplyButton) {
        // The map is read after the cascades, so it already contains the forced values.
        cameraCVFeatureSettingsListener.enableCameraCVFeature(getRequestMap(binding), Pair(type, !compat.isChecked))
        // All switches stay disabled until `updateSettings` runs again.
        setButtonEnabled(false, binding)
      } else {
        switchStates.putAll(getRequestMap(binding))
      }
    }
  }

  /**
   * Slides in the inline error card for the given type and slides it back after two seconds
   */
  private fun showInlineError(type: CameraCVFeature.Type, binding: ItemCameraCvFeatureSettingsBinding) {
    val errorCard = typeToError(type, binding).root
    // This raises the card by its height minus 16.dpToPx. For example, with a height of 120 and
    // 16.dpToPx equal to 32, offsetY is -88.
    val offsetY = -errorCard.height.toFloat()+ 16.dpToPx
    errorCard.animate().translationY(offsetY).start()

    // The coroutine belongs to the view lifecycle, so it is cancelled if the view is destroyed
    // during the wait. The slide back resumes outside the IO context.
    viewLifecycleOwner.lifecycleScope.launch {
      withContext(Dispatchers.IO) {
        delay(2000L)
      }
      // The card slides back only if it is still at exactly this offset.
      if (errorCard.translationY == offsetY) {
        errorCard.animate().translationY(0f).start()
      }
    }
  }

  private fun typeToSwitch(type: CameraCVFeature.Type, binding: ItemCameraCvFeatureSettingsBinding): SwitchCompat {
    return when (type) {
      CameraCVFeature.Type.APPEARANCE -> binding.personAttributeSwitch
      CameraCVFeature.Type.FACE_SEARCH -> binding.faceSearchSwitch
      CameraCVFeature.Type.PEOPLE_HISTORY -> binding.personHistorySwitch
      CameraCVFeature.Type.VEHICLE_HISTORY -> binding.vehicleHistorySwitch
    }
  }

  private fun typeToError(type: CameraCVFeature.Type, binding: ItemCameraCvFeatureSettingsBinding): CardInlineErrorBinding {
    return when (type) {
      CameraCVFeature.Type.APPEARANCE -> binding.personAttributesError
      CameraCVFeature.Type.FACE_SEARCH -> binding.faceSearchError
      CameraCVFeature.Type.PEOPLE_HISTORY -> binding.peopleHistoryError
      CameraCVFeature.Type.VEHICLE_HISTORY -> binding.vehicleHistoryError
    }
  }

  @VisibleForTesting
  fun setSwitchToState(type: CameraCVFeature.Type, binding: ItemCameraCvFeatureSettingsBinding, state: CameraCVFeature.State) {
    val compat = typeToSwitch(type, binding)
    // The partial state is shown as checked and activated together. Any other state leaves the
    // switch unchanged.
    when (state) {
      CameraCVFeature.State.ON -> {
        compat.isActivated = false
        compat.isChecked = true
      }
      CameraCVFeature.State.OFF -> {
        compat.isActivated = false
        compat.isChecked = false
      }
      CameraCVFeature.State.PARTIALLY_ON -> {
        compat.isActivated = true
        compat.isChecked = true
      }
      else -> {}
    }
  }

  @VisibleForTesting
  fun getRequestMap(binding: ItemCameraCvFeatureSettingsBinding): EnumMap<CameraCVFeature.Type, Boolean> {
    // Always holds all four types, keyed by their current checked values.
    val params = EnumMap<CameraCVFeature.Type, Boolean>(CameraCVFeature.Type::class.java)
    params[CameraCVFeature.Type.FACE_SEARCH] = binding.faceSearchSwitch.isChecked
    params[CameraCVFeature.Type.PEOPLE_HISTORY] = binding.personHistorySwitch.isChecked
    params[CameraCVFeature.Type.APPEARANCE] = binding.personAttributeSwitch.isChecked
    params[CameraCVFeature.Type.VEHICLE_HISTORY] = binding.vehicleHistorySwitch.isChecked
    return params
  }

  @VisibleForTesting
  fun setButtonEnabled(enabled: Boolean, binding: ItemCameraCvFeatureSettingsBinding) {
    binding.personHistorySwitch.isEnabled = enabled
    binding.faceSearchSwitch.isEnabled = enabled
    binding.personAttributeSwitch.isEnabled = enabled
    binding.vehicleHistorySwitch.isEnabled = enabled
  }

  private fun updateButtonState(
    compat: SwitchCompat,
    cameraCVFeature: CameraCVFeature,
    type: CameraCVFeature.Type,
    binding: ItemCameraCvFeatureSettingsBinding
  ) {
    val state = cameraCVFeature.featureMap[type]
    // A missing state leaves the switch unchecked and not activated.
    compat.isChecked = state == CameraCVFeature.State.ON || state == CameraCVFeature.State.PARTIALLY_ON
    compat.isActivated = state == CameraCVFeature.State.PARTIALLY_ON

    // Only the appearance group is hidden. A missing state counts as available and keeps it
    // visible.
    when (type) {
      CameraCVFeature.Type.APPEARANCE -> {
        // If NOT_AVAILABLE, display gone
        val enabled = if (state != CameraCVFeature.State.NOT_AVAILABLE) 1 else 0
        binding.personAttributesGroup.visibility = if (enabled == 0) View.GONE else View.VISIBLE
      }
      else -> {}
    }
  }
}
