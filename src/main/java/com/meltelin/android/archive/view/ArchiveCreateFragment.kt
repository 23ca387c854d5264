/*
 * newInstance packs the camera and the start and end times into the arguments; onCreateView reads
 * them back, shows both times and the length, and wires the buttons. Done sends the export request
 * on the fragment's lifecycleScope. Only a success sets created and closes the dialog, and
 * onDismiss passes that flag to a parent fragment that listens.
 */
package com.meltelin.android.archive.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.R
import com.meltelin.android.archive.data.CreateVideoExportBody
import com.meltelin.android.archive.domain.CreateVideoExportUseCase
import com.meltelin.android.databinding.DialogCreateArchiveBinding
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.util.TimeConstants

/**
 * Confirms an archive of the chosen part of a camera's timeline (start and end in seconds), with
 * an optional note and a private switch, and starts the export. The parent hears whether an
 * archive was created when the dialog closes.
 */
class ArchiveCreateFragment : DialogFragment() {

    interface OnDismissListener {
        fun onDismiss(created: Boolean)
    }

    private val createVideoExportUseCase by lazy { CreateVideoExportUseCase() }
    /**
     * Starts false, so closing the dialog any other way reports no archive; it is set to true only
     * just before a successful dismiss.
     */
    private var created = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogCreateArchiveBinding.inflate(inflater, container, false)
        val args = requireArguments()
        // The arguments must come from newInstance: requireArguments throws when there is no
        // bundle, and the !! throws if CAMERA is missing.
        val camera = args.getParcelable<Camera>(CAMERA)!!
        val startTime = args.getLong(START_TIME)
        val endTime = args.getLong(END_TIME)

        // The times arrive in seconds; the pickers get them scaled by ONE_SECOND_IN_MILLIS and
        // shown in the camera's time zone.
        binding.startTimePicker.setTime(startTime * TimeConstants.ONE_SECOND_IN_MILLIS, camera.timeZone)
        binding.endTimePicker.setTime(endTime * TimeConstants.ONE_SECOND_IN_MILLIS, camera.timeZone)
        val duration = endTime - startTime
        // Hours, minutes and seconds come from integer division: 3725 s gives 3725/3600 = 1,
        // 3725/60 % 60 = 2 and 3725 % 60 = 5.
        binding.duration.text = getString(R.string.archive_time_format, duration / 3600, duration / 60 % 60, duration % 60)

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.doneButton.setOnClickListener {
            // Turned off before the request so another tap can't start a second export; only the
            // failure branch turns it back on.
            binding.doneButton.isEnabled = false
            binding.loadingIndicator.isVisible = true
            val body = CreateVideoExportBody(
                cameraId = camera.id,
                label = binding.noteEditText.text.toString(),
                startBefore = startTime,
                endAfter = endTime,
                public = !binding.privateSwitch.isChecked
            )
            createVideoExportUseCase(CreateVideoExportUseCase.Params(body), lifecycleScope) {
                binding.loadingIndicator.isVisible = false
                if (it.status == Status.SUCCESS) {
                    created = true
                    dismiss()
                } else {
                    // On failure the dialog stays open with its input kept, so the user can try
                    // again.
                    binding.doneButton.isEnabled = true
                    Toast.makeText(requireContext(), R.string.general_error, Toast.LENGTH_LONG).show()
                }
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window spans the screen's width: wrapped, the layout's 0dp columns fold to nothing.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Runs for every way the dialog closes; a parent that isn't an OnDismissListener, or no parent
     * at all, is simply not told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? OnDismissListener)?.onDismiss(created)
    }

    companion object {
        private const val CAMERA = "CAMERA"
        private const val START_TIME = "START_TIME"
        private const val END_TIME = "END_TIME"

        fun newInstance(camera: Camera, startTime: Long, endTime: Long) = ArchiveCreateFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CAMERA, camera)
                putLong(START_TIME, startTime)
                putLong(END_TIME, endTime)
            }
        }
    }
}
