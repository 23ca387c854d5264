/*
 * Shows the products and license keys being added as expandable sections, one per product type,
 * above a card menu whose chips pick the site, the location and the firmware update timing.
 * ProductViewModel is scoped to the parent fragment, so its state is shared with it. Changes to
 * the product list, the license information or the defer-update flag each rebuild the whole list
 * through updateAdapter, which builds the section groups and hands them to AddProductsAdapter. The
 * site and location chips open child pickers and tell a parent implementing
 * PickerLifeCycleCallback when they open and close. Choices are written back to the view model,
 * after a confirmation dialog when more than one device can be activated.
 */
package com.meltelin.android.install.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meltelin.android.R
import com.meltelin.android.databinding.CardMenuAddProductsBinding
import com.meltelin.android.databinding.FragmentAddProductsBinding
import com.meltelin.android.install.adapter.AddDeviceHeaderItem
import com.meltelin.android.install.adapter.AddDeviceInstructionItem
import com.meltelin.android.install.adapter.AddDeviceLicenseItem
import com.meltelin.android.install.adapter.AddDeviceProductItem
import com.meltelin.android.install.adapter.AddProductsAdapter
import com.meltelin.android.install.adapter.ProductListType
import com.meltelin.android.install.data.CommissionType
import com.meltelin.android.install.data.LicenceInformation
import com.meltelin.android.install.data.LicenseKeyItem
import com.meltelin.android.install.data.ProductInformation
import com.meltelin.android.install.helper.AddDeviceUtils
import com.meltelin.android.install.viewmodel.ProductViewModel
import com.meltelin.android.locationselector.LocationSelectorFragment
import com.meltelin.android.siteselector.view.SiteSelectorFragment
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.AppState
import com.meltelin.common.extensions.context.openUrlInBrowser
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Location
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import java.util.TreeSet

