/*
 * Shows the people seen by one camera in a paged list and lets the user search by tapping a face
 * or by supplying a photo from the camera or gallery. On view creation it gets the view model,
 * wires the list, starts a load for a default 30-day window and observes load state and pages. The
 * card menu's calendar chip and the calendar callbacks rewrite the request manager's time range
 * and reload the list. Photo search moves through a bottom sheet, permission requests and activity
 * results, with currentPhotoData carrying the capture URI between launching the camera and getting
 * its result.
 */
package com.meltelin.android.camera.people.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.PermissionChecker
import androidx.core.view.forEach
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.camera.people.PhotoUtil
import com.meltelin.android.camera.people.adapter.FaceItem
import com.meltelin.android.camera.people.adapter.FaceSearchAdapter
import com.meltelin.android.camera.people.adapter.FaceSearchLayoutManager
import com.meltelin.android.camera.people.view.bottomsheet.SearchByPhotoBottomSheet
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.faces.viewmodel.FacesTimelineViewModel
import com.meltelin.android.navigation.BottomNavigationHelper
import com.meltelin.android.skyline.CommonCardChipType
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.common.persist.PermissionState
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.faces.model.SeenPerson
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.picker.calendar.VKCalendarPickerBottomSheet
import com.meltelin.core_ui.recycler.VRecyclerView
import com.meltelin.core_ui.util.ScreenshotHelper

import org.threeten.bp.ZonedDateTime

