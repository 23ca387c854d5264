package com.meltelin.android.camera.people.viewmodel

import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager
import javax.inject.Inject

/**
 * Injectable [CrossCameraViewModel] for multi camera face search, built from a [CrossCameraRepository] and a [CrossCameraRequestManager].
 */
class MultiCameraFaceSearchViewModel @Inject constructor(repository : CrossCameraRepository,
                                                         requestManager : CrossCameraRequestManager) : CrossCameraViewModel(repository, requestManager)
