/*
 * Shows a full-screen, non-draggable bottom sheet where the user switches threshold alerts on or
 * off for one sensor reading type, adjusts the thresholds on a dial and picks contacts to notify.
 * newInstance stores the reading type, sensor and alert config, and onViewCreated builds
 * everything from them. Two switch LiveData values are shared by the list's switch rows and by
 * observers that set the dial's draggable state. Contact choices go to SensorAlertsViewModel,
 * whose results refresh the list and the parent's edit view model. On dismissal the dial's
 * thresholds are compared with the original config, and any change is reported to the parent
 * through AlertSettingCallback.
 */
package com.meltelin.android.sensor.alert.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meltelin.android.R
import com.meltelin.android.contacts.data.Contact
import com.meltelin.android.contacts.view.ContactSelectFragment
import com.meltelin.android.contacts.viewmodel.ContactListViewModel
import com.meltelin.android.databinding.FragmentSensorAlertSettingsBinding
import com.meltelin.android.databinding.ViewBasicCardModalFragmentBinding
import com.meltelin.android.databinding.ViewSensorAlertDialBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.sensor.alert.controller.SensorNotificationController
import com.meltelin.android.sensor.alert.model.AlertSettingsModel
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorEditViewModel
import com.meltelin.android.settings.SettingsDescriptionItem
import com.meltelin.android.settings.SettingsNotificationsItem
import com.meltelin.android.settings.SettingsSingleTitleSwitchItem
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.recycler.groupie.ColorCodedTextsItem
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SensorAlertSettingsFragment :
    VKBottomSheetDialogFragment(),
    FragmentViewBinder<FragmentSensorAlertSettingsBinding> by VFragmentViewBinder(),
    GroupAdapterContextProvider, Injectable, ContactSelectFragment.ContactSelectInterface {

    @Inject
    lateinit var sensorManager: SensorManager

    /**
     * Reads the binding on every access, so it is only usable while the view exists.
     */
    private val contentContainer: ViewBasicCardModalFragmentBinding
        get() = binding.contentContainer

    private val adapter: VGroupAdapter<GroupieViewHolder> by lazy { VGroupAdapter<GroupieViewHolder>(this) }
    private var dialControllerForView: SensorAlertDialController? = null
    /**
     * Inflates the dial into graphViewHolder on first access and caches the controller, so later
     * calls reuse the same dial for the current view.
     */
    private val sensorAlertDialController: SensorAlertDialController
        get() = dialControllerForView ?: run {
            val dialBinding = ViewSensorAlertDialBinding.inflate(
                layoutInflater,
                contentContainer.graphViewHolder,
                true
            )
            SensorAlertDialController(dialBinding, sensorReadingType, vSensorAlertConfig, this, requireContext())
        }.also { dialControllerForView = it }
    /**
     * These are set by newInstance and read from onViewCreated onward, so the fragment must be
     * created through newInstance.
     */
    private var sensorReadingType by argument<SensorReadingType>()
    private var vSensor by argument<VSensor>()
    private var vSensorAlertConfig by argument<VSensorAlertConfig>()

    /**
     * The primary switch tracks the upper threshold and the secondary switch tracks minThreshold.
     * The list's switch rows and the dial observers share these values.
     */
    private val primarySwitchLiveData = MutableLiveData<Boolean>()
    private val secondarySwitchLiveData = MutableLiveData<Boolean>()

    internal val contactListViewModel: ContactListViewModel by viewModels { viewModelFactory }
    private val alertsViewModel: SensorAlertsViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the parent fragment, so configs written here are visible to the parent.
     */
    private val editViewModel: SensorEditViewModel by viewModels({ requireParentFragment() })
    /**
     * First touched in setUpBinding, so it captures the viewLifecycleOwner of the view that exists
     * at that moment.
     */
    private val sensorNotificationController: SensorNotificationController by lazy {
        SensorNotificationController(contactListViewModel, viewLifecycleOwner)
    }
    internal val alertSettingsModel = AlertSettingsModel()

    /**
     * The parent fragment implements this to receive results, and onDismiss only calls
     * onAlertSettingThresholdUpdate.
     */
    interface AlertSettingCallback {

        fun onAlertSettingEnabled(sensorReadingType: SensorReadingType, isEnabled: Boolean)

        fun onAlertSettingThresholdUpdate(
            sensorReadingType: SensorReadingType,
            minThreshold: Double? = null,
            threshold: Double? = null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return onCreateView(
            FragmentSensorAlertSettingsBinding.inflate(
                inflater,
                container,
                false
            ),
            this
        )
    }

    /**
     * setUpBinding must run before updateList, because it gives the switch LiveData their first
     * values before the switch rows are built.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        contentContainer.graphViewHolder.visibility = View.VISIBLE
        setUpBinding()
        setUpList()
        updateList()
        sensorAlertDialController.initialize()
        initializeContacts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached dial so the next view inflates its own dial instead of reusing one
        // bound to the destroyed layout.
        dialControllerForView = null
    }

    /**
     * Example: the config had threshold 30 and no minimum. If both switches are off, the parent
     * gets (null, null). If the primary switch is on and the dial reads 35, the parent gets (null,
     * 35). If the dial still reads 30, nothing is sent.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val oldMinThreshold = vSensorAlertConfig.minThreshold
        val oldMaxThreshold = vSensorAlertConfig.threshold
        // A switch whose LiveData never got a value reads as false here. This applies to the
        // secondary switch outside DUAL mode.
        val primarySwitchState = primarySwitchLiveData.value == true
        val secondarySwitchState = secondarySwitchLiveData.value == true
        val newMaxThreshold = sensorAlertDialController.getNormalThreshold()
        val newMinThreshold = sensorAlertDialController.getNormalMinThreshold()

        // A threshold was set before but both switches are now off: the thresholds get cleared
        val switchStatesChanged =
            if (oldMinThreshold == null && oldMaxThreshold == null || primarySwitchState || secondarySwitchState) {
                false
            } else {
                true
            }

        CrashLogger.log(
            "$LOG_TAG - oldMinThreshold=$oldMinThreshold newMinThreshold=$newMinThreshold " +
                "oldMaxThreshold=$oldMaxThreshold newMaxThreshold=$newMaxThreshold primarySwitchState=$primarySwitchState " +
                "secondarySwitchState=$secondarySwitchState"
        )

        // If the parent does not implement AlertSettingCallback, the safe cast gives null and no
        // update is sent.
        if (switchStatesChanged) {
            (parentFragment as? AlertSettingCallback)?.onAlertSettingThresholdUpdate(
                sensorReadingType,
                null,
                null
            )
        } else if (oldMinThreshold != newMinThreshold || oldMaxThreshold != newMaxThreshold) {
            (parentFragment as? AlertSettingCallback)?.onAlertSettingThresholdUpdate(
                sensorReadingType,
                newMinThreshold,
                newMaxThreshold
            )
        }
    }

    override fun onBottomSheetDialogReady(bottomSheetBehavior: BottomSheetBehavior<*>) {
        super.onBottomSheetDialogReady(bottomSheetBehavior)
        // The sheet cannot be dragged, so it closes through the close button or dismissal.
        bottomSheetBehavior.isDraggable = false
    }

    private fun initializeContacts() {
        // This is tied to the view's lifecycle, so collection runs until the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null emission keeps the previous selection but still rebuilds the list. A non-null
            // list replaces the selection with the users converted to contacts.
            contactListViewModel.selectedOrgUsersFlow.collect {
                it?.let {
                    alertSettingsModel.selectedContacts = it.map { user -> user.toContact() }
                }
                updateList()
            }
        }
    }

    private fun setUpBinding() {
        with(contentContainer) {
            icon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_sensor_small
                )
            )
            CrashLogger.log(
                "$LOG_TAG - ${vSensorAlertConfig.threshold != null || vSensorAlertConfig.minThreshold != null}"
            )
            // SINGLE and NONE seed only the primary switch, so the secondary switch stays without
            // a value in those modes.
            with(sensorReadingType) {
                when (this.dialMode) {
                    SensorReadingType.DialMode.SINGLE, SensorReadingType.DialMode.NONE -> {
                        primarySwitchLiveData.value = vSensorAlertConfig.threshold != null
                    }
                    SensorReadingType.DialMode.DUAL -> {
                        primarySwitchLiveData.value = vSensorAlertConfig.threshold != null
                        secondarySwitchLiveData.value = vSensorAlertConfig.minThreshold != null
                    }
                }
            }

            // Each switch calls enableDraggable with its own position filled and the other passed
            // as null. A LiveData without a value delivers nothing to its observer.
            secondarySwitchLiveData.observe(
                viewLifecycleOwner,
                Observer<Boolean> {
                    sensorAlertDialController.enableDraggable(null, it.isTrue)
                }
            )
            primarySwitchLiveData.observe(
                viewLifecycleOwner,
                Observer<Boolean> {
                    sensorAlertDialController.enableDraggable(it.isTrue, null)
                }
            )
            // Looks up the site through the sensor's device id. When there is no site, the text is
            // set to null.
            topText.text = sensorManager.getSiteBySensorId(vSensor.deviceId)?.name
            bottomText.text =
                getString(R.string.x_alert_settings, getString(sensorReadingType.titleRes))
            closeButton.setOnClickListener { dismiss() }

            // The first config in each emission is pushed to the parent's edit view model. Its
            // usersToNotify list, if present, becomes the selected contacts, and the list is then
            // rebuilt.
            alertsViewModel.notificationLiveData.observe(
                viewLifecycleOwner,
                Observer<List<VSensorAlertConfig>> {
                    it.firstOrNull()?.let { config ->
                        editViewModel.editLiveData.value = config
                    }
                    it.firstOrNull()?.usersToNotify?.let {
                        sensorNotificationController.loadSelectedContacts(it)
                    }
                    updateList()
                }
            )
            sensorNotificationController.initializeContacts()
            // Seeds the selection from the passed config, but only when its user list is
            // non-empty.
            vSensorAlertConfig.usersToNotify?.let { nullSafeList ->
                if (nullSafeList.isNotEmpty()) {
                    sensorNotificationController.loadSelectedContacts(nullSafeList)
                }
            }
        }
    }

    /**
     * Sends the thresholds from the original argument config, not the dial's current values,
     * together with the ids of the chosen contacts.
     */
    override fun onContactSelectConfirmed(selectedContacts: List<Contact>) {
        alertsViewModel.updateNotifications(
            vSensor.deviceId,
            vSensor.organizationId,
            sensorReadingType.paramString,
            vSensorAlertConfig.threshold,
            vSensorAlertConfig.minThreshold,
            selectedContacts.map { it.contactId }
        )
    }

    /**
     * Change animations are turned off so that rebuilding rows in place does not cross-fade them
     * on every update.
     */
    private fun setUpList() {
        with(contentContainer.recycler) {
            adapter = this@SensorAlertSettingsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * Rebuilds the whole list on each call, in this order: the primary switch row, then the
     * secondary switch row (DUAL mode only), the notifications row, an optional description and
     * the alert levels. The result replaces the adapter contents.
     */
    internal fun updateList() {
        with(sensorReadingType) {
            val newList = mutableListOf<Group>()
            var alertTitle = getString(R.string.x_alerts, getString(titleRes))
            // In DUAL mode both switch labels come from getDualAlertLabel, with true for the
            // primary row and false for the secondary row. Both are built from the same base
            // title.
            val primaryAlertTitle = if (dialMode == SensorReadingType.DialMode.DUAL) {
                getDualAlertLabel(requireContext(), alertTitle, true)
            } else {
                alertTitle
            }
            newList.add(
                SettingsSingleTitleSwitchItem(
                    primaryAlertTitle,
                    smallIconRes,
                    primarySwitchLiveData
                )
            )
            if (dialMode == SensorReadingType.DialMode.DUAL) {
                if (dialMode == SensorReadingType.DialMode.DUAL) {
                    alertTitle = getDualAlertLabel(requireContext(), alertTitle, false)
                }
                // Falls back to the primary icon when the reading type has no secondary icon.
                newList.add(
                    SettingsSingleTitleSwitchItem(
                        alertTitle,
                        secondarySmallIconRes ?: smallIconRes,
                        secondarySwitchLiveData
                    )
                )
            }
            val notificationsTitle = getString(R.string.notifications)
            val notificationsSubtext = getString(R.string.notify_when_the_alert_level_is_reached)

            // Any non-null selection uses the model's contact text, even an empty one. Only a null
            // selection shows the default prompt.
            val notificationsDescription =
                alertSettingsModel.selectedContacts?.let {
                    alertSettingsModel.getSelectedContactText(requireContext())
                } ?: getString(R.string.send_alerts_to)

            // Marked enabled only when at least one contact is selected.
            val isNotificationsEnabled =
                alertSettingsModel.selectedContacts?.isNotEmpty() == true

            newList.add(
                SettingsNotificationsItem(
                    notificationsTitle,
                    notificationsSubtext,
                    notificationsDescription,
                    isNotificationsEnabled
                ) {
                    // The picker is a child fragment. This fragment implements
                    // ContactSelectFragment.ContactSelectInterface, whose onContactSelectConfirmed
                    // is defined below.
                    ContactSelectFragment.newInstance(true).show(childFragmentManager, null)
                }
            )

            // The description row is added only when the reading type returns text.
            getDescriptionText(requireContext())?.run {
                newList.add(SettingsDescriptionItem(this))
            }

            // Switches the receiver back to the fragment so that adapter and getAlertLevels refer
            // to the fragment's members inside with(sensorReadingType).
            this@SensorAlertSettingsFragment.run {
                newList.addAll(getAlertLevels())
                adapter.update(newList)
            }
        }
    }

    /**
     * Turns each alert level of the reading type into a colored row that holds its range text and
     * its description text.
     */
    private fun getAlertLevels(): List<BindableItem<*>> {
        return SensorReadingType.getAlertLevels(requireContext(), sensorReadingType).map {
            ColorCodedTextsItem(it.colorRes, getString(it.rangeStringRes), getString(it.textStringRes))
        }
    }

    companion object {

        private const val LOG_TAG = "SensorAlertSettingsFragment"

        fun newInstance(
            sensorReadingType: SensorReadingType,
            vSensor: VSensor,
            vSensorAlertConfig: VSensorAlertConfig
        ): SensorAlertSettingsFragment {
            // Sets the sheet to full screen at a fraction of 1f and skips the collapsed state
            // before storing the three arguments.
            return SensorAlertSettingsFragment().apply {
                fullscreen = true
                fullscreenPercent = 1f
                skipCollapsed = true
                this.sensorReadingType = sensorReadingType
                this.vSensor = vSensor
                this.vSensorAlertConfig = vSensorAlertConfig
            }
        }
    }

    /**
     * Returns null while the fragment is not attached.
     */
    override val providerContext: Context?
        get() = context
}
