package com.meltelin.android.archive.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltelin.android.archive.domain.DeleteVideoExportUseCase
import com.meltelin.android.archive.domain.EditVideoExportLabelUseCase
import com.meltelin.android.archive.domain.FetchVideoExportUseCase
import com.meltelin.android.archive.domain.SetVideoExportVisibilityUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.models.cameras.VideoExportListModels
import com.meltelin.common.models.cameras.VideoExportStatus

/**
 * The signed-in user's own archives (video exports): the list, the statuses of the exports a
 * screen tracks, and the edits a user makes to an export (label, visibility, delete).
 */
class UserArchiveViewModel : ViewModel() {
    private val logTag by lazy {
        this::class.java.simpleName
    }

    /**
     * IDs of the video exports whose statuses are published through [videoExportStatus].
     */
    private val videoStatusSet by lazy {
        hashSetOf<String>()
    }

    /**
     * The latest statuses the backend returned, from the list or from a visibility change.
     */
    private var videoExportStatusList = listOf<VideoExportStatus>()

    private val videoExportStatusMapLiveData by lazy {
        MutableLiveData<LiveDataWrapper<Map<String, VideoExportStatus>>>()
    }

    private val videoExportListLiveData = MutableLiveData<LiveDataWrapper<VideoExportListModels?>>()

    private val fetchVideoExportUseCase by lazy { FetchVideoExportUseCase() }
    private val editVideoExportLabelUseCase by lazy { EditVideoExportLabelUseCase() }
    private val setVideoExportVisibilityUseCase by lazy { SetVideoExportVisibilityUseCase() }
    private val deleteVideoExportUseCase by lazy { DeleteVideoExportUseCase() }

    /**
     * The user's video exports and their statuses, as last fetched.
     */
    val videoExportResults: LiveData<LiveDataWrapper<VideoExportListModels?>>
        get() = videoExportListLiveData

    /**
     * Statuses of the tracked exports, keyed by video export ID.
     */
    val videoExportStatus: LiveData<LiveDataWrapper<Map<String, VideoExportStatus>>>
        get() = videoExportStatusMapLiveData

    /**
     * Label of the export on screen. A screen sets it from the export; a successful edit sets the
     * new label, a failed one an error without data.
     */
    val archiveLabelLiveData = MutableLiveData<LiveDataWrapper<String?>>()

    private fun updateVideoStatuses() {
        videoExportStatusMapLiveData.value = LiveDataWrapper.success(
            videoExportStatusList.filter { videoStatusSet.contains(it.videoExportId) }
                .associateBy { it.videoExportId }
        )
    }

    /*...................................Interactors...................................*/

    /**
     * Starts publishing the status of [videoExportId] through [videoExportStatus].
     */
    fun listenToVideoExportStatus(videoExportId: String) {
        videoStatusSet.add(videoExportId)
        updateVideoStatuses()
    }

    fun fetchVideoExports() {
        videoExportListLiveData.value = LiveDataWrapper.loading()
        fetchVideoExportUseCase(Unit, viewModelScope) {
            videoExportListLiveData.value = it
            it.data?.let { list ->
                videoExportStatusList = list.userVideoExportStatus
                updateVideoStatuses()
            }
            Log.d(logTag, "response= $it")
        }
    }

    fun editExportLabel(videoExportId: String, label: String) {
        editVideoExportLabelUseCase(EditVideoExportLabelUseCase.Params(videoExportId, label), viewModelScope) {
            archiveLabelLiveData.value = if (it.status == Status.SUCCESS) {
                LiveDataWrapper.success(label)
            } else {
                LiveDataWrapper.error(msg = it.message, throwable = it.throwable)
            }
        }
    }

    fun setExportVisibility(public: Boolean, videoExportId: String) {
        setVideoExportVisibilityUseCase(
            SetVideoExportVisibilityUseCase.Params(public = public, videoExportId = videoExportId),
            viewModelScope
        ) {
            it.data?.let { result ->
                videoExportStatusList = result.userVideoExportStatus
                updateVideoStatuses()
            }
        }
    }

    /**
     * Deletes the export, then fetches the list again so it no longer holds it.
     */
    fun deleteVideoExport(videoExportId: String) {
        deleteVideoExportUseCase(DeleteVideoExportUseCase.Params(videoExportId), viewModelScope) {
            if (it.status == Status.SUCCESS) {
                fetchVideoExports()
            } else {
                Log.w(logTag, "delete $videoExportId failed: ${it.message}")
            }
        }
    }
}
