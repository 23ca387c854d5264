/*
 * Reuses CrossCameraViewModel unchanged for single-camera face search, passing the injected
 * cross-camera repository and request manager straight through.
 */
package com.meltelin.android.camera.people.viewmodel

import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager
import javax.inject.Inject

class SingleCameraFaceSearchViewModel @Inject constructor(
    repository: CrossCameraRepository,
    requestManager: CrossCameraRequestManager
) :
    CrossCameraViewModel(
        repository,
        requestManager
    )
