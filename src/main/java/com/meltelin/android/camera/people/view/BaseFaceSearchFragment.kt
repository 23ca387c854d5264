/*
 * Provides shared behaviour for face search screens: it inflates the layout id given to its
 * constructor, restores a PeopleFilterState from its arguments on attach, and offers helpers that
 * subclasses call on user actions. Navigation and history playback go out as events on the
 * inherited eventBus rather than as direct fragment transactions, and navigation is posted sticky.
 * Thumbnail download checks screenshot permission first. Without permission, the image address and
 * time are kept in lastDownloadedUri and lastZonedDateTime and permission is requested, so the
 * code that handles the permission result can later pass them to downloadImage. Subclasses
 * override the observer, chip and calendar hooks.
 */
package com.meltelin.android.camera.people.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer

import com.bumptech.glide.load.model.GlideUrl
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.filter.PeopleFilterState
import com.meltelin.android.search.view.BaseSearchResultFragment
import com.meltelin.android.search.view.VisualSearchInterface
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.comms.NavigationEvent
import com.meltelin.android.skyline.comms.ViewHistoryEvent
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.AppState
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_infra.faces.model.SeenPerson
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.util.ScreenshotHelper

import org.threeten.bp.ZonedDateTime

open class BaseFaceSearchFragment(private val layout: Int) : BaseSearchResultFragment(),
    BottomCardController.BottomTabListener, VisualSearchInterface {

    companion object {
        const val FILTER_STATE = "FILTER_STATE"
        const val USER_UPLOADED_IMAGE_URI = "USER_UPLOADED_IMAGE_URI"
        const val UNIQUE_FACE = "UNIQUE_FACE"
        const val IS_MULTI_CAMERA_SEARCH = "IS_MULTI_CAMERA_SEARCH"

        /**
         * Passed with the permission request; the code handling the result must compare against
         * this same value to resume a pending download.
         */
        const val STORAGE_PERMISSION_REQUEST_CODE = 44633
        private const val DEFAULT_START_TIME_DAYS_AGO = 30L
        const val UPLOAD_QUALITY = 80

        /**
         * Returns a ZonedDateTime relative to now with the days ago by [DEFAULT_START_TIME_DAYS_AGO]
         */
        fun getDefaultZonedDateTime() = ZonedDateTime.now().minusDays(DEFAULT_START_TIME_DAYS_AGO)

    }

    protected var lastSelectedItemId: String? = null
    /**
     * lastDownloadedUri and lastZonedDateTime hold a download postponed while screenshot
     * permission is requested; startDownloadThumbnail sets both before asking.
     */
    protected var lastDownloadedUri: GlideUrl? = null
    protected var lastZonedDateTime: ZonedDateTime? = null
    protected val imageCallLock = Any()
    /**
     * Resolved once on first use; requireContext throws if this is read before attach or after
     * detach.
     */
    protected val vibratorService: Vibrator by lazy {
        requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Lazy so that the overridable getInitialLoadObserver runs on first use, after subclass
     * construction, and every read returns the same Observer instance.
     */
    protected val initialObserver by lazy { getInitialLoadObserver() }

    override val historyControllerTag: String = "MainTLController"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments, filterState keeps its inherited value; with arguments but no
        // FILTER_STATE entry, it resets to a default PeopleFilterState.
        arguments?.let {
            filterState = it.getParcelable<PeopleFilterState>(FILTER_STATE) ?: PeopleFilterState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layout, container, false)
    }

    /**
     * Post a [NavigationEvent] to SkyLineNavigator
     * @param face Specific face clicked to view a gallery of
     * @param uri Used only for FaceSearchResultsFragment
     * @param filterState The full filter state for validation and initialization of the filters in the UI
     * @param isCrossCameraSearch Whether to search all the camera ids available
     */
    protected fun postNavigationEvent(
        face: SeenPerson?,
        uri: Uri?,
        filterState: PeopleFilterState?,
        isCrossCameraSearch: Boolean = false
    ) {
        val fragmentArgs = Bundle().apply {
            putParcelable(UNIQUE_FACE, face)
            putParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name, camera)
            putParcelable(USER_UPLOADED_IMAGE_URI, uri)
            putParcelable(FILTER_STATE, filterState)
            putBoolean(IS_MULTI_CAMERA_SEARCH, isCrossCameraSearch)
        }
        // Posted sticky, so a subscriber that registers after this call still receives the latest
        // navigation event.
        eventBus.postSticky(
            NavigationEvent(NavigationEvent.FragmentType.FACE_SEARCH_RESULT, fragmentArgs)
        )
    }

    protected fun showHistorySelection(cameraId: String, timeMillis: Long) {
        // An unknown cameraId only logs an error; no event is posted.
        val camera = AppState.getCameraById(cameraId)
        if (camera != null) {
            // Integer division turns milliseconds into whole seconds and drops the remainder:
            // 90,500 ms becomes 90.
            eventBus.post(ViewHistoryEvent(requireContext(), timeMillis / TimeConstants.ONE_SECOND_IN_MILLIS, camera, historyControllerTag))
        } else {
            Log.e(
                logTag,
                "showHistorySelection failed! cameraId=$cameraId timeMillis=$timeMillis"
            )
        }
    }

    protected fun startDownloadThumbnail(
        cameraId: String,
        timeMillis: Long,
        thumbnailTallItem: ThumbnailItem.ThumbnailTallItem
    ) {
        val camera = AppState.getCameraById(cameraId)
        if (camera != null) {
            // Only the first image is downloaded; first() throws if imgUris is empty.
            val imgUri = thumbnailTallItem.imgUris.first()
            // Converts the epoch millis into a time in the camera's own zone, which is passed on
            // to the download.
            val zonedDateTime = DateTimeHelper.getZonedDateTime(
                timeMillis,
                camera.zoneId
            )
            // With permission the download starts now; otherwise the request is stored and
            // permission is asked for, so nothing downloads yet.
            if (ScreenshotHelper.hasScreenshotPermissions(requireActivity())) {
                downloadImage(imgUri, zonedDateTime)
            } else {
                Log.w(logTag, "About to request permission for $imgUri")
                lastDownloadedUri = imgUri
                lastZonedDateTime = zonedDateTime
                ScreenshotHelper.requestScreenshotPermission(
                    this,
                    STORAGE_PERMISSION_REQUEST_CODE
                )
            }
        } else {
            Log.e(
                logTag,
                "startDownloadThumbnail failed! cameraId=$cameraId timeMillis=$timeMillis"
            )
        }
    }

    /**
     * Starts the image download, either directly or once the screenshot permissions were granted.
     */
    protected fun downloadImage(imgUri: GlideUrl, time: ZonedDateTime) {
        Log.i(logTag, "going to download imgUri: $imgUri")

        ScreenshotHelper.downloadThumbnail(
            requireContext(),
            imgUri,
            camera,
            time
        ) { success: Boolean, file: Uri? ->
            Log.d(logTag, "downloadThumbnail: success: $success, file: $file")
            Toast.makeText(requireActivity(), R.string.toast_download_started, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Override to handle when the initial load for the current fragment's states is ready
     */
    open fun getInitialLoadObserver(): Observer<LiveDataWrapper<Any>> {
        // The default does nothing, so subclasses that do not override this ignore initial load
        // results.
        return Observer { }
    }

    /**
     * Updates the appearance filter chip from the filter state
     */
    open fun handleFilterChips(peopleFilterState: PeopleFilterState) {
        // If no chip is bound, nothing is updated. A count above zero shows the close icon and
        // marks the chip selected; zero clears both.
        appearanceFilterChip?.also {
            it.text = peopleFilterState.getDisplayName(requireContext())
            it.isCloseIconVisible = peopleFilterState.getCount() > 0
            it.isSelected = peopleFilterState.getCount() > 0
        }
    }


    /**
     * Override to handle events when filtering calendar changes
     */
    open fun handleCalendarChips(startTimeSec: Long, endTimeSec: Long) {
    }

    /**
     * Tapping the bottom tab that is already selected has no effect here.
     */
    override fun onSameBottomTabTap() {

    }


}