class AddProductsFragment :
  VKFragment(),
  AddDeviceProductItem.ProductDeviceInterface,
  AddDeviceLicenseItem.LicenseInterface,
  FragmentViewBinder<FragmentAddProductsBinding> by VFragmentViewBinder(),
  SiteSelectorFragment.SiteSelectorListener, LocationSelectorFragment.LocationSelectorListener, GroupAdapterContextProvider {

  /**
   * Set only between onViewCreated and onDestroyView. Observers and handleFirmwareUpdateState
   * reach it through safe calls, so they change nothing while it is null.
   */
  private var cardMenuBinding: CardMenuAddProductsBinding? = null

  /**
   * The owner is the parent fragment, so this state is shared with the parent.
   * requireParentFragment throws if this fragment is not hosted inside another fragment.
   */
  private val productViewModel by viewModels<ProductViewModel>({ requireParentFragment() })
  /**
   * This is a fragment field rather than a view field, so it survives view recreation. Its
   * getExpandedState is read on every rebuild, so a section stays open or closed across updates.
   */
  private val productsAdapter by lazy { AddProductsAdapter(this) }

  /**
   * This is null whenever the fragment is not attached.
   */
  override val providerContext: Context?
    get() = context

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = FragmentAddProductsBinding.inflate(inflater, container, false)
    // Passes the inflated binding to the view-binder delegate, which backs the binding property
    // used in the rest of the class.
    return onCreateView(view, this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.productListRecycler.apply {
      adapter = productsAdapter
      // Change animations are turned off because every update replaces the whole list, which would
      // otherwise animate each row. The cast assumes the default item animator and would throw if
      // another kind were set.
      layoutManager = LinearLayoutManager(requireContext())
      (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    // Passing true attaches the menu straight into the container. This local shadows the field
    // until it is stored below.
    val cardMenuBinding = CardMenuAddProductsBinding.inflate(
      layoutInflater,
      binding.cardMenuContainer,
      true
    )

    // The 1000 ms debounce keeps a double tap from opening two pickers. The parent is told before
    // the picker opens, and onSiteSelectorDismiss later sends the matching pickerOnStop. The
    // current site is passed as the picker's starting selection.
    cardMenuBinding.chipSite.setDebouncingOnClickListener(1000L) {
      (parentFragment as? PickerLifeCycleCallback)?.also {
        it.pickerOnStart("SiteSelectorFragment")
      }
      SiteSelectorFragment.show(
        childFragmentManager,
        productViewModel.getSiteLiveData().value
      )
    }

    // This mirrors the site chip. The matching pickerOnStop comes from onLocationSelectorDismiss.
    cardMenuBinding.chipLocation.setDebouncingOnClickListener(1000L) {
      (parentFragment as? PickerLifeCycleCallback)?.also {
        it.pickerOnStart("LocationSelectorFragment")
      }
      LocationSelectorFragment.show(
        childFragmentManager,
        productViewModel.locationLiveData.value
      )
    }

    // The binding is stored before the observers are registered, so their first deliveries can
    // already set the chip texts.
    this.cardMenuBinding = cardMenuBinding

    initializeViewModels()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the menu binding together with the view. The observers are tied to viewLifecycleOwner,
    // so they stop at the same point.
    cardMenuBinding = null
  }

  private fun initializeViewModels() {
    // The products, defer-update and licenses observers each rebuild the list, reading the other
    // two values from the view model, so the list always reflects the latest of all three. Nothing
    // is drawn while there is no current organization. This observer skips a null wrapper or null
    // data, while the other two fall back to an empty set.
    productViewModel.getProductsLiveData().observe(viewLifecycleOwner) { data: LiveDataWrapper<TreeSet<ProductInformation>>? ->
      data?.data?.let { products ->
        AppState.currentOrg?.let { currentOrg ->
          updateAdapter(currentOrg, productViewModel.getLicensesLiveData().value, products)
        }
      }
    }

    // The defer flag triggers a rebuild because handleFirmwareUpdateState reads it to choose the
    // firmware chip's text and icon.
    productViewModel.getDeferUpdateLiveData().observe(viewLifecycleOwner) {
      val products = productViewModel.getProductsLiveData().value?.data ?: TreeSet()
      AppState.currentOrg?.let { currentOrg ->
        updateAdapter(currentOrg, productViewModel.getLicensesLiveData().value, products)
      }
    }

    productViewModel.getLicensesLiveData().observe(viewLifecycleOwner) {
      val products = productViewModel.getProductsLiveData().value?.data ?: TreeSet()
      AppState.currentOrg?.let { currentOrg ->
        updateAdapter(currentOrg, it, products)
      }
    }

    productViewModel.getDeviceInformationLiveData().observe(viewLifecycleOwner) {
      it.data?.id
      CommissionType.AlreadyInitialized
    }

    // The isAdded check keeps getString from running without an attached context. A null location
    // shows the set-location placeholder.
    productViewModel.locationLiveData.observe(viewLifecycleOwner) { location ->
      if (!isAdded) {
        return@observe
      }
      cardMenuBinding?.chipLocation?.text = location?.label ?: getString(R.string.set_location)
    }

    // A null site shows the new-devices text.
    productViewModel.getSiteLiveData().observe(viewLifecycleOwner) { site ->
      if (!isAdded) {
        return@observe
      }
      cardMenuBinding?.chipSite?.text = site?.name ?: getString(R.string.new_devices)
    }
  }

  /**
   * Only removes the entry in the view model. The list is redrawn only through the products
   * observer, not here.
   */
  override fun onDeleteClicked(productItem: AddDeviceProductItem) {
    productViewModel.removeDeviceFromProductList(productItem.productInformation.serialNumber)
  }

  override fun onContactSupportClick() {
    activity?.openUrlInBrowser("https://www.company.example/support/")
  }

  /**
   * Writing the flag fires the defer-update observer, which rebuilds the list and refreshes the
   * chip.
   */
  private fun onUpdateFirmwareNowClick(deferUpdate: Boolean) {
    productViewModel.getDeferUpdateLiveData().value = deferUpdate
  }

  /**
   * With zero or one activatable device, the location is applied at once. Otherwise it is applied
   * only after the user confirms, and Cancel leaves it unchanged. Unlike the site path, there is
   * no check for picking the same location again.
   */
  override fun onLocationSelected(location: Location) {
    if (productViewModel.getActivatableDeviceCount() <= 1) {
      productViewModel.setLocation(location, true)
    } else {
      showLocationConfirmDialog(location, productViewModel.locationLiveData.value) {
        productViewModel.setLocation(location, true)
      }
    }
  }

  /**
   * Closes the pickerOnStart sent when the location chip was tapped.
   */
  override fun onLocationSelectorDismiss() {
    (parentFragment as? PickerLifeCycleCallback)?.also {
      it.pickerOnStop("LocationSelectorFragment")
    }
  }

  /**
   * The parent is told about the dismissal first in every case. Then a null site, or one with the
   * current site's id, returns without any change.
   */
  override fun onSiteSelectorDismiss(site: CameraGroup?) {
    (parentFragment as? PickerLifeCycleCallback)?.also {
      it.pickerOnStop("SiteSelectorFragment")
    }

    if (site == null || site.id == productViewModel.getSiteLiveData().value?.id) {
      return
    }

    if (productViewModel.getActivatableDeviceCount() <= 1) {
      productViewModel.setSite(site, true)
    } else {
      showSiteConfirmDialog(site, productViewModel.getSiteLiveData().value) {
        productViewModel.setSite(site, true)
      }
    }
  }

  /**
   * Builds per-type rules: filterFunction picks the devices for a section, nameFunction gives each
   * row its label, and groupFunction gives the header text. For cameras, an already activated
   * device is labelled by its model, and any other device by its name or an empty string. Cloud
   * license rows get an empty name.
   */
  private fun getFilters(productListType: ProductListType): ProductInformationFilters =
    when (productListType) {
      ProductListType.Cameras -> ProductInformationFilters(
        filterFunction = { it.deviceModel.isCamera },
        nameFunction = {
          if (it.itemAlreadyActivated) {
            it.deviceModel.label
          } else {
            it.name.orEmpty()
          }
        },
        groupFunction = { getString(R.string.cameras) },
      )
      ProductListType.Sensors -> ProductInformationFilters(
        filterFunction = { it.deviceModel.isSensor },
        nameFunction = { getString(R.string.model_sensor, it.deviceModel.label) },
        groupFunction = { getString(R.string.sensors) },
      )
      ProductListType.ViewingStation -> ProductInformationFilters(
        filterFunction = { it.deviceModel.isStation },
        nameFunction = { getString(R.string.model_viewing_station, it.deviceModel.label) },
        groupFunction = { getString(R.string.viewing_stations) },
      )
      ProductListType.AccessControl -> ProductInformationFilters(
        filterFunction = { it.deviceModel.isDoor },
        nameFunction = { getString(R.string.model_four_door_controller, it.deviceModel.label) },
        groupFunction = { getString(R.string.access_control) },
      )
      ProductListType.CloudLicense -> ProductInformationFilters(
        filterFunction = { it.deviceModel.isCloudLicense },
        nameFunction = { "" },
        groupFunction = { getString(R.string.cloud_licenses) },
      )
    }

  /**
   * Devices take the first matching flag in the order camera, door, sensor, station. Only license
   * keys can yield CloudLicense. For example, a camera, a sensor and a door-license key give
   * Cameras, Sensors and AccessControl. Using a set collapses duplicate types.
   */
  private fun getAvailableProducts(
    productsInformation: Collection<ProductInformation>,
    licenseInformation: LicenceInformation?
  ): List<ProductListType> {
    val availableProducts = mutableSetOf<ProductListType>()
    productsInformation.forEach { deviceInformation ->
      val productListType = when {
        deviceInformation.deviceModel.isCamera -> ProductListType.Cameras
        deviceInformation.deviceModel.isDoor -> ProductListType.AccessControl
        deviceInformation.deviceModel.isSensor -> ProductListType.Sensors
        deviceInformation.deviceModel.isStation -> ProductListType.ViewingStation
        else -> null
      }
      if (productListType != null) {
        availableProducts.add(productListType)
      }
    }

    licenseInformation?.licenseKeyItems?.forEach {
      val productListType = when {
        it.skuValue.isCameraLicense -> ProductListType.Cameras
        it.skuValue.isDoorLicense -> ProductListType.AccessControl
        it.skuValue.isStationLicense -> ProductListType.ViewingStation
        it.skuValue.isSensorLicense -> ProductListType.Sensors
        it.skuValue.isCloudLicense -> ProductListType.CloudLicense
        else -> null
      }
      if (productListType != null) {
        availableProducts.add(productListType)
      }
    }

    // sortOrder fixes the order in which the sections appear on screen.
    return availableProducts.sortedBy { it.sortOrder }
  }

  private fun updateAdapter(
    currentOrg: Organization,
    licenseInformation: LicenceInformation?,
    productsInformation: Collection<ProductInformation>
  ) {
    val availableProducts = getAvailableProducts(productsInformation, licenseInformation)
    CrashLogger.log("AddProductsFragment= availableProducts=$availableProducts")

    val licensesByProduct = getLicensesByProduct(licenseInformation)

    // Counts device rows only, across all sections. License and instruction rows are not counted.
    // The total feeds the plural header.
    var itemCount: Int = 0
    // Builds one expandable group per available type, in sortOrder. Each group's header count
    // starts at 0.
    val groupsByProductType = availableProducts.associateWith { productListType ->
      val filters = getFilters(productListType)
      val header = AddDeviceHeaderItem(
        productListType = productListType,
        headerText = filters.groupFunction.invoke(),
        cameraCount = 0,
        isAlreadyAddedSite = false,
        expandStateListenerInterface = productsAdapter
      )

      AddProductExpandableGroup(
        isExpandedGroup = productsAdapter.getExpandedState(productListType),
        expandableItem = header,
      ).apply {
        // The instruction row appears when this type has license keys, or when AddDeviceUtils
        // reports the type as not installable.
        if (licensesByProduct.containsKey(productListType) ||
          !AddDeviceUtils.isInstallable(productListType)
        ) {
          add(
            AddDeviceInstructionItem(
              productListType = productListType,
              hasLicenseItem = licensesByProduct.containsKey(productListType),
              licenseType = licenseInformation?.licenseType,
              currentOrg = currentOrg,
              isClaimedByThisOrg = licenseInformation?.isClaimed == true,
              licenseInterface = this@AddProductsFragment
            )
          )
        }

        // License rows follow the instruction row. A null result, meaning no license information
        // or no keys for this type, adds nothing.
        getLicenseItems(
          productListType = productListType,
          currentOrg = currentOrg,
          licenseInformation = licenseInformation,
          licenseKeyItems = licensesByProduct[productListType],
        )?.let(::addAll)

        val devicesOfProductList = productsInformation.filter { productInformation ->
          filters.filterFunction.invoke(productInformation)
        }

        // groupFunction ignores the product, so all filtered devices share one key and the loop
        // below runs at most once. With no devices, the header count stays 0.
        val devicesByGroup = devicesOfProductList.groupBy { productInformation ->
          filters.groupFunction.invoke()
        }

        for (pair in devicesByGroup) {
          // The header shows the number of devices in this section, for example 3 for three
          // matching cameras.
          expandableItem.cameraCount = pair.value.size

          // Devices not yet activated are listed first
          val deviceList = pair.value
            .sortedBy { productInformation -> if (productInformation.itemAlreadyActivated) 1 else 0 }
            .map { productInformation ->
              AddDeviceProductItem(
                nameFunction = { filters.nameFunction(it) },
                productInformation = productInformation,
                productDeviceInterface = this@AddProductsFragment
              ).also {
                // Counted once for each row created, so the total matches the device rows added.
                itemCount++
              }
            }

          addAll(deviceList)
        }
      }
    }.toMutableMap()

    // Replaces any CloudLicense section built above with a dedicated group. That group's header
    // counts the cloud licenses and always starts with an instruction row. The map keeps insertion
    // order, so a replaced key keeps its position, while a new key is appended last.
    getCloudLicensesGroup(
      currentOrg = currentOrg,
      cloudLicenses = licensesByProduct[ProductListType.CloudLicense],
      licenseInformation = licenseInformation
    )?.let {
      groupsByProductType[ProductListType.CloudLicense] = it
    }

    // The firmware chip appears only when a Cameras section exists and the view model reports at
    // least one activatable camera.
    val firmwareUpdateAvailable =
      availableProducts.contains(ProductListType.Cameras)
        && (productViewModel.getActivatableCameraCount() > 0)
    handleFirmwareUpdateState(firmwareUpdateAvailable)

    // itemCount both picks the plural form and fills the number, so a count of 1 uses the singular
    // form and a count of 4 the plural one.
    binding.header.text = resources.getQuantityString(
      R.plurals.n_devices,
      itemCount,
      itemCount,
    )
    // Sections reach the adapter in the map's insertion order.
    productsAdapter.update(groupsByProductType.values)
  }

  /**
   * Returns null without license information, or when this type has no keys. Otherwise it returns
   * one row per key, each sharing the parent licence's type, key and claim flag.
   */
  private fun getLicenseItems(
    productListType: ProductListType,
    currentOrg: Organization,
    licenseInformation: LicenceInformation?,
    licenseKeyItems: List<LicenseKeyItem>?
  ): List<AddDeviceLicenseItem>? {
    if (licenseInformation == null) {
      return null
    }

    return licenseKeyItems?.mapNotNull { licenseKeyItem ->
      AddDeviceLicenseItem(
        licenseType = licenseInformation.licenseType,
        currentOrg = currentOrg,
        licenseKey = licenseInformation.licenseKey,
        licenseKeyItem = licenseKeyItem,
        licenseProductType = productListType,
        isClaimedByThisOrg = licenseInformation.isClaimed,
        licenseInterface = this@AddProductsFragment,
      )
    }
  }

  /**
   * Groups keys by their own productListType and drops keys whose type is null. For example, keys
   * camA, camB and door give Cameras mapped to [camA, camB] and AccessControl mapped to [door].
   * Lists keep the order of the input.
   */
  private fun getLicensesByProduct(
    licenseInformation: LicenceInformation?
  ): Map<ProductListType, List<LicenseKeyItem>> =
    mutableMapOf<ProductListType, MutableList<LicenseKeyItem>>().also { map ->
      licenseInformation?.licenseKeyItems?.forEach { licenseKeyItem ->
        licenseKeyItem.productListType?.also { productListType ->
          if (!map.containsKey(productListType)) {
            map[productListType] = mutableListOf()
          }
          map[productListType]?.add(licenseKeyItem)
        }
      }
    }

  /**
   * Returns null when there are no cloud license keys or no license information. The instruction
   * row takes isClaimed, while each license row takes isClaimedByCurrentOrg().
   */
  private fun getCloudLicensesGroup(
    currentOrg: Organization,
    cloudLicenses: List<LicenseKeyItem>?,
    licenseInformation: LicenceInformation?
  ): AddProductExpandableGroup? {
    if (cloudLicenses == null) {
      return null
    }

    if (licenseInformation == null) {
      return null
    }

    val header = AddDeviceHeaderItem(
      productListType = ProductListType.CloudLicense,
      headerText = getString(R.string.cloud_licenses),
      cameraCount = cloudLicenses.size,
      isAlreadyAddedSite = false,
      expandStateListenerInterface = productsAdapter
    )

    return AddProductExpandableGroup(
      isExpandedGroup = productsAdapter.getExpandedState(ProductListType.CloudLicense),
      expandableItem = header,
    ).apply {
      add(
        AddDeviceInstructionItem(
          productListType = ProductListType.CloudLicense,
          hasLicenseItem = cloudLicenses.isNotEmpty(),
          licenseType = licenseInformation.licenseType,
          currentOrg = currentOrg,
          isClaimedByThisOrg = licenseInformation.isClaimed,
          licenseInterface = this@AddProductsFragment
        )
      )

      val licenseItems = cloudLicenses.mapNotNull { licenseKeyItems ->
        AddDeviceLicenseItem(
          licenseType = licenseInformation.licenseType,
          currentOrg = currentOrg,
          licenseKey = licenseInformation.licenseKey,
          licenseKeyItem = licenseKeyItems,
          licenseProductType = ProductListType.CloudLicense,
          isClaimedByThisOrg = licenseInformation.isClaimedByCurrentOrg(),
          licenseInterface = this@AddProductsFragment
        )
      }

      addAll(licenseItems)
    }
  }

  /**
   * Hides the chip when no update applies. Otherwise the text and icon follow the defer flag. The
   * click listener captures the flag from this rebuild and writes its opposite. For example, false
   * shows "immediately" with a checkmark; a tap stores true, which rebuilds the list and installs
   * a new listener.
   */
  private fun handleFirmwareUpdateState(firmwareUpdateAvailable: Boolean) {
    cardMenuBinding?.chipFirmware?.isVisible = firmwareUpdateAvailable

    if (firmwareUpdateAvailable) {
      val deferUpdate = productViewModel.getDeferUpdateLiveData().value == true

      cardMenuBinding?.chipFirmware?.apply {
        setText(
          if (deferUpdate) {
            R.string.update_firmware_in_a_few_hrs
          } else {
            R.string.update_firmware_immediately
          }
        )
        setChipIconResource(if (deferUpdate) {
          R.drawable.ic_night_vision_small
        } else {
          R.drawable.ic_checkmark_small
        })
        // Tapping toggles between deferred and immediate update
        setOnClickListener {
          onUpdateFirmwareNowClick(deferUpdate.not())
        }
      }
    }
  }

  /**
   * A null new location asks to reset every device, a missing previous location asks to set it,
   * and any other case asks to change it. OK runs onConfirmed, and Cancel does nothing. The caller
   * in this class always passes a location.
   */
  private fun showLocationConfirmDialog(
    newLocation: Location?,
    previousLocation: Location?,
    onConfirmed: () -> Unit
  ) {
    val message = when {
      newLocation == null -> getString(R.string.reset_location_for_all_devices)
      previousLocation == null -> {
        getString(R.string.set_location_on_order_to, newLocation.label)
      }
      else -> getString(R.string.change_location_on_order_to, newLocation.label)
    }
    AlertDialog.Builder(context)
      .setMessage(message)
      .setPositiveButton(R.string.action_ok) { _, _ -> onConfirmed() }
      .setNegativeButton(R.string.action_cancel, null)
      .show()
  }

  /**
   * With no previous site, the message asks to add the devices to the new site; otherwise it asks
   * to move them. Only OK applies the change.
   */
  private fun showSiteConfirmDialog(
    newSite: CameraGroup,
    previousSite: CameraGroup?,
    onConfirmed: () -> Unit
  ) {
    val message = if (previousSite == null) {
      getString(R.string.add_devices_on_order_to_site, newSite.name)
    } else {
      getString(R.string.move_devices_on_order_to_site, newSite.name)
    }
    AlertDialog.Builder(context)
      .setMessage(message)
      .setPositiveButton(R.string.action_ok) { _, _ -> onConfirmed() }
      .setNegativeButton(R.string.action_cancel, null)
      .show()
  }

  /**
   * An optional hook for the parent fragment. It receives "SiteSelectorFragment" or
   * "LocationSelectorFragment" when a chip opens that picker, and the same name when the picker is
   * dismissed. A parent that does not implement it is simply skipped by the safe casts.
   */
  interface PickerLifeCycleCallback {
    fun pickerOnStart(pickerName: String)
    fun pickerOnStop(pickerName: String)
  }

  companion object {
    private const val LOG_TAG = "AddProductsFragment"
    const val FRAGMENT_TAG = "AddProductsFragment"

    fun newInstance() = AddProductsFragment()
  }
}
