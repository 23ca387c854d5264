/*
 * Gathers devices to be installed, either from a whole order or from single scanned serials, into
 * one serial-ordered set and publishes it to the UI with the chosen site and location through
 * LiveData. setSite and setLocation apply those choices to the pending items, and names come from
 * getPreferredName and getNextName, which count existing cameras and listed products. Activation
 * is three separate steps: initializeProducts, initializeSensors and claimCurrentLicense, each
 * writing its own LiveData, which addDeviceStatusLiveData folds into one status. The products set
 * is shared, mutable state that is changed in place, and each change re-posts the same set as a
 * success. Every write uses LiveData.value, so callers must stay on the main thread.
 */
package com.meltelin.android.install.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.install.adapter.ProductListType
import com.meltelin.android.install.data.BatchInitializeDeviceResponse
import com.meltelin.android.install.data.CameraInformation
import com.meltelin.android.install.data.ClaimLicense
import com.meltelin.android.install.data.CommissionType
import com.meltelin.android.install.data.DeviceInformation
import com.meltelin.android.install.data.LicenceInformation
import com.meltelin.android.install.data.OrderInformation
import com.meltelin.android.install.data.ProductInformation
import com.meltelin.android.install.data.Sku
import com.meltelin.android.install.domain.BatchInitializeUseCase
import com.meltelin.android.install.domain.ClaimLicenseUseCase
import com.meltelin.android.install.domain.DeviceInformationUseCase
import com.meltelin.android.install.domain.OrderInformationUseCase
import com.meltelin.android.install.helper.AddDeviceUtils
import com.meltelin.android.install.helper.DummyOrderGenerator
import com.meltelin.android.sites.comms.UpdateGroupsEvent
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.CameraLocationModel
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Location
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.sensors.api.SensorCommissionRequest
import com.meltelin.core_infra.sensors.api.SensorCommissionResponse
import com.meltelin.core_infra.sensors.api.SensorInformation
import com.meltelin.core_infra.sensors.domain.CommissionSensorChimneyUseCase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorRepository
import java.util.TreeSet
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ProductViewModel @Inject constructor(
    appDataUseCase: AppDataUseCase,
    val sensorRepository: SensorRepository,
    private val sensorManager: SensorManager
) : ViewModel() {

    /**
     * Dummy orders are only used when this is true and the order number matches the fixed value
     * checked in isDummyOrderEnabled.
     */
    private var isDebug: Boolean = false

    // Ordered by serial number
    val products = TreeSet<ProductInformation>(Comparator { first, second ->
        compareValues(first.serialNumber, second.serialNumber)
    })
    /**
     * Used only after a successful camera batch initialization, to refresh site data so the new
     * cameras appear.
     */
    val appInitRefresherViewModel: AppInitRefresherViewModel = AppInitRefresherViewModel(appDataUseCase)

    private val siteLiveData = MutableLiveData<CameraGroup>()
    private val productsLiveData = MutableLiveData<LiveDataWrapper<TreeSet<ProductInformation>>>()
    private val licensesLiveData = MutableLiveData<LicenceInformation?>()
    private val deviceInformationLiveData = MutableLiveData<LiveDataWrapper<DeviceInformation>>()
    val locationLiveData: MutableLiveData<Location> by lazy { MutableLiveData<Location>() }
    private val batchInitializeLiveData = MutableLiveData<LiveDataWrapper<BatchInitializeDeviceResponse>>()
    val sensorInitializeLiveData = MutableLiveData<LiveDataWrapper<List<SensorCommissionResponse>>>()
    private val licenseClaimLiveData = MutableLiveData<LiveDataWrapper<Any>>()

    /**
     * The defer-update choice is copied into every CameraInformation sent by initializeProducts.
     */
    private val deferUpdateLiveData: MutableLiveData<Boolean> = MutableLiveData(DEFAULT_DEFER_UPDATE)

    private val deviceInformationUseCase by lazy { DeviceInformationUseCase() }
    private val orderInformationUseCase by lazy { OrderInformationUseCase() }
    private val batchInitializeUseCase by lazy { BatchInitializeUseCase() }
    private val claimLicenseUseCase by lazy { ClaimLicenseUseCase() }

    // Combines the batch initialization, license claim and sensor initialization results.
    val addDeviceStatusLiveData: LiveData<LiveDataWrapper<Any>> by lazy {
        // The sources are passed in a fixed order: batch result, license claim, then sensor
        // result.
        getMediatorLiveData(batchInitializeLiveData, licenseClaimLiveData, sensorInitializeLiveData)
    }

    /**
     * Starts with a site the user administers. It prefers the first one whose name contains
     * NEWLY_ADDED (ignoring case), falls back to the first admin site, and leaves the site unset
     * if there is none. The false flag only sets siteLiveData, since the product set is still
     * empty here.
     */
    init {
        AppState.currentCameraGroups.filter {
            AdminCache.isSiteAdmin(it).isAdmin
        }.run {
            firstOrNull {
                it.name?.contains(NEWLY_ADDED, true) == true
            } ?: firstOrNull()
        }?.run { setSite(this, false) }
    }

    fun getSiteLiveData(): MutableLiveData<CameraGroup> {
        return siteLiveData
    }

    fun getProductsLiveData(): MutableLiveData<LiveDataWrapper<TreeSet<ProductInformation>>> {
        return productsLiveData
    }

    fun getLicensesLiveData(): MutableLiveData<LicenceInformation?> {
        return licensesLiveData
    }

    fun getDeviceInformationLiveData(): MutableLiveData<LiveDataWrapper<DeviceInformation>> {
        return deviceInformationLiveData
    }

    fun getBatchInitializeLiveData(): MutableLiveData<LiveDataWrapper<BatchInitializeDeviceResponse>> {
        return batchInitializeLiveData
    }

    fun getDeferUpdateLiveData(): MutableLiveData<Boolean> {
        return deferUpdateLiveData
    }

    /**
     * Only items that are not yet activated and whose model is installable take the new location.
     * The set is re-posted so observers redraw.
     */
    fun setLocation(location: Location, updateProducts: Boolean) {
        locationLiveData.value = location

        if (updateProducts) {
            products.forEach {
                if (!it.itemAlreadyActivated && AddDeviceUtils.isInstallable(it.deviceModel)) {
                    it.location = location
                }
            }

            productsLiveData.value = LiveDataWrapper.success(products)
        }
    }

    /**
     * Every item gets the new site, even activated ones, but only pending installable items are
     * renamed. Passing ignoreExisting = true makes getNextName build a new name for the new site
     * instead of returning the item's current name.
     */
    fun setSite(site: CameraGroup, updateProducts: Boolean) {
        siteLiveData.value = site

        if (updateProducts) {
            products.forEach {
                it.site = site

                if (!it.itemAlreadyActivated && AddDeviceUtils.isInstallable(it.deviceModel)) {
                    it.name = getNextName(getPreferredName(site.name, it.deviceModel.label), it.serialNumber, true)
                }
            }

            productsLiveData.value = LiveDataWrapper.success(products)
        }
    }

    /**
     * Mirrors the success branch of addProducts, using a generated order instead of a network
     * response.
     */
    private fun addDummyProducts(location: Location?, site: CameraGroup?) {
        val information = DummyOrderGenerator.getDummyOrderInformation(orgId = AppState.currentOrg?.id)
        information.devices.forEach {
            val isInstallable = AddDeviceUtils.isInstallable(it.skuValue)
            val isActivated = it.registered
            // Registered devices are marked AlreadyInitialized and get no name. Non-installable
            // devices get no site, so later steps leave them out.
            products.add(ProductInformation(it.serialNumber, it.deviceType, it.skuValue,
                    if (it.registered) CommissionType.AlreadyInitialized else CommissionType.None,
                    location, if (isInstallable) site else null,
                    if (isInstallable && !isActivated) getNextName(getPreferredName(site?.name, it.skuValue.label), it.serialNumber, false)
                    else null,
                    itemAlreadyActivated = it.registered))
        }

        licensesLiveData.value = LicenceInformation(information.licenseKeyItems, information.licenseKey, information.getLicenseType(), information.isClaimed, information.organizationId)
        productsLiveData.value = LiveDataWrapper.success(products)
    }

    private fun isDummyOrderEnabled(orderNumber: String?): Boolean {
        return ("V00-0000-0000" == orderNumber) && isDebug
    }

    /**
     * Resets all order state (license, product set, loading status) before the lookup, so a failed
     * lookup leaves an empty list. The location and site are read once here and applied to every
     * device in the order.
     */
    fun addProducts(orderNumber: String) {
        CrashLogger.log("ProductViewModel - addProducts=$orderNumber")

        val location = locationLiveData.value
        val site = siteLiveData.value
        licensesLiveData.value = null
        productsLiveData.value = LiveDataWrapper.loading()
        products.clear()

        if (isDummyOrderEnabled(orderNumber)) {
            addDummyProducts(location, site)
            return
        }

        orderInformationUseCase(OrderInformationUseCase.Params(orderNumber), viewModelScope) {
            // If the call succeeds with no data, it.data?.run yields null, so productsLiveData is
            // set to null rather than to a wrapper.
            productsLiveData.value = when (it.status) {
                Status.SUCCESS -> {
                    it.data?.run {
                        devices.forEach { device ->
                            val isInstallable = AddDeviceUtils.isInstallable(device.skuValue)
                            val isActivated = device.registered
                            products.add(ProductInformation(device.serialNumber, device.deviceType, device.skuValue,
                                    if (device.registered) CommissionType.AlreadyInitialized else CommissionType.None,
                                    location, if (isInstallable) site else null,
                                    if (isInstallable && !isActivated) getNextName(getPreferredName(site?.name, device.skuValue.label), device.serialNumber, false)
                                    else null,
                                    itemAlreadyActivated = device.registered))
                        }

                        // License details come from the same order response and are used later by
                        // claimCurrentLicense.
                        licensesLiveData.value = LicenceInformation(licenseKeyItems, licenseKey, getLicenseType(), isClaimed, organizationId)
                        LiveDataWrapper.success(products)
                    }
                }
                Status.ERROR -> {
                    LiveDataWrapper.error()
                }
                Status.LOADING -> {
                    LiveDataWrapper.loading()
                }
            }
        }
    }

    /**
     * Looks up one serial and merges it into the existing set, unlike addProducts, which replaces
     * the set. shouldAddRegisteredDevices lets devices that are already activated be listed too.
     */
    fun addProduct(serialNumber: String, shouldAddRegisteredDevices: Boolean = false) {
        val location = locationLiveData.value
        val selectedSite = siteLiveData.value

        productsLiveData.value = LiveDataWrapper.loading()
        deviceInformationLiveData.value = LiveDataWrapper.loading()

        deviceInformationUseCase(DeviceInformationUseCase.Params(serialNumber), coroutineScope = viewModelScope) {
            // On error, products is set to error and nothing is added, because the status checks
            // below all require SUCCESS.
            if (it.status == Status.ERROR) {
                productsLiveData.value = LiveDataWrapper.error()
            }

            // A successful lookup that reports InvalidQR or NotInstallableOnMobile adds nothing,
            // and existingRegisteredDevice stays false.
            val existingRegisteredDevice = if (it.status == Status.SUCCESS && !listOf(CommissionType.InvalidQR, CommissionType.NotInstallableOnMobile).contains(it.data?.id)) {
                it.data?.let { data ->
                    addProduct(serialNumber, data, location, selectedSite, shouldAddRegisteredDevices)
                } ?: false
            } else false

            // Covers successes where the private addProduct posted nothing, for example an
            // activated device with shouldAddRegisteredDevices false. This moves the list out of
            // its loading state.
            if (it.status == Status.SUCCESS && productsLiveData.value?.status == Status.LOADING) {
                productsLiveData.value = LiveDataWrapper.success(products)
            }

            // Setting up LiveData for UI
            it.data?.itemAlreadyExists = existingRegisteredDevice
            // Active observers receive the lookup result first, including the itemAlreadyExists
            // flag. The line after that immediately replaces it with an empty success, so an
            // observer that subscribes later only sees the empty value.
            deviceInformationLiveData.value = it

            deviceInformationLiveData.value = LiveDataWrapper.success(null)
        }
    }

    /**
     * For example, site "Lobby" and model label "Camera" give "Lobby Camera"; with no site the
     * prefix is NEWLY_ADDED.
     */
    private fun getPreferredName(siteName: String?, modelName: String): String {
        return (siteName ?: NEWLY_ADDED) + " " + modelName
    }

    /**
     * Returns an existing name for this serial if one is found. Otherwise it returns preferredName
     * with a counter that is one above the highest counter already in use. Example: existing names
     * "Lobby Camera" and "Lobby Camera (2)" give maxCount 1, then 3, so the result is "Lobby
     * Camera (3)". With no match, the plain preferredName is returned.
     */
    private fun getNextName(preferredName: String, serialNumber: String?, ignoreExisting: Boolean = false): String {
        var maxCount = 0

        val cameras = AppState.getCurrentCameras()

        // forEach is inline, so return name exits getNextName itself. A camera already registered
        // with this serial keeps its current name.
        cameras.forEach {
            val name = it.name
            if (name != null) {
                try {
                    if (it.serialNumber == serialNumber && !name.isNullOrBlank()) {
                        return name
                    }

                    if (name == preferredName) {
                        maxCount = max(1, maxCount)
                    } else if (name.startsWith(preferredName)) {
                        // For "Lobby Camera (2)", start is the index just after "(" and end is the
                        // index of ")", so the substring is "2". A ")" before "(" makes substring
                        // throw, and the catch below skips that name.
                        val start = name.indexOf("(") + 1
                        val end = name.indexOf(")")

                        if (start < 0 || name.length < start || end < 0 || name.length < end) {
                            // This returns from the lambda only, so the loop moves on to the next
                            // name.
                            return@forEach
                        }

                        // Text between the brackets that is not a number gives null and does not
                        // raise the counter.
                        val count = name.substring(start,end).toIntOrNull()

                        if (count != null) {
                            maxCount = max(count + 1, maxCount)
                        }
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // Malformed counter suffix; skip this name
                }
            }
        }

        // Pending items in the list are counted too, so two devices added in one session do not
        // get the same name.
        products.forEach {
            val existingName = it.name
            // With ignoreExisting false, an item already listed under this serial keeps its name.
            // With true, the name is rebuilt, though the item's own name still counts toward
            // maxCount.
            if (it.serialNumber == serialNumber && !existingName.isNullOrBlank() && !ignoreExisting) {
                return existingName
            }

            val name = it.name
            if (name != null) {
                try {
                    when {
                        name == preferredName -> {
                            maxCount = max(1, maxCount)
                        }

                        name.startsWith(preferredName) -> {
                            val start = name.indexOf("(") + 1
                            val end = name.indexOf(")")

                            if (start < 0 || name.length < start || end < 0 || name.length < end) {
                                return@forEach
                            }

                            val count = name.substring(start,end).toIntOrNull()

                            if (count != null) {
                                maxCount = max(count + 1, maxCount)
                            }
                        }
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // Malformed counter suffix; skip this name
                }
            }
        }

        return preferredName + (if (maxCount > 0) " ($maxCount)" else "")
    }

    /**
     * Returns true only when an item with the same serial was already in the set and has been
     * replaced.
     */
    private fun addProduct(serialNumber: String, deviceInformation: DeviceInformation, location: Location?, site: CameraGroup?, shouldAddRegisteredDevices: Boolean): Boolean {
        var existingRegisteredDevice = false
        // Either flag marks the device as activated, so both kinds are skipped by
        // initializeProducts and initializeSensors.
        val alreadyActivated = deviceInformation.registered.isTrue() || deviceInformation.id == CommissionType.AlreadyInitialized

        if (shouldAddRegisteredDevices || !alreadyActivated) {
            // A missing model number is passed to Sku.getSku as -1.
            val sku = Sku.getSku(deviceInformation.modelNumber?.toInt() ?: -1, deviceInformation.deviceType)
            // The name is computed before the old entry is removed, so a re-scanned serial keeps
            // the name it already had in the list.
            val name = getNextName(getPreferredName(site?.name, sku.label), serialNumber, false)
            val product = products.find { it.serialNumber == serialNumber }

            if (product != null) {
                products.remove(product)
                existingRegisteredDevice = true
            }

            // A missing commission id is stored as NotInstallableOnMobile.
            products.add(ProductInformation(serialNumber, deviceInformation.deviceType, sku,
                    deviceInformation.id ?: CommissionType.NotInstallableOnMobile, location, site, name,
                    itemAlreadyActivated = alreadyActivated))
            productsLiveData.value = LiveDataWrapper.success(products)
        }

        return existingRegisteredDevice
    }

    /**
     * Sends every pending sensor that has both a site id and a location. Sensors missing either
     * are dropped without notice.
     */
    fun initializeSensors() {
        if (!AddDeviceUtils.isInstallable(ProductListType.Sensors)) {
            // Posting success here, and when nothing qualifies, lets the merged status finish
            // without a sensor step.
            sensorInitializeLiveData.value = LiveDataWrapper.success(null)
            return
        }

        try {
            viewModelScope.launch {
                val sensorInformation = products.filter { !it.itemAlreadyActivated && it.deviceModel.isSensor  }.mapNotNull { product ->
                    product.site?.id?.let { siteId ->
                        product.location?.let { location ->
                            SensorInformation(product.serialNumber, product.name, siteId,
                                    CameraLocationModel("", location.label, location.latitude, location.longitude))
                        }
                    }
                }

                if (sensorInformation.isEmpty()) {
                    sensorInitializeLiveData.value = LiveDataWrapper.success(null)
                } else {
                    // The use case result, success or error, goes straight to
                    // sensorInitializeLiveData and from there into addDeviceStatusLiveData.
                    sensorInitializeLiveData.value = CommissionSensorChimneyUseCase(sensorManager, sensorRepository)(
                            AppState.currentOrg?.id, sensorInformation)
                }
            }
        } catch (e: Exception) {
            sensorInitializeLiveData.value = LiveDataWrapper.success(null)
        }
    }

    /**
     * Does nothing, and posts no status, when there is no current organization. Only pending
     * cameras are sent; sensors go through initializeSensors.
     */
    fun initializeProducts() {
        AppState.currentOrg?.run {
            batchInitializeLiveData.value = LiveDataWrapper.loading()

            val cameraInformation = products.filter { !it.itemAlreadyActivated && it.deviceModel.isCamera }.map { product ->
                CameraInformation(product.serialNumber, product.name, product.site?.id,
                        product.location?.run { CameraLocationModel("", label, latitude, longitude) },
                        deferUpdateLiveData.value.isTrue())
            }

            if (cameraInformation.isEmpty()) {
                // With no cameras to send, an empty response is posted as success so the merged
                // status can still complete.
                batchInitializeLiveData.value = LiveDataWrapper.success(BatchInitializeDeviceResponse())
                return@run
            }

            batchInitializeUseCase(BatchInitializeUseCase.Params(cameraInformation, id), viewModelScope) {
                batchInitializeLiveData.value = it
                // The new cameras show once the app data is refreshed.
                if (it.status == Status.SUCCESS) appInitRefresherViewModel.refreshSitesUntil(object : AppInitRefresherViewModel.PendingRefreshCallback {
                    override fun isSatisfied(): Boolean {
                        EventBus.getDefault().postSticky(UpdateGroupsEvent("ProductViewModel", true))
                        return true
                    }
                })
            }
        }
    }

    /**
     * Uses the license stored by addProducts. A missing license or a HardwareOnly order needs no
     * claim and posts success at once. With a license but no current organization, the status
     * stays loading.
     */
    fun claimCurrentLicense() {
        licenseClaimLiveData.value = LiveDataWrapper.loading()
        val orderInformation = licensesLiveData.value

        if (orderInformation != null && orderInformation.licenseType != OrderInformation.LicenseType.HardwareOnly) {
            val licenseType = orderInformation.licenseType.toString()
            val licenseKey = orderInformation.licenseKey
            val organizationId = AppState.currentOrg?.id
            if (organizationId != null) {
                val claimLicense = ClaimLicense(licenseType, licenseKey, organizationId)

                claimLicenseUseCase(ClaimLicenseUseCase.Params(claimLicense), viewModelScope) {
                    licenseClaimLiveData.value = it
                }
            }
        } else {
            licenseClaimLiveData.value = LiveDataWrapper.success(null)
        }
    }

    /**
     * Posts the set even if no item matches the serial.
     */
    fun updateSingleProductLocation(serialNumber: String, location: Location) {
        products.find {
            it.serialNumber == serialNumber
        }?.let {
            it.location = location
        }

        productsLiveData.value = LiveDataWrapper.success(products)
    }

    /**
     * Posts only when an item was actually removed.
     */
    fun removeDeviceFromProductList(serialNumber: String) {
        products.find { it.serialNumber == serialNumber }?.let { product ->
            products.remove(product)
            productsLiveData.value = LiveDataWrapper.success(products)
        }
    }

    /**
     * Counts pending installable items of any kind. The camera count below checks the model only,
     * not installability.
     */
    fun getActivatableDeviceCount(): Int = products.count { AddDeviceUtils.isInstallable(it) && !it.itemAlreadyActivated }

    fun getActivatableCameraCount(): Int = products.count { it.deviceModel.isCamera && !it.itemAlreadyActivated }

    /**
     * Each source observer stores its latest wrapper and recomputes the merged value, which
     * carries a status but no data. A source with no value yet counts as null, which is neither
     * error nor success.
     */
    private fun getMediatorLiveData(liveDataA: MutableLiveData<LiveDataWrapper<BatchInitializeDeviceResponse>>,
                                    liveDataB: MutableLiveData<LiveDataWrapper<Any>>,
                                    liveDataC: MutableLiveData<LiveDataWrapper<List<SensorCommissionResponse>>>):
            LiveData<LiveDataWrapper<Any>> = MediatorLiveData<LiveDataWrapper<Any>>().apply {
        var liveDataWrapperA: LiveDataWrapper<BatchInitializeDeviceResponse>? = null
        var liveDataWrapperB: LiveDataWrapper<Any>? = null
        var liveDataWrapperC: LiveDataWrapper<List<SensorCommissionResponse>>? = null

        // Error wins, success only once every source succeeded, loading otherwise
        val mediatorMerger = {
            val statuses = listOf(liveDataWrapperA?.status, liveDataWrapperB?.status, liveDataWrapperC?.status)
            value = when {
                // For example, batch SUCCESS and license SUCCESS with sensors not yet reported
                // give loading. Any single ERROR gives error, whatever the other sources hold.
                statuses.any { it == Status.ERROR } -> LiveDataWrapper.error()
                statuses.all { it == Status.SUCCESS } -> LiveDataWrapper.success(null)
                else -> LiveDataWrapper.loading()
            }
        }

        addSource(liveDataA, Observer {
            liveDataWrapperA = it
            mediatorMerger()
        })
        addSource(liveDataB, Observer {
            liveDataWrapperB = it
            mediatorMerger()
        })
        addSource(liveDataC, Observer {
            liveDataWrapperC = it
            mediatorMerger()
        })
    }

    companion object {
        /**
         * Used as the site part of names when no site is set, and as the marker for the preferred
         * site at start-up.
         */
        private const val NEWLY_ADDED = "Newly Added"
        private const val DEFAULT_CAMERA_GROUP_ID = "DEFAULT_CAMERA_GROUP_ID"
        /**
         * Initial value of deferUpdateLiveData.
         */
        private const val DEFAULT_DEFER_UPDATE = false
    }
}
