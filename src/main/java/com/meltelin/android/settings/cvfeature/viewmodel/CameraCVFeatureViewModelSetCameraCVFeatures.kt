/*
 * Turns requestMap into one parameter map per camera, keyed by the feature's string form, and
 * stores it in featureParam. It then calls updateCameraCVFeature with the filled featureParam.
 * Features whose value is null in requestMap are left out of the map. The checks run in a fixed
 * order, and a later check can overwrite an earlier one.
 */
package com.meltelin.android.settings.cvfeature.viewmodel

import com.meltelin.android.settings.cvfeature.model.CameraCVFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CameraCVFeatureViewModel.`setCameraCVFeatures`(
        cameraIds: List<String>,
        requestMap: Map<CameraCVFeature.Type, Boolean?>,
        featureParam: HashMap<String, HashMap<String, Boolean>>,
        prevState: Pair<CameraCVFeature.Type, Boolean>?
    ) {
        withContext(Dispatchers.IO) {
            for (cameraId in cameraIds) {
                // Every camera gets its own HashMap, but the contents are the same for each,
                // because requestMap does not depend on the camera.
                val params = HashMap<String, Boolean>()
                val isPeopleHistoryEnabled = requestMap[CameraCVFeature.Type.PEOPLE_HISTORY]
                val isFaceSearchEnabled = requestMap[CameraCVFeature.Type.FACE_SEARCH]
                val isAppearanceSearchEnabled = requestMap[CameraCVFeature.Type.APPEARANCE]
                val isVehicleHistoryEnabled = requestMap[CameraCVFeature.Type.VEHICLE_HISTORY]

                isPeopleHistoryEnabled?.let {
                    params[CameraCVFeature.Type.PEOPLE_HISTORY.asString] = it
                    // Turning people history off also turns off face search and appearance. These
                    // may be overwritten below: people history false with face search true ends
                    // with face search true and people history true.
                    if (!it) {
                        params[CameraCVFeature.Type.FACE_SEARCH.asString] = false
                        params[CameraCVFeature.Type.APPEARANCE.asString] = false
                    }
                }

                isFaceSearchEnabled?.let {
                    params[CameraCVFeature.Type.FACE_SEARCH.asString] = it
                    // Face search needs people history, so enabling face search forces it on, even
                    // if people history was requested off.
                    if (it) {
                        params[CameraCVFeature.Type.PEOPLE_HISTORY.asString] = true
                    }
                }

                // When attribute filters are disabled, the appearance request is ignored, but the
                // appearance false set by people history being off still stays in the map.
                if (!featureFlagsManager.disableAttributeFilters()) {
                    isAppearanceSearchEnabled?.let {
                        params[CameraCVFeature.Type.APPEARANCE.asString] = it
                        if (it) {
                            params[CameraCVFeature.Type.PEOPLE_HISTORY.asString] = true
                        }
                    }
                }

                isVehicleHistoryEnabled?.let {
                    params[CameraCVFeature.Type.VEHICLE_HISTORY.asString] = it
                }

                featureParam[cameraId] = params
            }
        }
        // featureParam has to be filled for every camera before this call.
        updateCameraCVFeature(cameraIds, false, featureParam, false, prevState)
    }
