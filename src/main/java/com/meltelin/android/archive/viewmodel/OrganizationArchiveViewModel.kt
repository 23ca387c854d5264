package com.meltelin.android.archive.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltelin.android.archive.domain.FetchOrgVideoExportUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.cameras.VideoExportListModels
import com.meltelin.common.models.cameras.VideoExportStatus
import com.meltelin.core_infra.contacts.api.OrganizationBody

class OrganizationArchiveViewModel : ViewModel() {
    private val logTag by lazy {
        this::class.java.simpleName
    }

    /**
     * [Set] object to store the video export IDs whose statuses are tracked.
     */
    private val videoStatusSet by lazy {
        hashSetOf<String>()
    }

    /**
     * [Map<String, VideoExportStatus>] object to store the status of the last fetched poll call
     */
    private val videoExportStatusMap by lazy {
        hashMapOf<String, VideoExportStatus>()
    }

    /**
     * [LiveDataWrapper] object to hold a [Map<String, VideoExportStatus>] and set the above
     * mentioned status Map object their corresponding [VideoExportStatus] objects
     */
    private val videoExportStatusMapLiveData by lazy {
        MutableLiveData<LiveDataWrapper<Map<String, VideoExportStatus>>>()
    }

    /**
     * [LiveDataWrapper] object to wrap the [VideoExportListModels] objects returned by the backend
     */
    private val videoExportListLiveData = MutableLiveData<LiveDataWrapper<VideoExportListModels>>()

    /**
     * [fetchOrgVideoExportUseCase] map the use case object for this use case
     */
    private val fetchOrgVideoExportUseCase by lazy { FetchOrgVideoExportUseCase() }

    /**
     * [videoExportResults] expose the video export results publicly which this class has fetched
     */
    val videoExportResults: LiveData<LiveDataWrapper<VideoExportListModels>>
        get() = videoExportListLiveData

    private fun updateVideoStatuses() {
        // Returns without publishing anything until a response holding a status list has arrived.
        val videoExportStatusList = videoExportListLiveData.value?.data?.userVideoExportStatus ?: return

        // The map is rebuilt on each response, so exports missing from the latest list drop out.
        videoExportStatusMap.clear()
        // While no IDs are tracked, observers receive an empty map.
        if (videoStatusSet.isNotEmpty()) {
            videoExportStatusList.forEach {
                if (videoStatusSet.contains(it.videoExportId)) {
                    videoExportStatusMap[it.videoExportId] = it
                }
            }
        }
        // The same map instance is published every time, so a held reference changes on the next
        // update.
        videoExportStatusMapLiveData.value = LiveDataWrapper.success(videoExportStatusMap)
    }

    /*...................................Interactors...................................*/

    /**
     * [fetchVideoExports] call the [fetchOrgVideoExportUseCase] to fetch the video exports available and being processed
     */
    fun fetchVideoExports(orgId: String) {
        // The loading state is published before the request so observers can show progress first.
        videoExportListLiveData.value = LiveDataWrapper.loading()
        fetchOrgVideoExportUseCase(
            FetchOrgVideoExportUseCase.Params(
                OrganizationBody(orgId)
            ),
            viewModelScope
        ) {
            // Order matters: updateVideoStatuses reads this value, so it must be set before that
            // call.
            videoExportListLiveData.value = it
            updateVideoStatuses()
            Log.d(logTag, "response= $it")
        }
    }
}
