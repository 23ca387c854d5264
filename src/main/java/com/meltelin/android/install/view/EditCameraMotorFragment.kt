/*
 * Asks the shared CameraInstallViewModel for the motor status each time the view is built. It maps
 * the chosen motor's low to high range onto the slider's 0 to max scale. Two streams set the same
 * progress bar, the motor status and the subclass's commit state, so whichever reported last
 * decides it. Only letting go of the slider sends a position; dragging alone sends nothing.
 */
package com.meltelin.android.install.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentEditCameraZoomFocusBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.viewmodel.CameraInstallViewModel
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.model.Motors
import com.meltelin.cameras.model.MotorValues

/**
 * Moves one motor of the camera being edited, on the card over the edit card. The slider spans
 * the motor's range as the camera reports it; letting go of the slider sends that step.
 * [EditCameraZoomFragment] and [EditCameraFocusFragment] name the motor, the title and the request.
 */
abstract class EditCameraMotorFragment : VKFragment(), Injectable {

    override val bottomCardDepth = 2

    /**
     * activityViewModels gives the instance held by the activity, not one per fragment.
     */
    protected val cameraInstallViewModel: CameraInstallViewModel by activityViewModels { viewModelFactory }

    abstract val titleRes: Int
    abstract fun motor(motors: Motors): MotorValues
    abstract fun stateLiveData(): LiveData<LiveDataWrapper<Any?>>
    abstract fun commit(position: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEditCameraZoomFocusBinding.inflate(inflater, container, false)
        binding.title.setText(titleRes)
        val slider = binding.root.findViewById<SeekBar>(R.id.position_slider)
        // The motor's low end, which slider position 0 stands for; the release handler adds it
        // back. It stays 0 until a status with motors arrives.
        var low = 0

        cameraInstallViewModel.getCameraMotorStatusLiveData().observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it.status == Status.LOADING
            it.data?.motors?.let(::motor)?.let { motor ->
                low = motor.low
                // For example, low 100, high 600 and value 350 give max 500 and progress 250;
                // releasing at 300 then commits 400.
                slider.max = motor.high - motor.low
                slider.progress = motor.value - motor.low
            }
        }
        stateLiveData().observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it.status == Status.LOADING
            // Only a toast; the slider is left where the user put it.
            if (it.status == Status.ERROR) {
                Toast.makeText(requireContext(), R.string.general_error, Toast.LENGTH_LONG).show()
            }
        }
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                commit(low + seekBar.progress)
            }
        })
        cameraInstallViewModel.fetchCameraMotorStatus()
        return binding.root
    }
}
