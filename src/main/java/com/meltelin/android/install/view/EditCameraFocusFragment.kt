package com.meltelin.android.install.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentEditCameraZoomFocusBinding
import com.meltelin.android.install.viewmodel.CameraInstallViewModel
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status

/**
 * Moves the focus motor of the camera being edited. The slider spans the motor's range as the
 * camera reports it; letting go of the slider sends that step.
 */
class EditCameraFocusFragment : VKFragment() {

    private val cameraInstallViewModel: CameraInstallViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEditCameraZoomFocusBinding.inflate(inflater, container, false)
        binding.title.setText(R.string.edit_camera_focus)
        val slider = binding.root.findViewById<SeekBar>(R.id.position_slider)
        var low = 0

        cameraInstallViewModel.getCameraMotorStatusLiveData().observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it.status == Status.LOADING
            it.data?.motors?.focus?.let { focus ->
                low = focus.low
                slider.max = focus.high - focus.low
                slider.progress = focus.value - focus.low
            }
        }
        cameraInstallViewModel.getManualFocusStateLiveData().observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it.status == Status.LOADING
            if (it.status == Status.ERROR) {
                Toast.makeText(requireContext(), R.string.general_error, Toast.LENGTH_LONG).show()
            }
        }
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                cameraInstallViewModel.commitCameraFocus(low + seekBar.progress)
            }
        })
        cameraInstallViewModel.fetchCameraMotorStatus()
        return binding.root
    }

    companion object {
        fun newInstance(args: Bundle) = EditCameraFocusFragment().apply { arguments = args }
    }
}