class FaceSearchFragment : BaseFaceSearchFragment(R.layout.fragment_face_search),
    VKCalendarPickerBottomSheet.CalendarButtonCallback, Injectable {

    /**
     * A fixed depth of 1 for this card.
     */
    override val bottomCardDepth: Int = 1

    private val faceSearchAdapter: FaceSearchAdapter = FaceSearchAdapter()
    private lateinit var facesTimelineViewModel: FacesTimelineViewModel
    private var stickyHeaderItemDecoration: VStickyHeaderItemDecoration? = null
    private var layoutManager: LinearLayoutManager? = null

    private var selectedStartTime: Long? = null
    private var selectedEndTime: Long? = null
    /**
     * Set only when a camera capture is launched; onActivityResult reads its URI because a capture
     * result is handled through this saved URI rather than the returned intent.
     */
    private var currentPhotoData: PhotoUtil.PhotoData? = null

    override val analyticsInteraction: AnalyticsInteraction = AnalyticsInteraction.FACE_SEARCH

    override fun delegateAnalyticsReporting(): Boolean = true

    override fun getCardMenuLayoutId(): Int = R.layout.skyline_card_menu_face_search

    override fun getCardMenuParentLayout(): ViewGroup =
        requireView().findViewById<HorizontalScrollView>(R.id.face_search_card_menu_container)

    override fun onCardMenuInflated(menuContainer: ViewGroup) {
        // Every child of the menu container is cast to Chip, so a child of any other type throws
        // ClassCastException; chips with other ids get no handler.
        menuContainer.forEach { child ->
            val chip = child as Chip
            when (chip.id) {
                R.id.calendar -> {
                    // The WHEN chip gets two actions: tapping opens the calendar, and clearing it
                    // restores the default time window.
                    cardChipMenuController.registerCommonChip(
                        chip,
                        CommonCardChipType.WHEN,
                        { openCalendar() },
                        { resetWhenFilter() }
                    )
                }
                R.id.card_menu_upload_photo -> child.setOnClickListener { onSearchByPhoto() }
            }
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must be assigned before updateUniquePeople, which touches it through
        // reloadFaces; reading the lateinit field earlier throws.
        facesTimelineViewModel = ViewModelProvider(this, viewModelFactory)
            .get(FacesTimelineViewModel::class.java)
        setUpList()
        updateUniquePeople()
        // Observers are attached after the first reload; LiveData still delivers the latest value
        // to a new observer, so the first load state is not lost.
        startLiveDataObserver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d(logTag, "onActivityResult - requestCode: $requestCode, resultCode: $resultCode, data: $data")

        // Read before branching because only the capture branch needs it; a gallery pick takes its
        // URI from the returned intent instead.
        val photoUri = currentPhotoData?.photoUri
        when (requestCode) {
            // Any result other than RESULT_OK, or a RESULT_OK with no intent data, leads to
            // onImageCanceled or a null URI respectively.
            RESULT_LOAD_IMAGE -> if (resultCode == Activity.RESULT_OK) onImageSelected(data?.data) else onImageCanceled()
            REQUEST_IMAGE_CAPTURE -> if (resultCode == Activity.RESULT_OK && photoUri != null) onImageSelected(photoUri) else onImageCanceled()
        }
    }

    private fun setUpList() {
        faceSearchAdapter.setOnItemClickListener { item ->
            when (item) {
                is FaceItem -> {
                    // A FaceItem's data is cast to SeenPerson without a check; clicks on other
                    // item kinds do nothing.
                    val face = item.data as SeenPerson
                    Log.d(logTag, "Clicked on face: $face")
                    onFaceSelected(face)
                }
            }
        }

        layoutManager = FaceSearchLayoutManager(requireContext(), faceSearchAdapter)
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).layoutManager =
            layoutManager
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).adapter =
            faceSearchAdapter

        layoutManager?.let {
            stickyHeaderItemDecoration =
                VStickyHeaderItemDecoration(faceSearchAdapter, it, requireView().findViewById(R.id.title))
            requireView().findViewById<VRecyclerView>(R.id.recycler_view).addItemDecoration(
                VStickyHeaderItemDecoration(faceSearchAdapter, it, requireView().findViewById(R.id.title)))
            requireView().findViewById<VRecyclerView>(R.id.recycler_view).addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // At the top of the list (cannot scroll up further) any movement restores the
                    // default title; otherwise only downward scrolls (dy greater than 0) refresh
                    // the sticky header text, so upward scrolls away from the top leave it
                    // unchanged.
                    if (dy != 0 && !recyclerView.canScrollVertically(-1)) {
                        requireView().findViewById<MaterialTextView>(R.id.title).text =
                            resources.getString(R.string.face_search)
                    } else if (dy > 0) {
                        stickyHeaderItemDecoration?.updateHeaderText(true)
                    }
                }
            })
        }

        requireView().findViewById<MaterialTextView>(R.id.camera_name_header).text = camera.name
    }

    private fun startLiveDataObserver() {
        facesTimelineViewModel.initialLoadLiveData.observe(viewLifecycleOwner, Observer { networkState ->
            requireView().findViewById<TextView>(R.id.empty_view).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.GONE

            when (networkState.status) {
                Status.SUCCESS -> {
                    // A success with null data leaves the list's visibility as it was.
                    if (networkState.data != null) {
                        requireView().findViewById<VRecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                    }
                }
                Status.LOADING -> {
                    requireView().findViewById<MaterialTextView>(R.id.title)?.text =
                        resources.getString(R.string.face_search)
                    requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    requireView().findViewById<TextView>(R.id.empty_view).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
                    Log.d(logTag, "Status.ERROR = ${networkState.throwable}")
                }
            }
        })

        facesTimelineViewModel.pagedLiveData.observe(viewLifecycleOwner, Observer {
            // Each new paged list replaces the adapter's contents; the adapter works out the
            // changes.
            faceSearchAdapter.submitList(it)
        })
    }

    override fun getDefaultStartTime(): Long {
        // Midnight at the start of the day 30 days back, in the device's default zone, as epoch
        // seconds.
        return DateTimeHelper.getStartOfDay(ZonedDateTime.now().minusDays(30)).toEpochSecond()
    }

    override fun getDefaultEndTime(): Long {
        // The current moment taken in the camera's zone; as epoch seconds the value is the same
        // instant regardless of zone.
        return DateTimeHelper.getZonedDateTimeNow(camera.zoneId).toEpochSecond()
    }

    /**
     * Without arguments this loads the default window: from the start of the day 30 days ago up to
     * now.
     */
    private fun updateUniquePeople(
        startTime: Long = getDefaultStartTime(),
        endTime: Long = getDefaultEndTime()
    ) {
        Log.d(logTag, "updateUniquePeople - startTime: $startTime, endTime: $endTime")
        reloadFaces(camera.id, startTime, endTime)
    }

    /**
     * endTimeSec may be null, which openCalendar passes straight to the picker and
     * onCalendarApplyButtonClick treats as a reason to reload.
     */
    private fun reloadFaces(cameraId: String, startTimeSec: Long, endTimeSec: Long? = null) {
        facesTimelineViewModel.requestManager.startTimeSec = startTimeSec
        facesTimelineViewModel.requestManager.endTimeSec = endTimeSec
        facesTimelineViewModel.requestManager.cameraId = cameraId
        facesTimelineViewModel.reload()
    }

    private fun onSearchByPhoto() {
        CrashLogger.log("onSearchByPhoto()")
        // Opening the sheet is done under the same lock used by onFaceSelected.
        synchronized(imageCallLock) {
            // 0: take a new photo, 1: pick one from the gallery
            SearchByPhotoBottomSheet.newInstance { selectedId ->
                when (selectedId) {
                    0 -> launchTakePicture()
                    // The gallery result returns through onActivityResult with RESULT_LOAD_IMAGE.
                    1 -> PhotoUtil.launchImagePicker(
                        this,
                        RESULT_LOAD_IMAGE
                    )
                    else -> {
                    }
                }
            }.show(childFragmentManager, SEARCH_BY_PHOTO_BOTTOM_SHEET_TAG)
        }
    }

    private fun requireCameraPermission(): Boolean {
        // Returns true when the CAMERA permission still has to be requested: only on API 23 and
        // above and only when it is not granted; below API 23 it is always false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED
    }

    private fun launchTakePicture() {
        // When permission is requested, onRequestPermissionsResult calls this method again on
        // grant, so the capture is retried from the start.
        if (requireCameraPermission()) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST_CODE
            )
        } else {
            // The returned photo data is kept so that the REQUEST_IMAGE_CAPTURE result can use its
            // URI; the storage request code is passed for PhotoUtil's own permission request.
            currentPhotoData = PhotoUtil.launchTakePicture(
                this,
                REQUEST_IMAGE_CAPTURE,
                STORAGE_PERMISSION_REQUEST_CODE,
                logTag
            )
            CrashLogger.log("${logTag} - currentPhotoData: $currentPhotoData")
        }
    }

    private fun onImageSelected(uri: Uri?) {
        Log.d(logTag, "onImageSelected - uri: $uri")

        // A null URI shows a general error; otherwise navigation carries the photo URI together
        // with the current filter state, while a face search passes no filter state.
        if (uri == null) Toast.makeText(requireActivity(), R.string.general_error, Toast.LENGTH_SHORT).show()
        else postNavigationEvent(face = null, uri = uri, filterState = filterState)
    }

    private fun onFaceSelected(face: SeenPerson) {
        synchronized(imageCallLock) {
            postNavigationEvent(face = face, uri = null, filterState = null)
        }
    }

    override fun openCalendar() {
        // The picker opens on the range currently in the request manager, which after a reset is
        // the default window.
        val startTime = facesTimelineViewModel.requestManager.startTimeSec
        val endTime = facesTimelineViewModel.requestManager.endTimeSec
        VKCalendarPickerBottomSheet
            .newInstance(startTime, endTime)
            .show(childFragmentManager, "filter-calendar")
    }

    override fun onCalendarApplyButtonClick(startTimeSec: Long, endTimeSec: Long) {
        val startTime = facesTimelineViewModel.requestManager.startTimeSec
        val endTime = facesTimelineViewModel.requestManager.endTimeSec

        // Reloads when either bound changed or no end was stored. Example: stored start 100 and
        // end null, with picked 100 and 200, reloads because the end is null; stored 100 and 200
        // with the same pick does nothing.
        if (startTime != startTimeSec || endTime == null || endTime != endTimeSec) {
            selectedStartTime = startTimeSec
            selectedEndTime = endTimeSec
            updateUniquePeople(startTimeSec, endTimeSec)
            // The chip label is refreshed only when a reload happened.
            cardChipMenuController.onWhenFilterChanged(requireContext(), startTimeSec, endTimeSec)
        }
    }

    override fun onCalendarCancelButtonClick() {
        // Left blank intentionally
    }

    override fun resetWhenFilter() {
        super.resetWhenFilter()
        // The super call resets the filter first, then the list reloads over the default 30-day
        // window.
        updateUniquePeople(getDefaultStartTime(), getDefaultEndTime())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // The storage outcome comes from ScreenshotHelper, which reads the permission state
            // from the activity rather than from grantResults; on grant the capture is tried
            // again.
            when (ScreenshotHelper.updatePermissionState(requireActivity(), permissions)) {
                PermissionState.GRANTED -> {
                    launchTakePicture()
                }
                PermissionState.DENIED -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.take_photo_permission_required,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                PermissionState.PERMANENTLY_DENIED -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.storage_permission_was_previously_denied,
                        Toast.LENGTH_LONG
                    ).show()
                }
                else -> {
                }
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the request is interrupted, gives null and is treated
            // as a denial.
            when (grantResults.firstOrNull()) {
                PackageManager.PERMISSION_GRANTED -> {
                    launchTakePicture()
                }
                else -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.take_photo_camera_permission_required,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onSameBottomTabTap() {
        // Expands the app bar with animation and scrolls the list back to the start.
        requireView().findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true, true)
        BottomNavigationHelper.scrollToTop(
            layoutManager,
            requireView().findViewById<VRecyclerView>(R.id.recycler_view)
        )
    }

    private fun onImageCanceled() {
        Toast.makeText(requireActivity(), R.string.people_search_image_not_selected, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Request codes must stay distinct so onActivityResult and onRequestPermissionsResult can
         * tell the flows apart.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 100
        const val STORAGE_PERMISSION_REQUEST_CODE = 44634
        private const val RESULT_LOAD_IMAGE: Int = 16001
        private const val REQUEST_IMAGE_CAPTURE: Int = 16002
        const val FRAGMENT_TAG = "FaceSearchFragment"
        private const val SEARCH_BY_PHOTO_BOTTOM_SHEET_TAG = "search_by_photo_sheet"

        /**
         * The caller's bundle becomes the fragment's arguments unchanged.
         */
        fun newInstance(args: Bundle): FaceSearchFragment {
            val fragment = FaceSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
