/*
 * Loads the stored enabled CV features for the given camera IDs and works out which of those
 * cameras do not support CV. It then passes both, along with empty collectors for new cache
 * entries and failed IDs, to loadSupportedFromCache on the IO dispatcher.
 */
package com.meltelin.android.settings.cvfeature.viewmodel

import com.meltelin.android.settings.cvfeature.helper.CameraCVFeatureHelper
import com.meltelin.cameras.persist.EnabledCVFeaturesDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CameraCVFeatureViewModel.`loadFromCache`(cameraIds: List<String>) {
        // The repository read and the helper lookup run on the caller's dispatcher; only the
        // loadSupportedFromCache call is moved to IO.
        val cachedCVFeatures = cameraCVFeatureRepository.bulkGetEnabledCVFeatures(cameraIds).toSet()
        val newBulkCache = mutableListOf<EnabledCVFeaturesDBModel>()
        val notAvailableSet = CameraCVFeatureHelper.getCVUnsupportedCameraIds(cameraIds)
        val failedCameraIdSet = mutableSetOf<String>()

        withContext(Dispatchers.IO) {
            loadSupportedFromCache(cameraIds, notAvailableSet, failedCameraIdSet, cachedCVFeatures, newBulkCache)
        }
    }
