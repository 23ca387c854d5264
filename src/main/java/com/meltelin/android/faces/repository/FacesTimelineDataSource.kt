/*
 * Pages the faces timeline into a flat list of date headers and face items. Both the first load
 * and later pages call the repository with the request built once from the request manager; later
 * pages send a copy keyed by the page token. Successful pages go through load, while failed or
 * null responses end paging with NO_PAGE_KEY. transformPage inserts a header whenever the display
 * date changes, and it remembers the last header across pages.
 */
package com.meltelin.android.faces.repository

import android.content.res.Resources
import androidx.paging.PageKeyedDataSource
import com.meltelin.android.R
import com.meltelin.android.camera.people.adapter.FaceItem
import com.meltelin.android.camera.people.adapter.HeaderItem
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.extensions.time.isToday
import com.meltelin.common.extensions.time.isYesterday
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_infra.faces.model.SeenPerson
import com.meltelin.core_infra.faces.repository.FacesRepository
import com.meltelin.core_infra.faces.repository.FacesTimelineRequestManager
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class FacesTimelineDataSource(
    scope: CoroutineScope,
    private val repository: FacesRepository,
    private val requestManager: FacesTimelineRequestManager
) : VPageKeyedDataSource<Long, Any, SeenPerson>(scope) {
    private val resources: Resources = requestManager.resources
    /**
     * Kept across pages so a day that spans a page boundary gets only one header.
     */
    private var lastHeaderDateAdded: String? = null

    /**
     * Built from the manager once per data source, so a retry keeps the next token stored on it.
     * Filter changes reach the next data source after a reload.
     */
    private val requestBody = requestManager.getFacesTimelineRequest()

    override suspend fun shouldLoadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Long>,
        callback: PageKeyedDataSource.LoadInitialCallback<Long, Any>
    ): Boolean {
        val response = repository.getFacesTimeline(requestBody)
        if (response.status == Status.SUCCESS) {
            response.data?.also {
                val nextToken = it.nextToken
                // True when the page has no people but the response still carries a token to
                // continue from.
                val shouldAddFilter =
                    it.seenPeople.isEmpty() && nextToken != null
                // If retry is enabled in that case, the token is stored on the shared request body
                // and the callback is not called, so a later call here sends that token. Otherwise
                // the page, possibly empty, is delivered.
                if (retryEnabled && shouldAddFilter) {
                    if (nextToken != null) {
                        requestBody.nextToken = nextToken
                    }
                } else {
                    load(nextToken, it.seenPeople, callback)
                }
                // Returns shouldAddFilter even when the page was delivered; the failure and
                // null-data paths fall through to false.
                return shouldAddFilter
            } ?: run {
                callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
            }
        } else {
            callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
        }

        return false
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Long>,
        callback: PageKeyedDataSource.LoadCallback<Long, Any>
    ) {
        // Copies instead of mutating, so the shared requestBody used by the initial load keeps its
        // own token.
        val facesTimelineRequest =
            requestBody.copy(nextToken = params.key)
        scope.launch {
            val response =
                repository.getFacesTimeline(facesTimelineRequest)

            if (response.status == Status.SUCCESS) {
                response.data?.also {
                    load(it.nextToken, it.seenPeople, loadCallback = callback)
                } ?: run {
                    callback.onResult(emptyList(), NO_PAGE_KEY)
                }
            } else {
                callback.onResult(emptyList(), NO_PAGE_KEY)
            }
        }
    }

    override fun transformPage(objects: List<SeenPerson>): List<Any> {
        val faceSearchItems = mutableListOf<Any>()

        objects.forEach {
            // Add headers for each corresponding date
            val dateTime = DateTimeHelper.getZonedDateTime(it.timestamp, ZoneId.systemDefault())
            val dateString = when {
                dateTime.isToday() -> resources.getString(R.string.today).capitalize()
                dateTime.isYesterday() -> resources.getString(R.string.yesterday).capitalize()
                else -> dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
            }

            // Example: two people seen today and one yesterday give Header(today), Face, Face,
            // Header(yesterday), Face. Headers are compared by display string, not by date.
            if (lastHeaderDateAdded != dateString) {
                faceSearchItems.add(HeaderItem(dateString))
                lastHeaderDateAdded = dateString
            }

            val faceUri = CameraHelper.getFaceExemplarUri(
                it.location, it.boundingBoxCoordinates
            )
            // The item key joins bucket and blob location with a pipe.
            val faceSearchItem = FaceItem(faceUri, "${it.bucket}|${it.blobLocation}", it)
            faceSearchItems.add(faceSearchItem)
        }

        return faceSearchItems
    }
}
