/*
 * Runs search by photo for a host fragment. A bottom sheet lets the user take a photo or pick an
 * image. The camera path first checks for the camera permission and asks for it if needed. The
 * chosen image's Uri goes back through SearchByPhotoCallback.onImageSelected. Permission and
 * activity results reach this class only through onRequestPermissionsResult and onActivityResult,
 * which the host must forward, and the private request codes match each result to its launch.
 * currentPhotoData carries the capture target from launchTakePicture to the later capture result.
 */
package com.meltelin.android.search.controller

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.meltelin.android.R
import com.meltelin.android.camera.people.PhotoUtil
import com.meltelin.android.camera.people.view.bottomsheet.SearchByPhotoBottomSheet
import com.meltelin.common.persist.PermissionState
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.util.ScreenshotHelper

class SearchByPhotoController(private val searchByPhotoCallback: SearchByPhotoCallback) {

    companion object {
        /**
         * Request codes keep the results apart; STORAGE_PERMISSION_REQUEST_CODE is the only public
         * one and is handed to PhotoUtil.launchTakePicture.
         */
        private const val RESULT_LOAD_IMAGE = 16001
        private const val CAMERA_PERMISSION_REQUEST_CODE = 100
        private const val REQUEST_IMAGE_CAPTURE = 16002
        const val STORAGE_PERMISSION_REQUEST_CODE = 44634
    }

    private val logTag: String by lazy { javaClass.simpleName }
    private val imageCallLock = Any()
    /**
     * Set by each camera launch and read in onActivityResult, because a capture result gets its
     * photo Uri from here, not from the returned Intent.
     */
    private var currentPhotoData: PhotoUtil.PhotoData? = null

    /**
     * These getters go through requireContext and requireActivity, which throw
     * IllegalStateException while the fragment is not attached.
     */
    private val controllerContext: Context
        get() = searchByPhotoCallback.controllerFragment.requireContext()

    private val controllerActivity: FragmentActivity
        get() = searchByPhotoCallback.controllerFragment.requireActivity()

    private val controllerFragment: Fragment
        get() = searchByPhotoCallback.controllerFragment

    private val controllerFragmentManager: FragmentManager
        get() = controllerFragment.childFragmentManager

    fun onSearchByPhoto() {
        CrashLogger.log("onSearchByPhoto()")
        synchronized(imageCallLock) {
            // 0: take a new photo, 1: pick an existing image
            SearchByPhotoBottomSheet.newInstance {
                when (it) {
                    0 -> launchTakePicture()

                    1 -> PhotoUtil.launchImagePicker(
                        searchByPhotoCallback.controllerFragment,
                        RESULT_LOAD_IMAGE
                    )
                }
            }.show(controllerFragmentManager, "search_by_photo_sheet")
        }
    }

    /**
     * True means the camera permission must still be asked for; below API 23 there are no runtime
     * permissions, so it is always false there.
     */
    private fun requireCameraPermission() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                PermissionChecker.checkSelfPermission(
                    controllerContext,
                    Manifest.permission.CAMERA
                ) != PermissionChecker.PERMISSION_GRANTED

    /**
     * Also called from onRequestPermissionsResult after a grant, so the camera launch resumes
     * without a second tap.
     */
    private fun launchTakePicture() {
        when {
            requireCameraPermission() -> searchByPhotoCallback.controllerFragment.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST_CODE
            )

            else -> {
                currentPhotoData = PhotoUtil.launchTakePicture(
                    controllerFragment,
                    REQUEST_IMAGE_CAPTURE,
                    STORAGE_PERMISSION_REQUEST_CODE,
                    logTag
                )
                CrashLogger.log("$logTag - currentPhotoData: $currentPhotoData")
            }
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request codes other than the two below are ignored, so the host can forward every result
        // unfiltered.
        when (requestCode) {
            // These results are judged by ScreenshotHelper.updatePermissionState, not by
            // grantResults; NEVER_REQUESTED does nothing.
            STORAGE_PERMISSION_REQUEST_CODE ->
                when (ScreenshotHelper.updatePermissionState(controllerActivity, permissions)) {
                    PermissionState.GRANTED -> launchTakePicture()

                    PermissionState.DENIED -> Toast.makeText(
                        controllerFragment.requireActivity(),
                        R.string.take_photo_permission_required,
                        Toast.LENGTH_SHORT
                    ).show()

                    PermissionState.PERMANENTLY_DENIED -> Toast.makeText(
                        controllerFragment.requireActivity(),
                        R.string.storage_permission_was_previously_denied,
                        Toast.LENGTH_LONG
                    ).show()

                    PermissionState.NEVER_REQUESTED -> Unit
                }

            // An empty grantResults, as from an interrupted request, counts as denied and shows
            // the toast.
            CAMERA_PERMISSION_REQUEST_CODE ->
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    launchTakePicture()
                } else {
                    Toast.makeText(
                        controllerFragment.requireActivity(),
                        R.string.take_photo_camera_permission_required,
                        Toast.LENGTH_SHORT
                    ).show()
                }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri: Uri? = data?.data

        val photoUri: Uri? = currentPhotoData?.photoUri
        // A RESULT_OK without a Uri fails the same way as a cancel. A capture result that arrives
        // before any launchTakePicture sees a null photoUri and shows the failure toast.
        when (requestCode) {
            RESULT_LOAD_IMAGE ->
                when {
                    resultCode == Activity.RESULT_OK && uri != null -> searchByPhotoCallback.onImageSelected(
                        uri
                    )

                    else -> onSearchByPhotoFailed()
                }

            REQUEST_IMAGE_CAPTURE ->
                when {
                    resultCode == Activity.RESULT_OK && photoUri != null -> searchByPhotoCallback.onImageSelected(
                        photoUri
                    )

                    else -> onSearchByPhotoFailed()
                }
        }
    }

    private fun onSearchByPhotoFailed() {
        Toast.makeText(
            searchByPhotoCallback.controllerFragment.requireActivity(),
            "Search by Photo Upload Canceled!",
            Toast.LENGTH_SHORT
        ).show()
    }

}
