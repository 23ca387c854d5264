/*
 * Drives two view-bound overlays on the CV feature toggle screen: a loading overlay and an error
 * overlay. The loading overlay shows a header with the device count, an optional continue button,
 * an animation and a warning naming unsupported camera models. The error overlay lists the cameras
 * that failed to update. Camera ids are resolved through AppState, and ids that do not resolve are
 * silently dropped. Visibility changes go through TransitionManager delayed transitions.
 */
package com.meltelin.android.settings.cvfeature.controller

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.meltelin.android.R
import com.meltelin.android.databinding.EnableAnalyticsErrorOverlayBinding
import com.meltelin.android.databinding.EnableAnalyticsLoadingOverlayBinding
import com.meltelin.android.settings.cvfeature.model.CameraNameListItem
import com.meltelin.common.AppState
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * Manages the loading and error overlay for the CV feature toggle screen.
 */
class CameraSettingsOverlayController(private val loadingOverlay: EnableAnalyticsLoadingOverlayBinding,
                                      private val errorOverlay: EnableAnalyticsErrorOverlayBinding,) {

    /**
     * Shows the loading overlay with the given number of loading devices.
     *
     */
    fun showLoadingOverlay(deviceCount: Int) {
        // The header is filled before the overlay becomes visible, and the overlay is always shown
        // with the continue button hidden.
        loadingOverlay.editHeader.text =
            loadingOverlay.root.context.getString(R.string.updating_n_devices, deviceCount)
        showLoadingOverlay(show = true)
    }


    /**
     * Shows or hides the loading overlay, optionally with the continue button.
     *
     */
    fun showLoadingOverlay(show: Boolean, showContinueButton: Boolean = false) {
        loadingOverlay.root.visibility = if (show) View.VISIBLE else View.GONE
        loadingOverlay.continueButton.visibility = if (showContinueButton) View.VISIBLE else View.GONE
        // With the continue button, only the inner container animates; otherwise the whole overlay
        // fades within its parent. The root must then have a ViewGroup parent, or the cast throws.
        if (showContinueButton) {
            TransitionManager.beginDelayedTransition(loadingOverlay.container)
        } else {
            TransitionManager.beginDelayedTransition(
                loadingOverlay.root.parent as ViewGroup,
                Fade()
            )
        }
    }

    /**
     * Stops the loading animation.
     */
    fun stopLoadingAnimation() {
        // Progress is set to 1 and repeating is turned off before cancelling, so the animation is
        // left at progress 1 instead of continuing to loop.
        loadingOverlay.apply {
            loadingAnimation.progress = 1f
            loadingAnimation.repeatCount = 0
            loadingAnimation.cancelAnimation()
            loadingAnimation.clearAnimation()
        }
    }

    /**
     * Sets the text for the updating feature warning.
     *
     * It shows the model names of the cameras that do not support the CV feature.
     *
     */
    fun setFeatureNotAvailableText(cvFeatureNotAvailableIds: Set<String>) {
        loadingOverlay.apply {
            // Ids with no camera in AppState or no model are skipped; repeated models stay in this
            // list.
            val modelNameList: List<String> = cvFeatureNotAvailableIds.mapNotNull {
                AppState.getCameraById(it)?.getModelOrNull()?.displayName
            }

            // Turning the list into a set and back removes duplicates and keeps first-seen order.
            // For example, models [X, X, Y] become [X, Y], which gives plural quantity 2 and the
            // text "X and Y".
            val distinctModelNameList = modelNameList.toSet().toList()
            // When no names resolve, the warning is left as it was; it is not hidden.
            if (distinctModelNameList.isNotEmpty()) {
                warningText.visibility = View.VISIBLE
                warningText.text = root.context.resources.getQuantityString(
                    R.plurals.cv_feature_not_available_warning,
                    distinctModelNameList.size,
                    getModelNames(modelNameList, distinctModelNameList)
                )
                TransitionManager.beginDelayedTransition(container)
            }
        }
    }

    /**
     * Shows the failed overlay with the given failed camera ids.
     *
     * It lists the cameras that failed to update.
     *
     */
    fun showFailedOverlay(
        failedCameraIdList: Set<String>,
        contextProvider: GroupAdapterContextProvider
    ) {
        errorOverlay.apply {
            // A null provider context makes the call do nothing, so the overlay keeps its current
            // visibility.
            contextProvider.providerContext?.let { ctx ->
                warningHeader.text = ctx.resources.getQuantityString(
                    R.plurals.update_failed_on_n_devices,
                    failedCameraIdList.size,
                    failedCameraIdList.size
                )

                warningDescription.text = ctx.resources.getQuantityString(
                    R.plurals.cv_feature_update_failed_description,
                    failedCameraIdList.size
                )

                // Each call installs a new layout manager and adapter, which replaces any list
                // shown before.
                cameraList.layoutManager = LinearLayoutManager(ctx)
                cameraList.adapter = VGroupAdapter<GroupieViewHolder>(contextProvider).apply {
                    addAll(getCameraNameListItems(failedCameraIdList))
                }
                root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Ids missing from AppState are skipped, and rows follow the set's iteration order.
     */
    private fun getCameraNameListItems(
        cameraIdList: Set<String>
    ): List<CameraNameListItem> {
        return cameraIdList.mapNotNull { cameraId ->
            AppState.getCameraById(cameraId)?.let { camera ->
                CameraNameListItem(
                    camera
                )
            }
        }
    }

    /**
     * The caller checks for a non-empty list first; an empty list would fall into the last branch,
     * where last() throws. For example, [A, B, C, D] gives "A, B, C and D".
     */
    private fun getModelNames(
        modelNameList: List<String>,
        distinctModelNameList: List<String>
    ): String {
        val builder = StringBuilder()

        when (distinctModelNameList.size) {
            1 -> {
                // A single camera model, possibly shared by several cameras
                builder.append(distinctModelNameList.first())
            }

            2 -> {
                // Two distinct camera models
                builder.append(distinctModelNameList.first())
                    .append(" and ")
                    .append(distinctModelNameList.last())
            }

            else -> {
                // All but the last distinct model, comma separated, then the last one
                builder.append(distinctModelNameList.slice(0 until distinctModelNameList.size - 1)
                    .joinToString(", ")
                )
                    .append(" and ")
                    .append(distinctModelNameList.last())
            }
        }

        return builder.toString()
    }
}
