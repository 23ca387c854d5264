/*
 * Keeps the activation state in plain fields and redraws from them in updateView. Each setter
 * calls updateView, and so does onViewCreated, so values set before the view exists appear once it
 * does. While not failed, the dialog shows the animation and the do-not-close text and cannot be
 * cancelled. On ERROR it shows the error image, a close button and one of three messages, and
 * becomes cancellable.
 */
package com.meltelin.android.install.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentActivatingCamerasBinding
import com.meltelin.android.widget.VKDialogFragment
import com.meltelin.cameras.apis.domain.Status

/**
 * Shows the progress of a camera activation and, when it fails, why. The owner keeps one instance
 * and feeds it the counts and the status; the view follows whatever was set last.
 */
class ActivatingCamerasDialogFragment : VKDialogFragment() {

    /**
     * Null outside the view's life; updateView returns early then.
     */
    private var binding: FragmentActivatingCamerasBinding? = null

    private var status = Status.LOADING
    private var isBatchInitSuccess = true
    private var isLicenseClaimedByAnotherOrg = false
    private var cameraCount = 0
    private var licenseCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back and outside touches are ignored until updateView sees ERROR.
        isCancelable = false
        return FragmentActivatingCamerasBinding.inflate(inflater, container, false).also {
            binding = it
            it.closeButton.setOnClickListener { dismiss() }
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws whatever the setters stored before the view existed.
        updateView()
    }

    override fun onDestroyView() {
        // Dropped so setter calls after this leave the destroyed view alone.
        binding = null
        super.onDestroyView()
    }

    fun setCameraCount(count: Int) {
        cameraCount = count
        updateView()
    }

    fun setLicenseCount(currentLicenceTotal: Int) {
        licenseCount = currentLicenceTotal
        updateView()
    }

    /**
     * Leaving out the flags resets them to their defaults, so a later call with only a status
     * clears an earlier failure reason.
     */
    fun setActivateStatus(
        status: Status,
        isBatchInitSuccess: Boolean = true,
        isLicenseClaimedByAnotherOrg: Boolean = false
    ) {
        this.status = status
        this.isBatchInitSuccess = isBatchInitSuccess
        this.isLicenseClaimedByAnotherOrg = isLicenseClaimedByAnotherOrg
        updateView()
    }

    private fun updateView() {
        val binding = binding ?: return
        val failed = status == Status.ERROR
        binding.lottieAnimation.isVisible = !failed
        binding.doNotCloseAppText.isVisible = !failed
        binding.activateErrorImage.isVisible = failed
        binding.closeButton.isVisible = failed
        // Checked in order: a license claimed by another org comes before a failed batch init, and
        // the count message is last. For example, ERROR with both flags at their defaults, 5
        // cameras and 3 licenses gives the not-enough-licenses text formatted with 5 and 3.
        binding.activatingCamerasText.text = when {
            !failed -> getString(R.string.activating_cameras_in_progress)
            isLicenseClaimedByAnotherOrg -> getString(R.string.activating_cameras_license_claimed)
            !isBatchInitSuccess -> getString(R.string.activating_cameras_failed)
            else -> getString(R.string.activating_cameras_not_enough_licenses, cameraCount, licenseCount)
        }
        isCancelable = failed
    }

    companion object {
        fun newInstance() = ActivatingCamerasDialogFragment()
    }
}
