/*
 * Serves per-camera CV feature flags from the Room cache, refetching through CameraHelper when the
 * cached row is missing or over 30 seconds old. An observer on the row's LiveData hands fresh rows
 * to the caller's callback. For a stale row it fetches and writes the result back, and Room then
 * re-emits the new row to that same observer. One shared instance tracks a single active
 * observation and drops the previous one on each request.
 */
package com.meltelin.cameras.persist

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.meltelin.cameras.apis.responses.EnabledCVFeaturesFailed
import com.meltelin.cameras.apis.responses.EnabledCVFeaturesSuccess
import com.meltelin.cameras.helpers.CameraHelper
import org.jetbrains.anko.doAsync

class EnabledFeatureRepository(private val enabledFeatureDao: EnabledFeatureDao) {

    companion object {
        /**
         * Flag values must equal this exactly, case included; any other value reads as disabled.
         */
        const val ENABLED_FLAG = "True"
        const val HYPER_ZOOM_ENABLED_KEY = "cvproc-hyperzoom.enabled"
        const val FACE_ID_ENABLED_KEY = "cvproc-hyperzoom.face-identification"
        const val VEHICLE_ID_ENABLED_KEY = "cvproc-hyperzoom.vehicle-identification"
        const val PERSON_ATTRIBUTE_KEY = "cvproc-hyperzoom.person-attributes-enabled"

        // Cached features older than this (in ms) are refetched
        private const val STALE_TIME = 30000L

        @Volatile
        private var INSTANCE: EnabledFeatureRepository? = null
        fun getInstance(context: Context): EnabledFeatureRepository {
            val instance = INSTANCE
            if (instance != null) return instance
            synchronized(this) {
                // The unlocked read above serves the common case; this locked re-check stops two
                // threads from creating separate repositories.
                INSTANCE?.let { return it }
                val newInstance = EnabledFeatureRepository(EnabledFeatureDatabase.getDatabase(context).enabledFeatureDao())
                INSTANCE = newInstance
                return newInstance
            }
        }
    }

    private var enabledCVFeaturesDBModelLiveData: LiveData<EnabledCVFeaturesDBModel>? = null
    private var enabledCVFeaturesDBModelObserver: Observer<EnabledCVFeaturesDBModel>? = null

    /**
     * Synchronized because it swaps the two observation fields; it also calls LiveData.observe,
     * which must run on the main thread.
     */
    @Synchronized fun getEnabledCVFeatures(lifecycleOwner: LifecycleOwner,
                                           cameraId: String,
                                           callback: (EnabledCVFeaturesDBModel?,LiveData<EnabledCVFeaturesDBModel>,Observer<EnabledCVFeaturesDBModel>) -> Unit) {
        cancelPreviousRequest()
        val enabledCVFeaturesLiveData = enabledFeatureDao.getEnabledCVFeatures(cameraId)
        val enabledCVFeaturesDBModelObserver = object : Observer<EnabledCVFeaturesDBModel> {
            override fun onChanged(t: EnabledCVFeaturesDBModel?) {
                // A null row uses -1, so now+1 always exceeds the limit and forces a fetch; a row
                // written 40000 ms ago refetches, one written 10000 ms ago goes to the callback.
                if(System.currentTimeMillis() - (t?.creationTime ?: -1) > STALE_TIME) {
                    updateEnabledCVFeatures(cameraId)
                } else {
                    // Passing the LiveData and this observer lets the caller stop observing
                    // itself.
                    callback.invoke(t,enabledCVFeaturesLiveData, this)
                }
            }

        }
        enabledCVFeaturesLiveData.observe(lifecycleOwner, enabledCVFeaturesDBModelObserver)
        this.enabledCVFeaturesDBModelLiveData = enabledCVFeaturesLiveData
        this.enabledCVFeaturesDBModelObserver = enabledCVFeaturesDBModelObserver

    }

    private fun cancelPreviousRequest() {
        val previousRequestLiveData = enabledCVFeaturesDBModelLiveData
        val previousRequestObserver =  enabledCVFeaturesDBModelObserver
        if(previousRequestObserver != null) {
            previousRequestLiveData?.removeObserver(previousRequestObserver)
            enabledCVFeaturesDBModelLiveData = null
            enabledCVFeaturesDBModelObserver = null
        }
    }


    private fun updateEnabledCVFeatures(cameraId: String) {
        CameraHelper.getEnabledCVFeatures(cameraId) { response ->
            if (response is EnabledCVFeaturesSuccess) {
                var isHyperZoomEnabled = false
                var isFaceIdEnabled = false
                var isVehicleIdEnabled = false
                var isPersonAttributeEnabled = false
                // Unknown names are ignored, absent keys stay false, and a repeated key keeps its
                // last value.
                for (result in response.results) {
                    when (result.paramName) {
                        HYPER_ZOOM_ENABLED_KEY -> isHyperZoomEnabled = result.paramValue == ENABLED_FLAG
                        FACE_ID_ENABLED_KEY -> isFaceIdEnabled = result.paramValue == ENABLED_FLAG
                        VEHICLE_ID_ENABLED_KEY -> isVehicleIdEnabled = result.paramValue == ENABLED_FLAG
                        PERSON_ATTRIBUTE_KEY -> isPersonAttributeEnabled = result.paramValue == ENABLED_FLAG
                    }
                }
                // The database forbids main-thread queries, so the write runs in the background;
                // the REPLACE makes the observed LiveData emit the new row.
                doAsync {
                    enabledFeatureDao.insertEnabledCVFeatures(
                        EnabledCVFeaturesDBModel(
                            cameraId,
                            isFaceIdEnabled,
                            isHyperZoomEnabled,
                            isVehicleIdEnabled,
                            isPersonAttributeEnabled,
                            System.currentTimeMillis()
                        )
                    )
                }
            } else if (response is EnabledCVFeaturesFailed) {
                // This fetch writes nothing, so it produces no new emission and the callback does
                // not run for the stale row.
                Log.e("updateEnabledCVFeatures","Failed to get!",response.error)
            }
        }
    }

    fun clear() {
        // Blocking DAO call; it must run off the main thread, since the database is built without
        // main-thread queries allowed.
        enabledFeatureDao.clearCVFeatures()
    }
}
