/*
 * Shows a success snackbar with the screenshot URI on the fragment's view when a URI came back, or
 * a failure snackbar otherwise.
 */
package com.meltelin.android.timeline

import android.net.Uri

import com.meltelin.core_ui.util.ScreenshotHelper

import org.threeten.bp.ZonedDateTime

internal class ScreenshotResultHandler(
    private val cameraTime: ZonedDateTime,
    private val fragment: TimelineFullscreenFragment
) : (Boolean, Uri?) -> Unit {

    override fun invoke(success: Boolean, uri: Uri?) {
        // If the fragment has no view, the result is dropped silently.
        val view = fragment.view ?: return
        if (success && uri != null) {
            ScreenshotHelper.showSuccessSnackbar(view, uri)
        } else {
            ScreenshotHelper.showFailureSnackbar(view)
        }
    }
}
