/*
 * Builds the settings card for one sensor: a list of rows for its name, site, map location,
 * per-reading alert thresholds and offline-notification contacts, plus a delete action. Data moves
 * one way. The model is seeded from the sensor passed in, and view-model observers and flows write
 * server responses into sensorSettingsModel. Each of those then calls updateAdapter, which
 * rebuilds every row from the model. Edits start in child dialogs shown on childFragmentManager,
 * and their callbacks on this fragment send a change to a view model only when the value differs.
 * Deleting disables the menu button, shows a sticky overlay and decommissions the device; success
 * hides all cards.
 */
package com.meltelin.android.sensor.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.meltelin.android.R
import com.meltelin.android.contacts.data.Contact
import com.meltelin.android.contacts.view.ContactSelectFragment
import com.meltelin.android.contacts.viewmodel.ContactListViewModel
import com.meltelin.android.databinding.CardMenuSensorSettingsBinding
import com.meltelin.android.databinding.FragmentSensorSettingsBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.locationselector.LocationSelectorFragment
import com.meltelin.android.sensor.alert.controller.SensorNotificationController
import com.meltelin.android.sensor.alert.view.SensorAlertSettingsFragment
import com.meltelin.android.sensor.event.TimelineSensorContextCameraEvent
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.model.SensorSettingsModel
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorEditViewModel
import com.meltelin.android.sensor.viewmodel.SensorSettingsViewModel
import com.meltelin.android.settings.CameraSettingsItem
import com.meltelin.android.settings.CameraSettingsLocationItem
import com.meltelin.android.settings.SettingsNotificationsItem
import com.meltelin.android.settings.controller.SettingsMapController
import com.meltelin.android.siteselector.view.SiteSelectorFragment
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.comms.CardActionEvent
import com.meltelin.android.skyline.comms.TimelineOverlayDismissEvent
import com.meltelin.android.skyline.comms.TimelineOverlayEvent
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Location
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.integer.decimalFormat
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.genericinputfragment.GenericInputDialogFragment
import com.meltelin.core_ui.genericinputfragment.GenericInputFragment
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.GroupChildItem
import com.meltelin.core_ui.recycler.groupie.GroupParentItem
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SensorSettingsFragment :
    VKFragment(),
    FragmentViewBinder<FragmentSensorSettingsBinding> by VFragmentViewBinder(),
    Injectable,
    GroupAdapterContextProvider,
    OnMapReadyCallback,
    GenericInputFragment.GenericInputFragmentListener,
    LocationSelectorFragment.LocationSelectorListener,
    SiteSelectorFragment.SiteSelectorListener,
    DeleteSensorFragment.DeleteSensorInterface,
    SensorAlertSettingsFragment.AlertSettingCallback,
    ContactSelectFragment.ContactSelectInterface {

    companion object {
        private const val LOG_TAG = "SensorSettingsFragment"

        /**
         * The sensor is read from the bundle under the EXTRA_VSENSOR name. If it is absent this
         * throws IllegalStateException, so no instance is ever returned without a sensor.
         */
        fun newInstance(bundle: Bundle): SensorSettingsFragment {
            val fragment = SensorSettingsFragment()
            fragment.vSensor = bundle.getParcelable<VSensor>(SkylineNavigator.ArgumentExtra.EXTRA_VSENSOR.name)
                ?: throw IllegalStateException("You must pass sensor to SensorSettingsFragment!")
            return fragment
        }
    }

    /**
     * Non-null only between bindCardMenu and onDestroyView; cardMenuBinding throws
     * NullPointerException outside that window.
     */
    private var _cardMenuBinding: CardMenuSensorSettingsBinding? = null
    private val cardMenuBinding get() = _cardMenuBinding!!

    @Inject
    lateinit var sensorManager: SensorManager

    override val bottomCardDepth: Int = 2
    private val contentBinding get() = binding.cardFragment

    /**
     * installViewModel and alertsViewModel are built by the injected factory, while editViewModel
     * uses the default factory. All three are scoped to this fragment.
     */
    private val installViewModel: SensorSettingsViewModel by viewModels { viewModelFactory }
    internal val alertsViewModel: SensorAlertsViewModel by viewModels { viewModelFactory }
    private val editViewModel: SensorEditViewModel by viewModels()

    internal var vSensor: VSensor by argument()
        private set
    /**
     * Created on first use with this fragment as its GroupAdapterContextProvider, so items get
     * their context through providerContext.
     */
    private val adapter by lazy { VGroupAdapter<GroupieViewHolder>(this) }

    /**
     * The only state updateAdapter reads. It belongs to the fragment instance rather than the
     * view, so values written by observers stay put between rebuilds.
     */
    internal val sensorSettingsModel = SensorSettingsModel()

    /**
     * Lazy with requireContext, so first use must happen while the fragment is attached.
     */
    private val settingsMapController by lazy { SettingsMapController(requireContext()) }

    internal val contactListViewModel: ContactListViewModel by viewModels { viewModelFactory }

    /**
     * Captures viewLifecycleOwner on first use, which must therefore happen while a view exists;
     * initializeContacts and the alert-config flow are the first callers.
     */
    internal val sensorNotificationController by lazy {
        SensorNotificationController(
            contactListViewModel,
            viewLifecycleOwner
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(FragmentSensorSettingsBinding.inflate(inflater, container, false), this)


    /**
     * Observers are registered first, and setUpList then attaches the adapter and seeds the model
     * from vSensor. The last updateAdapter draws the initial rows from that seed before any server
     * response arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeViewModels()
        setUpList()
        bindFragmentContent()
        bindCardMenu()
        updateAdapter()
    }

    /**
     * The sticky dismiss event clears any "deleting" overlay that deleteSensor posted, even when
     * the view goes away before decommissioning finishes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _cardMenuBinding = null
        eventBus.postSticky(TimelineOverlayDismissEvent())
    }

    private fun initializeViewModels() {

        // Only SUCCESS acts; loading and error responses are just logged.
        installViewModel.decommissionLiveData.observe(viewLifecycleOwner, Observer { response ->
            Log.d(LOG_TAG, "decommissionLiveData response=$response")
            when (response.status) {
                Status.SUCCESS -> eventBus.post(CardActionEvent(CardActionEvent.Type.HIDE_ALL))
                else -> Unit
            }
        })

        // A response may list several devices, and only the one whose deviceId matches vSensor is
        // used. If none matches, the name keeps its value, but the rows are still rebuilt for
        // every status.
        installViewModel.nameLiveData.observe(viewLifecycleOwner, Observer { response ->
            Log.d(LOG_TAG, "nameLiveData response=$response")
            when (response.status) {
                Status.SUCCESS -> response.data?.sensorDevice?.find { it.deviceId == vSensor.deviceId }?.let { sensor ->
                    sensorSettingsModel.sensorName = sensor.name
                }
                else -> Unit
            }
            updateAdapter()
        })

        // Besides storing the location, this moves the map with the flag true, whereas onMapReady
        // passes false.
        installViewModel.locationLiveData.observe(viewLifecycleOwner, Observer { response ->
            Log.d(LOG_TAG, "locationLiveData response=$response")
            when (response.status) {
                Status.SUCCESS -> response.data?.sensorDevice?.find { it.deviceId == vSensor.deviceId }?.let { sensor ->
                    sensorSettingsModel.location = sensor.location
                    settingsMapController.updateLocation(sensor.location, true)
                }
                else -> Unit
            }
            updateAdapter()
        })

        // The site is resolved through AppState from the first returned camera group id. With no
        // groups in the response, the previous site stays.
        installViewModel.siteLiveData.observe(viewLifecycleOwner, Observer { response ->
            Log.d(LOG_TAG, "siteLiveData response=$response")
            when (response.status) {
                Status.SUCCESS -> response.data?.cameraGroups?.firstOrNull()?.let { cameraGroup ->
                    sensorSettingsModel.site = AppState.getCameraGroupById(cameraGroup.cameraGroupId)
                }
                else -> Unit
            }
            updateAdapter()
        })

        // Runs only when a current organization is known. Each emitted list is merged into
        // alertConfigs keyed by reading, so readings missing from a response keep their earlier
        // config. Contacts are then reloaded from the usersToNotify of the sensor passed in.
        AppState.currentOrg?.id?.let { orgId ->
            viewLifecycleOwner.lifecycleScope.launch {
                alertsViewModel.getSensorAlertConfigsFlow(
                    orgId,
                    vSensor.deviceId
                ).collect { response ->
                    Log.d(LOG_TAG, "getSensorAlertConfigsFlow response=$response")
                    response.forEach { alertConfig ->
                        sensorSettingsModel.alertConfigs[alertConfig.reading] = alertConfig
                    }
                    // Load contacts after alert configs are updated
                    vSensor.usersToNotify?.let { users ->
                        sensorNotificationController.loadSelectedContacts(users)
                    }
                    updateAdapter()
                }
            }
        }


        // Overwrites the config for the edited reading but does not rebuild, so the new text shows
        // on the next updateAdapter call.
        editViewModel.editLiveData.observe(viewLifecycleOwner, Observer { response ->
            Log.d(LOG_TAG, "editAlertLiveData response=$response")
            sensorSettingsModel.alertConfigs[response.reading] = response
        })

        // Unlike the name and location observers, this takes the first device in the response
        // without matching deviceId. It rebuilds whether or not contacts were present.
        installViewModel.notificationsLiveData.observe(
            viewLifecycleOwner,
            Observer { response ->
                response.data?.sensorDevice?.firstOrNull()?.usersToNotify?.let { usersToNotify ->
                    sensorNotificationController.loadSelectedContacts(usersToNotify)
                }
                updateAdapter()
            })

        // Requests the alert configs under the same organization guard as the flow above. Note
        // that this call passes deviceId before orgId, the reverse of the flow call.
        AppState.currentOrg?.id?.let { orgId ->
            alertsViewModel.getSensorAlertConfigs(
                vSensor.deviceId,
                orgId
            )
        }


        initializeContacts()
    }

    /**
     * Builds the complete item list from sensorSettingsModel on every call and hands it to
     * adapter.update, which diffs it against the current rows. Callers therefore never patch
     * single rows; they change the model and call this.
     */
    internal fun updateAdapter() {
        val items = mutableListOf<Item<*>>()

        // The name, site and location rows appear only when their model value is non-null. Tapping
        // the name opens an input dialog prefilled with the current name, and the result returns
        // through onDone.
        sensorSettingsModel.sensorName?.let { sensorName ->
            items.add(
                CameraSettingsItem(
                    getString(R.string.sensor_name),
                    sensorName,
                    R.drawable.ic_sensor_small
                ) {
                    GenericInputDialogFragment.show(
                        childFragmentManager,
                        R.drawable.ic_product_sensor,
                        R.string.sensor_name,
                        sensorName
                    )
                }
            )
        }

        sensorSettingsModel.site?.let { site ->
            items.add(
                CameraSettingsItem(
                    getString(R.string.site),
                    site.name,
                    R.drawable.ic_card_menu_site
                ) {
                    SiteSelectorFragment.show(childFragmentManager, site)
                }
            )
        }

        sensorSettingsModel.location?.let { location ->
            items.add(
                CameraSettingsLocationItem(
                    childFragmentManager,
                    this,
                    location.label
                ) {
                    LocationSelectorFragment.show(childFragmentManager, location)
                }
            )
        }

        // The alert header is always added, even when no configs have loaded, and the child rows
        // follow beneath it.
        val alertSettings = GroupParentItem(
            R.drawable.ic_events_small,
            getString(R.string.sensor_alerts),
            getString(R.string.get_notified_when_sensor_readings_reach_a_certain_level)
        )
        items.add(alertSettings)

        val context = requireContext()
        // Each reading type gets a row. A missing config, or one where both thresholds are null,
        // shows no_alert_set. Otherwise threshold comes first, then minThreshold, joined with ",
        // ". For example, a non-decimal type with thresholds 80.9 and 20.0 becomes
        // getDisplayText("80") and getDisplayText("20"), because toInt truncates.
        SensorReadingType.SORTED_ALERT_LIST.forEachIndexed { index, readingType ->
            val alertSettingDisplayText =
                sensorSettingsModel.alertConfigs[readingType.paramString]?.let { alertConfig ->
                    val (threshold, minThreshold) = alertConfig.getLocalizedThresholds(context)
                    if (threshold == null && minThreshold == null) {
                        getString(R.string.no_alert_set)
                    } else {
                        val thresholdTexts = mutableListOf<String>()
                        threshold?.let {
                            thresholdTexts.add(
                                readingType.getDisplayText(
                                    requireContext(),
                                    if (readingType.decimalValue) it.decimalFormat() else it.toInt().toString()
                                )
                            )
                        }
                        minThreshold?.let {
                            thresholdTexts.add(
                                readingType.getDisplayText(
                                    requireContext(),
                                    if (readingType.decimalValue) it.decimalFormat() else it.toInt().toString()
                                )
                            )
                        }
                        thresholdTexts.joinToString(", ")
                    }
                } ?: getString(R.string.no_alert_set)
            items.add(
                GroupChildItem(
                    readingType.smallIconRes,
                    getString(readingType.getLocalizedTitleRes(context)),
                    alertSettingDisplayText,
                    index == SensorReadingType.SORTED_ALERT_LIST.size - 1
                ) {
                    // Tapping does nothing until a config for this reading has been loaded,
                    // because the dialog needs the existing config.
                    sensorSettingsModel.alertConfigs[readingType.paramString]?.let { config ->
                        SensorAlertSettingsFragment.newInstance(
                            readingType,
                            vSensor,
                            config
                        ).show(
                            childFragmentManager, null
                        )
                    }
                }
            )
        }

        // The row is shown as set when at least one contact is selected. allowEmptySubmission lets
        // the user confirm an empty selection to clear all contacts.
        items.add(
            SettingsNotificationsItem(
                getString(R.string.offline_notifications),
                getString(R.string.users_to_notify_when_this_device_is_offline),
                sensorSettingsModel.getSelectedContactText(requireContext()),
                sensorSettingsModel.selectedContacts.orEmpty().isNotEmpty()
            ) {
                ContactSelectFragment.newInstance(
                    allowEmptySubmission = true,
                ).show(childFragmentManager, null)
            })

        adapter.update(items)
    }

    private fun setUpList() {
        contentBinding.recycler.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = this@SensorSettingsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // The seed comes from the passed sensor, except for the site, which is looked up through
        // SensorManager by deviceId. Observers replace these values later.
        sensorSettingsModel.sensorName = vSensor.name
        sensorSettingsModel.site = sensorManager.getSiteBySensorId(vSensor.deviceId)
        sensorSettingsModel.location = vSensor.location
    }

    private fun bindFragmentContent() {
        contentBinding.cameraName.apply {
            text = vSensor.name
        }

        contentBinding.title.setText(R.string.sensor_settings)
        contentBinding.deviceIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_product_sensor
            )
        )
    }

    private fun bindCardMenu() {
        val cardMenuContainer = contentBinding.cardMenuContainer
        _cardMenuBinding = CardMenuSensorSettingsBinding.inflate(
            layoutInflater,
            cardMenuContainer,
            true
        )

        cardMenuBinding.cardMenuDelete.setDebouncingOnClickListener {
            launchDeleteSensorFragment()
        }
    }

    private fun launchDeleteSensorFragment() {
        // The prompt is the delete action text, a space, the sensor name and a question mark.
        // Confirming calls back onDeleteSensor.
        DeleteSensorFragment.newInstance(getString(R.string.action_delete) + " " + vSensor.name + "?")
            .show(childFragmentManager, null)
    }

    /**
     * The timeline event and the sticky overlay are posted before decommissioning starts. The
     * overlay is cleared by onDestroyView, and success hides all cards through the decommission
     * observer.
     */
    private fun deleteSensor(deviceId: String) {
        eventBus.post(
            TimelineSensorContextCameraEvent(false, null)
        )
        eventBus.postSticky(
            TimelineOverlayEvent(
                R.drawable.ic_delete,
                getString(R.string.deleting),
                background = R.color.grey_level_0
            )
        )
        installViewModel.decommission(deviceId)
    }

    /**
     * Returns null when the fragment is detached, rather than throwing as requireContext would.
     */
    override val providerContext: Context?
        get() = context

    /**
     * A location may have been stored before the map was ready, so the current model location is
     * applied once the map arrives.
     */
    override fun onMapReady(map: GoogleMap) {
        settingsMapController.onMapReady(map)

        sensorSettingsModel.location?.let { location ->
            settingsMapController.updateLocation(location, false)
        }
    }

    // Text Input Callback
    override fun onDone(newText: String) {
        // Skips the request when the name is unchanged. The model itself is updated only when
        // nameLiveData reports success.
        if (sensorSettingsModel.sensorName != newText) {
            installViewModel.updateName(vSensor.deviceId, newText)
        }
    }

    // Location Selector Callback
    override fun onLocationSelected(location: Location) {
        // Like onDone, this sends nothing for an equal location and relies on locationLiveData to
        // update the model and the map.
        if (sensorSettingsModel.location != location) {
            installViewModel.updateLocation(vSensor.deviceId, location)
        }
    }

    override fun onSiteSelectorDismiss(site: CameraGroup?) {
        // Compares ids, so null to null sends nothing. Both the old and the new id are passed so
        // the site change can be made on both groups.
        if (sensorSettingsModel.site?.id != site?.id) {
            installViewModel.updateSite(vSensor.deviceId, sensorSettingsModel.site?.id, site?.id)
        }
    }

    override fun onDeleteSensor() {
        // Disabled before deleting so a second confirmation cannot start another decommission.
        cardMenuBinding.cardMenuDelete.isEnabled = false
        deleteSensor(vSensor.deviceId)
    }

    /**
     * Only logs; enabling is not forwarded anywhere from here.
     */
    override fun onAlertSettingEnabled(sensorReadingType: SensorReadingType, isEnabled: Boolean) {
        Log.d(LOG_TAG, "sensorReadingType=${sensorReadingType.name} onAlertSettingEnable=$isEnabled")
    }

    override fun onAlertSettingThresholdUpdate(
        sensorReadingType: SensorReadingType,
        minThreshold: Double?,
        threshold: Double?
    ) {
        Log.d(
            LOG_TAG,
            "sensorReadingType=${sensorReadingType.name} onAlertSettingThresholdUpdate: minThreshold=$minThreshold threshold=$threshold"
        )
        // The organization comes from vSensor, not AppState. Note that threshold is passed before
        // minThreshold here, the reverse of the callback's parameter order.
        alertsViewModel.configSensorAlertsSerializeNull(
            vSensor.deviceId,
            vSensor.organizationId,
            sensorReadingType.paramString,
            threshold,
            minThreshold
        )
    }

    /**
     * The controller is initialized before collecting, and each emission of selected org users is
     * converted to Contact. A null emission keeps the previous contacts but still rebuilds the
     * rows.
     */
    private fun initializeContacts() {
        // Initialize contact data
        sensorNotificationController.initializeContacts()

        // Observe selected contacts - transform VOrgUser to Contact
        viewLifecycleOwner.lifecycleScope.launch {
            contactListViewModel.selectedOrgUsersFlow.collect { selectedOrgUsers ->
                selectedOrgUsers?.let { users ->
                    sensorSettingsModel.selectedContacts = users.map { it.toContact() }
                }
                updateAdapter()
            }
        }
    }

    /**
     * Only contact ids are sent. The model's contacts change later through the notification and
     * selected-user observers, not here.
     */
    override fun onContactSelectConfirmed(selectedContacts: List<Contact>) {
        installViewModel.updateUsersToNotify(
            vSensor.deviceId,
            selectedContacts.map { contact -> contact.contactId }
        )
    }
}
