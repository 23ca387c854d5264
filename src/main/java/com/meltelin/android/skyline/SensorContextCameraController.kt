/*
 * Lets the user pick one context camera for the current sensor through a camera filter dialog. The
 * button opens CameraFilterFragment with this controller as its listener. The applied choice comes
 * back through onCameraFilterApply, which posts EventBus events and pushes a SitesItemEvent for
 * SensorDetailsFragment to the view model. It then saves the choice through the use case. If
 * setCurrentSensor has not set a sensor first, the choice is dropped.
 */
package com.meltelin.android.skyline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meltelin.android.R
import com.meltelin.android.databinding.LayoutTimelineSensorContextCameraBinding
import com.meltelin.android.sensor.event.SensorContextCameraSelectedEvent
import com.meltelin.android.sensor.event.TimelineSensorContextCameraEvent
import com.meltelin.android.sites.comms.SitesItemEvent
import com.meltelin.android.sites.filter.CameraFilterConfig
import com.meltelin.android.sites.filter.CameraFilterFragment
import com.meltelin.android.sites.filter.CameraFilterListener
import com.meltelin.android.sites.filter.CameraFilterState
import com.meltelin.android.skyline.viewmodel.SkylineViewModel
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.core_infra.sensors.domain.SensorContextCameraUseCase
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class SensorContextCameraController(
    val binding: LayoutTimelineSensorContextCameraBinding,
    val childFragmentManager: FragmentManager,
    private val contextCameraUseCase: SensorContextCameraUseCase,
    private val coroutineScope: CoroutineScope,
    private val skylineViewModel: SkylineViewModel,
) : CameraFilterListener {

    /**
     * Null makes every applied selection a no-op.
     */
    private var currentSensor: VSensor? = null

    init {
        // The debounced click opens the picker with no camera preselected.
        binding.sensorContextCameraButton.setDebouncingOnClickListener(1000L) {
            showCameraSelector(null)
        }
    }

    fun setCurrentSensor(sensor: VSensor?) {
        currentSensor = sensor
    }

    fun showSensorContextCamera(isVisible: Boolean) {
        binding.root.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * listOfNotNull turns a null id into an empty preselection.
     */
    fun showCameraSelector(cameraId: String?) {
        val cameraFilterFragment =
            CameraFilterFragment
                .newInstance(
                    CameraFilterState(listOfNotNull(cameraId)),
                    CameraFilterConfig(
                        true,
                        true,
                        R.string.clear_context_camera,
                        R.string.select_context_camera
                    )
                )
        cameraFilterFragment.setCameraFilterListener(this)
        cameraFilterFragment.show(childFragmentManager, "sensor_context_camera_picker")
    }

    /**
     * Only the first selected id is used; an empty list gives null, which clears the context
     * camera.
     */
    override fun onCameraFilterApply(selectedCameraIds: List<String>) {
        setCamera(selectedCameraIds.firstOrNull())
    }

    private fun setCamera(cameraId: String?) {
        // Returns silently without a sensor or a current org, so nothing is posted, shown or
        // saved.
        val sensor = currentSensor ?: return
        val sensorId = sensor.deviceId
        val orgId = AppState.currentOrgId ?: return
        val camera = cameraId?.let { id -> AppState.getCameraById(id) }
        EventBus.getDefault().post(SensorContextCameraSelectedEvent(camera, sensor))
        displayContextCamera(camera, sensor)

        // The UI and events are updated before the save is started in the given scope; its result
        // is not observed here.
        contextCameraUseCase.invoke(
            SensorContextCameraUseCase.Params(sensorId, cameraId, orgId),
            coroutineScope
        )
    }

    private fun displayContextCamera(camera: Camera?, sensor: VSensor) {
        val bundle = Bundle().apply {
            putParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name, camera)
            putBoolean("SCROLL_TO_ITEM", false)
            putBoolean("COLLAPSE_CARD", false)
        }

        skylineViewModel.sitesItemEvent.value =
            SitesItemEvent(
                bundle,
                "SensorDetailsFragment"
            )
        // The first argument is true when the context camera was cleared.
        EventBus.getDefault().post(TimelineSensorContextCameraEvent(camera == null, sensor))
    }
}
