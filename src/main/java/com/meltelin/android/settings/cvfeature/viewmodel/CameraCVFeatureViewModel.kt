/*
 * Combines the CV feature settings of one or more cameras into a single state and posts it to
 * cameraCVFeatureLiveData. Public entry points launch on viewModelScope and hand off to suspend
 * helpers, which fill caller-owned collections: the IDs of unsupported cameras, the rows gathered
 * so far and the IDs that could not be served. getCameraCVFeature then counts enabled flags over
 * the gathered rows of supported cameras and gives one state per feature Type.
 */
package com.meltelin.android.settings.cvfeature.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.settings.cvfeature.helper.CameraCVFeatureHelper
import com.meltelin.android.settings.cvfeature.model.CameraCVFeature
import com.meltelin.android.settings.cvfeature.model.CameraCVFeatureErrors
import com.meltelin.android.settings.cvfeature.viewmodel.loadFromCache as loadCachedCVFeatures
import com.meltelin.android.util.feature.FeatureFlagsManager
import com.meltelin.cameras.persist.EnabledCVFeaturesDBModel
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureRepository
import java.util.EnumMap
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Loads and sets the CV features (people history, face search, appearance, vehicle history) of
 * one or more cameras and publishes their combined state.
 */
class CameraCVFeatureViewModel @Inject constructor(
    val cameraCVFeatureRepository: CameraCVFeatureRepository,
    val featureFlagsManager: FeatureFlagsManager
) : ViewModel() {

    val cameraCVFeatureLiveData = MutableLiveData<CameraCVFeature?>()
    val cameraCVFeatureErrorLiveData = MutableLiveData<CameraCVFeatureErrors?>()

    fun loadFromCache(cameraIds: List<String>) {
        // The member shares the name loadFromCache with the imported extension, and an unqualified
        // call here would resolve to the member itself and recurse, so the extension is called
        // through its import alias.
        viewModelScope.launch { loadCachedCVFeatures(cameraIds) }
    }

    fun loadCameraFeatures(cameraId: String, init: Boolean) = loadCameraFeatures(listOf(cameraId), init)

    fun loadCameraFeatures(cameraIds: List<String>, init: Boolean) {
        // isGet is true, with no feature parameters and no previous state.
        viewModelScope.launch { updateCameraCVFeature(cameraIds, true, null, init, null) }
    }

    fun setCameraCVFeatures(
        cameraId: String,
        requestMap: Map<CameraCVFeature.Type, Boolean>,
        prevState: Pair<CameraCVFeature.Type, Boolean>?
    ) = setCameraCVFeatures(listOf(cameraId), requestMap, prevState)

    fun setCameraCVFeatures(
        cameraIds: List<String>,
        requestMap: Map<CameraCVFeature.Type, Boolean?>,
        prevState: Pair<CameraCVFeature.Type, Boolean>? = null
    ) {
        // A new HashMap is made for each call, so separate launches never share it.
        viewModelScope.launch { setCameraCVFeatures(cameraIds, requestMap, HashMap(), prevState) }
    }

    /**
     * Gets (isGet) or sets the features of every camera that supports them, caches the answers
     * and posts the combined state.
     */
    suspend fun updateCameraCVFeature(
        cameraIds: List<String>,
        isGet: Boolean,
        featureParam: Map<String, Map<String, Boolean>?>?,
        init: Boolean,
        prevState: Pair<CameraCVFeature.Type, Boolean>?
    ) = coroutineScope {
        // Every collection is created fresh here, so overlapping calls share no state; the cameras
        // the helper reports as unsupported seed notAvailableSet. coroutineScope makes this
        // function return only after the work launched in that scope completes.
        runCameraCVFeatureUpdate(
            scope = this,
            notAvailableSet = CameraCVFeatureHelper.getCVUnsupportedCameraIds(cameraIds).toMutableSet(),
            cameraIds = cameraIds,
            capableCameraIdSet = mutableSetOf(),
            isGet = isGet,
            featureParam = featureParam,
            newBulkCache = mutableListOf(),
            failedCameraIdSet = mutableSetOf(),
            prevState = prevState,
            init = init
        )
    }

    /**
     * Takes the cached row of every supported camera; a supported camera without one goes to
     * failedCameraIdSet. The cached state is posted only when no supported camera is missing.
     */
    fun loadSupportedFromCache(
        cameraIds: List<String>,
        notAvailableSet: Set<String>,
        failedCameraIdSet: MutableSet<String>,
        cachedCVFeatures: Set<EnabledCVFeaturesDBModel>,
        newBulkCache: MutableList<EnabledCVFeaturesDBModel>
    ) {
        // Unsupported cameras are neither looked up nor counted as failed; if one camera has
        // duplicate rows, the first is taken.
        for (cameraId in cameraIds.filterNot { it in notAvailableSet }) {
            val cached = cachedCVFeatures.firstOrNull { it.cameraId == cameraId }
            if (cached == null) failedCameraIdSet.add(cameraId) else newBulkCache.add(cached)
        }
        // failedCameraIdSet belongs to the caller, so any ID it already held also blocks the post;
        // postValue lets this run off the main thread.
        if (failedCameraIdSet.isEmpty()) {
            cameraCVFeatureLiveData.postValue(getCameraCVFeature(cameraIds, newBulkCache, notAvailableSet, null))
        }
    }

    /**
     * Counts, per feature, the supported cameras that have it on: all of them gives ON, none OFF,
     * some PARTIALLY_ON; with no supported camera answered it is NOT_AVAILABLE.
     */
    fun getCameraCVFeature(
        cameraIds: List<String>,
        newBulkCache: List<EnabledCVFeaturesDBModel>,
        notAvailableSet: Set<String>,
        prevState: Pair<CameraCVFeature.Type, Boolean>?
    ): CameraCVFeature {
        // Rows for cameras outside cameraIds or unsupported are dropped, so counts and models.size
        // describe the same cameras; three rows with two enabled for FACE_SEARCH give count 2 of
        // size 3.
        val models = newBulkCache.filter { it.cameraId in cameraIds && it.cameraId !in notAvailableSet }
        val featureMap = EnumMap<CameraCVFeature.Type, CameraCVFeature.State>(CameraCVFeature.Type::class.java)
        for (type in CameraCVFeature.Type.values()) {
            // An empty list passes null rather than zero, so featureCountToState can tell no
            // answers apart from none enabled.
            val count = if (models.isEmpty()) null else models.count { it.isEnabled(type) }
            featureMap[type] = CameraCVFeatureHelper.featureCountToState(count, models.size)
        }
        // Runs after the loop, so the flag overrides whatever state was counted for APPEARANCE.
        if (featureFlagsManager.disableAttributeFilters()) {
            featureMap[CameraCVFeature.Type.APPEARANCE] = CameraCVFeature.State.NOT_AVAILABLE
        }
        return CameraCVFeature(models, featureMap, prevState)
    }

    /**
     * The when is an expression over the enum, so a new Type fails to compile until it gets a
     * branch here; PEOPLE_HISTORY reads the hyperZoomIsEnabled column.
     */
    private fun EnabledCVFeaturesDBModel.isEnabled(type: CameraCVFeature.Type): Boolean = when (type) {
        CameraCVFeature.Type.FACE_SEARCH -> faceIdIsEnabled
        CameraCVFeature.Type.VEHICLE_HISTORY -> vehicleIdIsEnabled
        CameraCVFeature.Type.PEOPLE_HISTORY -> hyperZoomIsEnabled
        CameraCVFeature.Type.APPEARANCE -> personAttributeEnabled
    }
}
