/*
 * Runs a get or set of CV features for every camera that supports them, one request per camera,
 * all run concurrently in the given scope. Successful results are collected in newBulkCache and
 * errors in failedCameraIdSet. Once every request has finished, the results are written to the
 * repository in one batch. The combined feature state is then posted, and, unless this is the
 * initial load, the error sets are posted too.
 */
package com.meltelin.android.settings.cvfeature.viewmodel

import com.meltelin.android.settings.cvfeature.model.CameraCVFeature
import com.meltelin.android.settings.cvfeature.model.CameraCVFeatureErrors
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.cv.toDBModel
import com.meltelin.cameras.persist.EnabledCVFeaturesDBModel
import com.meltelin.core_infra.settings.cvfeature.api.GetCameraCVFeaturesRequest
import com.meltelin.core_infra.settings.cvfeature.api.SetCameraCVFeaturesRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CameraCVFeatureViewModel.`runCameraCVFeatureUpdate`(
        scope: CoroutineScope,
        notAvailableSet: MutableSet<String>,
        cameraIds: List<String>,
        capableCameraIdSet: MutableSet<String>,
        isGet: Boolean,
        featureParam: Map<String, Map<String, Boolean>?>?,
        newBulkCache: MutableList<EnabledCVFeaturesDBModel>,
        failedCameraIdSet: MutableSet<String>,
        prevState: Pair<CameraCVFeature.Type, Boolean>?,
        init: Boolean,
    ) {
        // Fills the caller's capableCameraIdSet, so the caller sees it afterwards; a repeated
        // camera ID is added once. For example, cameraIds [a, b, c] with notAvailableSet {c} gives
        // {a, b}.
        for (cameraId in cameraIds) {
            if (!notAvailableSet.contains(cameraId)) {
                capableCameraIdSet.add(cameraId)
            }
        }
        // Fetching and caching are skipped when no camera supports CV features
        if (notAvailableSet.size != cameraIds.size) {
            capableCameraIdSet.map {
                scope.async {
                    val cameraId = it
                    val result =
                        if (isGet) {
                            val getRequest = GetCameraCVFeaturesRequest(cameraId)
                            cameraCVFeatureRepository.getCameraCVFeatures(getRequest)
                        } else {
                            // In set mode, a camera with no entry in featureParam sends no request
                            // and gets null here, which the next step turns into an error, so it
                            // ends up in failedCameraIdSet.
                            val featureParamForCamera = featureParam?.get(cameraId)
                            if (featureParamForCamera != null) {
                                val setRequest = SetCameraCVFeaturesRequest(cameraId, featureParamForCamera)
                                cameraCVFeatureRepository.setCameraCVFeatures(setRequest)
                            } else {
                                null
                            }
                        }

                    val liveDataWrapper = result ?: LiveDataWrapper.error()
                    when (liveDataWrapper.status) {
                        // A SUCCESS with null data adds nothing to the cache and is not counted as
                        // failed.
                        Status.SUCCESS -> liveDataWrapper.data?.let { newCVFeatures ->
                            newBulkCache.add(newCVFeatures.toDBModel(cameraId))
                        }
                        // Statuses other than SUCCESS and ERROR leave both collections untouched.
                        Status.ERROR -> failedCameraIdSet.add(cameraId)
                        else -> {}
                    }
                    return@async liveDataWrapper
                }
            }.awaitAll()
            // The successes are written in a single bulk insert only after all requests have
            // completed.
            cameraCVFeatureRepository.bulkInsertEnabledCVFeatures(newBulkCache)
        }
        // This is posted even when no camera supports CV, so the observers still receive a state
        // built from notAvailableSet and prevState.
        cameraCVFeatureLiveData.postValue(
            getCameraCVFeature(
                cameraIds = cameraIds,
                newBulkCache = newBulkCache,
                notAvailableSet = notAvailableSet,
                prevState = prevState,
            ),
        )
        // During the initial load the error sets are not posted, even when some cameras failed or
        // are unsupported.
        if (!init) {
            cameraCVFeatureErrorLiveData.postValue(
                CameraCVFeatureErrors(
                    failedCameraIdSet,
                    notAvailableSet,
                ),
            )
        }
    }
