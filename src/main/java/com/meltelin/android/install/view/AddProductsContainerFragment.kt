/*
 * Runs a dialog where the user types an order code or opens a sheet to add one device by keyboard
 * or scanner. Once the typed code reaches full length, ProductViewModel is asked for the order's
 * products. Its products LiveData then drives the loading overlay, the error hint, the activate
 * button and a shared ActivatingCamerasDialogFragment. It also drives a bottom card that holds
 * AddProductsFragment. Pressing activate starts the view model's initialize and claim calls, and
 * addDeviceStatusLiveData then drives that same dialog. Success, here or from the add-device
 * sheet, posts EventBus events and dismisses; back presses follow addProductState and
 * isBottomSheetVisible.
 */
package com.meltelin.android.install.view

import com.meltelin.common.extensions.context.hideKeyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentAddProductsContainerBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.data.OrderInformation
import com.meltelin.android.install.data.Sku
import com.meltelin.android.install.viewmodel.ProductViewModel
import com.meltelin.android.navigation.comms.BottomNavigationEvent
import com.meltelin.android.navigation.comms.DrawerEvent
import com.meltelin.android.sites.comms.SitesFilterEvent
import com.meltelin.android.sites.filter.SitesFilterState
import com.meltelin.android.sites.filter.SitesPreferences
import com.meltelin.android.widget.VKDialogFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.bottomsheet.FragmentContainerId
import com.meltelin.core_ui.extensions.activity.hideImplicitKeyboard
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import kotlin.math.abs
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource

class AddProductsContainerFragment : VKDialogFragment(), Injectable, SerialNumberChangeListener,
  AddDeviceFragment.AddDeviceFragmentInterface, FragmentViewBinder<FragmentAddProductsContainerBinding> by VFragmentViewBinder() {
  override fun getTheme(): Int {
    return R.style.CameraInstallDialogFragment
  }

  override fun reportOnScreen(): Boolean {
    return true
  }

  override val analyticsInteraction: AnalyticsInteraction = AnalyticsInteraction.CAMERA_INSTALL

  /**
   * Set when loading starts and read on error to decide whether the error is shown at once or
   * after a pause.
   */
  private var lastLoadTime = 0L

  /**
   * Scoped to this fragment and built by viewModelFactory, so it lives as long as the dialog does.
   */
  private val productViewModel by viewModels<ProductViewModel> { viewModelFactory }
  /**
   * Set in initializeBottomCard, which onViewCreated calls before initializeViewModels, because
   * the observers call showBottomCard and hideBottomCard, and those use this controller.
   */
  private lateinit var mainBottomCardController: BottomCardController
  /**
   * Read by handleBackPress to choose between stepping back and dismissing.
   */
  private var isBottomSheetVisible = false
  private var addProductState = AddProductState.MainPage
  /**
   * Keeps repeated LOADING emissions from showing the activating dialog again once it has been
   * shown for this batch.
   */
  private var isBatchInitLoading = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return onCreateView(
      FragmentAddProductsContainerBinding.inflate(
        inflater,
        container,
        false
      ), this
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Only gaining focus changes anything, because handleFocused ignores false.
    binding.orderCode.setOnFocusChangeListener { _, focused ->
      handleFocused(focused)
    }
    // A click also counts as focus, since tapping a field that already has focus fires no focus
    // change.
    binding.orderCode.setOnClickListener {
      handleFocused(true)
    }
    binding.orderCode.setOnChangedListener(this)

    binding.backButton.setOnClickListener {
      handleBackPress()
    }

    // The 1000 ms debounce keeps a quick double tap from opening two add-device sheets.
    binding.enterSerialNumberButton.setDebouncingOnClickListener(1000) {
      openAddDeviceFragment(AddDeviceFragment.InputType.Keyboard)
    }

    binding.scanQrButton.setDebouncingOnClickListener(1000) {
      openAddDeviceFragment(AddDeviceFragment.InputType.Scanner)
    }

    binding.activateButton.setOnClickListener {
      initializeProducts()
    }

    initializeBottomCard(view)
    initializeViewModels()
  }

  /**
   * Always returns true, so the host never handles back itself; handleBackPress decides between
   * stepping back, dismissing or ignoring the press.
   */
  override fun onBackPressed(): Boolean {
    handleBackPress()
    return true
  }

  override fun onAddSuccess() {
    closeAfterSuccess()
  }

  /**
   * Spaces are stripped but dashes are kept, which is why the target length adds the count of dash
   * positions to the bare code length. Any edit first clears the error hint. A lookup runs only at
   * exactly that length, so shorter or longer input does nothing, and retyping a full code
   * requests it again.
   */
  override fun onTextChanged(code: String) {
    val cleanedCode = code.replace(" ", "")
    handleCodeError(false)

    if (cleanedCode.length == SerialNumberEditText.CodeType.Order.length +
      SerialNumberEditText.CodeType.Order.dashIndices.size
    ) {
      productViewModel.addProducts(cleanedCode)
    }
  }

  /**
   * Wraps the main_bottom_card frame in a non-swipeable, hideable controller. The peek height is
   * the card height minus the bottom of the order field. For example, a 1200 px card with the
   * field ending at 400 px peeks 800 px, which stops just below the field. The card starts hidden.
   */
  private fun initializeBottomCard(view: View) {
    val mainBottomCard = view.findViewById(
      R.id.main_bottom_card
    ) as FrameLayout
    mainBottomCardController =
      BottomCardController(
        mainBottomCard,
        childFragmentManager,
        BottomCardController.BottomCardSettings(
          depth = 0,
          canHide = true,
          swipeEnabled = false
        ),
        FragmentContainerId(
          R.id.fragment_container_0,
          R.id.fragmentContainerView0
        ),
        "mainBottomCardController"
      )

    // Only slide events matter here; they fade the loading overlay in step with the sheet.
    mainBottomCardController.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, state: Int) {}

      override fun onSlide(
        bottomSheet: View,
        slideOffset: Float
      ) {
        // BottomSheetBehavior reports -1 when hidden, 0 when collapsed and 1 when expanded. So the
        // overlay alpha is 1 when hidden, 0.5 at -0.5, 0 when collapsed and rises back to 1 when
        // expanded.
        val normalizedSlideOffset = abs(min(slideOffset, 1f))
        binding.loadingLayout.alpha = normalizedSlideOffset
      }
    })

    // Heights are only known after layout, so the same three steps either wait for the first
    // layout pass or run at once.
    if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
      // Dialog hasn't been laid out yet, so add a layout change listener
      // to the top-level root view
      view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          // Removed first so the initialization runs only once, even if the view is laid out
          // again.
          view.removeOnLayoutChangeListener(this)

          // Once the content view has been laid out, initialize the bottom card
          mainBottomCardController.initializeHeight(
            sheetHeightPx = binding.cardLayout.height,
            peekHeightPx = binding.cardLayout.height - binding.orderCode.bottom
          )

          mainBottomCardController.setCardMenuContainerVisibility(
            visible = false
          )

          mainBottomCardController.hideCard()
        }
      })
    } else {
      // Dialog has already been laid out, so initialize the bottom card now
      mainBottomCardController.initializeHeight(
        sheetHeightPx = binding.cardLayout.height,
        peekHeightPx = binding.cardLayout.height - binding.orderCode.bottom
      )

      mainBottomCardController.setCardMenuContainerVisibility(
        visible = false
      )

      mainBottomCardController.hideCard()
    }
  }

  /**
   * On SUCCESS the overlay stays up a fixed second. On ERROR it closes at once if loading took 500
   * ms or more; otherwise it waits a flat 500 ms. For example, an error 200 ms after loading began
   * is shown about 700 ms in. The isAdded checks guard the delayed runnables, which can fire after
   * the fragment is detached. Statuses other than these three are ignored.
   */
  @Synchronized
  internal fun handleLoading(status: Status) {
    when (status) {
      Status.SUCCESS -> {
        binding.loadingAnimation.postDelayed({
          if (isAdded) {
            handleCodeError(false)

            binding.loadingLayout.visibility = View.GONE
            binding.loadingAnimation.cancelAnimation()
          }
        }, 1000)
      }

      Status.LOADING -> {
        lastLoadTime = System.currentTimeMillis()
        binding.loadingLayout.visibility = View.VISIBLE
        binding.loadingAnimation.playAnimation()

        binding.orderCode.clearFocus()
        binding.orderCode.hideKeyboard(requireActivity())
        handleCodeError(false)
      }

      Status.ERROR -> {
        val delay = if (System.currentTimeMillis() - lastLoadTime >= 500) 0L else 500L
        binding.loadingAnimation.postDelayed({
          if (isAdded) {
            handleCodeError(true)

            binding.loadingLayout.visibility = View.GONE
            binding.loadingAnimation.cancelAnimation()
          }
        }, delay)
      }

      else -> {}
    }
  }

  /**
   * False when no license data has loaded. Otherwise it is true only if the license is claimed and
   * its organizationId differs from the current org's id; with no current org, any non-null
   * organizationId counts as another org.
   */
  internal fun isLicenseClaimedByAnotherOrg(): Boolean =
    productViewModel.getLicensesLiveData().value?.run {
      isClaimed.isTrue && organizationId != AppState.currentOrg?.id
    } ?: false

  private fun initializeViewModels() {
    // A single instance shared by both observers. Every show call checks isAdded first, so the
    // dialog is never added twice.
    val activatingCamerasFragment = ActivatingCamerasDialogFragment.newInstance()

    productViewModel.getProductsLiveData().observe(viewLifecycleOwner, {
      if (!isAdded) {
        return@observe
      }

      // Runs before the claimed-license check, so the overlay still updates when that branch
      // returns early.
      handleLoading(it.status)
      if (isLicenseClaimedByAnotherOrg()) {
        activatingCamerasFragment.setActivateStatus(
          status = Status.ERROR,
          isLicenseClaimedByAnotherOrg = true
        )
        if (!activatingCamerasFragment.isAdded) {
          activatingCamerasFragment.show(childFragmentManager, null)
        }
        return@observe
      }

      // Everything below runs only for a successful result that carries data.
      if (it.status == Status.SUCCESS && it.data != null) {
        val activatableDeviceCount = productViewModel.getActivatableDeviceCount()
        activatingCamerasFragment.setCameraCount(activatableDeviceCount)
        activatingCamerasFragment.setLicenseCount(
          productViewModel.getLicensesLiveData().value?.licenseCount ?: 0
        )

        // Missing license info is treated as HardwareOnly. For example, zero activatable devices
        // with no license hides the button, while zero devices with an Extend license shows it.
        binding.activateButton.visibility =
          if (activatableDeviceCount != 0 || (
              productViewModel.getLicensesLiveData().value?.licenseType
                ?: OrderInformation.LicenseType.HardwareOnly
              ) != OrderInformation.LicenseType.HardwareOnly
          ) {
            View.VISIBLE
          } else {
            View.GONE
          }

        // Uses the claim wording, counted by licenseCount, for Extend, or for Expand with no
        // activatable devices. Otherwise it uses the activate wording, counted by devices, so
        // Expand with 3 devices reads as activating 3.
        binding.activateButton.text =
          if (productViewModel.getLicensesLiveData().value?.licenseType
            == OrderInformation.LicenseType.Extend ||
            (
              productViewModel.getLicensesLiveData().value?.licenseType
                == OrderInformation.LicenseType.Expand &&
                activatableDeviceCount == 0
              )
          ) {
            resources.getQuantityString(
              R.plurals.claim_n_licenses,
              productViewModel.getLicensesLiveData().value?.licenseCount ?: 0,
              productViewModel.getLicensesLiveData().value?.licenseCount ?: 0
            )
          } else {
            resources.getQuantityString(
              R.plurals.activate_devices,
              activatableDeviceCount,
              activatableDeviceCount
            )
          }

        // True if any device or any license key item has an Unknown SKU.
        val showDeviceUnsupported =
          it.data?.any {
            deviceStatus ->
            deviceStatus.deviceModel.skuType == Sku.SkuType.Unknown
          }.isTrue || productViewModel.getLicensesLiveData().value?.licenseKeyItems
            ?.any { licenseKeyItem ->
              licenseKeyItem.skuValue.skuType == Sku.SkuType.Unknown
            }.isTrue

        // Overrides the visibility set above, so an unsupported order never offers activation.
        if (showDeviceUnsupported) {
          activatingCamerasFragment.setCameraCount(productViewModel.getActivatableDeviceCount())
          activatingCamerasFragment.setActivateStatus(status = Status.ERROR, false)
          if (!activatingCamerasFragment.isAdded) {
            activatingCamerasFragment.show(childFragmentManager, null)
          }
          binding.activateButton.visibility = View.GONE
        }

        // The card opens only for a supported order with at least one device or license key item.
        // The order field is disabled while the card is up and re-enabled whenever the card is
        // hidden.
        if (!showDeviceUnsupported && (
            it.data?.isNotEmpty() == true || productViewModel
              .getLicensesLiveData().value?.licenseKeyItems?.isNotEmpty() == true
            )
        ) {
          binding.orderCode.clearFocus()
          binding.orderCode.hideKeyboard(requireActivity())
          binding.orderCode.isEnabled = false

          showBottomCard()
        } else {
          binding.orderCode.isEnabled = true
          hideBottomCard()
        }
      }
    })

    productViewModel.addDeviceStatusLiveData.observe(viewLifecycleOwner) {
      if (!isAdded) {
        return@observe
      }

      handleBatchInit(activatingCamerasFragment, it.status)
    }
  }

  /**
   * SUCCESS closes the dialog and the whole flow. LOADING shows the dialog only on the first
   * emission of a batch. ERROR shows it whenever it is not already added. Both SUCCESS and ERROR
   * clear the flag, so the next batch can show it again.
   */
  private fun handleBatchInit(
    activatingCamerasFragment: ActivatingCamerasDialogFragment,
    currentStatus: Status
  ) {
    when (currentStatus) {
      Status.SUCCESS -> {
        if (activatingCamerasFragment.isAdded) {
          activatingCamerasFragment.dismiss()
        }

        isBatchInitLoading = false
        closeAfterSuccess()
      }

      Status.LOADING -> {
        activatingCamerasFragment.setActivateStatus(
          status = Status.LOADING
        )
        if (!activatingCamerasFragment.isAdded && !isBatchInitLoading) {
          activatingCamerasFragment.show(childFragmentManager, null)
        }
        isBatchInitLoading = true
      }

      Status.ERROR -> {
        activatingCamerasFragment.setActivateStatus(
          status = Status.ERROR,
          isBatchInitSuccess = false
        )

        if (!activatingCamerasFragment.isAdded) {
          activatingCamerasFragment.show(childFragmentManager, null)
        }
        isBatchInitLoading = false
      }

      else -> {}
    }
  }

  /**
   * Closes the drawer, switches bottom navigation to home and posts a sites filter of all devices
   * with every status, then dismisses. The navigation event is posted sticky, so a subscriber that
   * registers later still receives it.
   */
  private fun closeAfterSuccess() {
    Bundle().apply {
      putParcelable(
        "SITES_FILTER_STATE",
        SitesFilterState(SitesPreferences.DeviceType.ALL_DEVICES, SitesPreferences.DeviceStatus.SHOW_ALL)
      )
    }.also {
      EventBus.getDefault().apply {
        post(DrawerEvent(DrawerEvent.Type.TOGGLE, open = false))
        postSticky(BottomNavigationEvent(R.id.home))
        post(SitesFilterEvent(SitesFilterEvent.Type.DEVICE_STATUS_AND_TYPE, it))
      }
    }

    dismiss()
  }

  /**
   * Returns early when the card is already visible, so later successful results do not replace the
   * fragment again.
   */
  internal fun showBottomCard() {
    if (mainBottomCardController.isVisible()) {
      return
    }
    isBottomSheetVisible = true
    binding.motionLayout.setTransition(R.id.end, R.id.added_product)
    binding.motionLayout.transitionToEnd()

    // With no view, no fragment is placed, but the transition and hideable flag are still applied.
    val view = view

    if (view != null) {
      if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
        // Dialog hasn't been laid out yet, so add a layout change listener
        // to the top-level root view
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
          ) {
            view.removeOnLayoutChangeListener(this)

            // Once the content view has been laid out, show the products in the bottom card
            mainBottomCardController.replaceFragment(
              requireContext(),
              AddProductsFragment.newInstance(),
              "AddProductsFragment",
              startState = 3
            )
          }
        })
      } else {
        // Dialog has already been laid out, so show the products in the bottom card now
        mainBottomCardController.replaceFragment(
          requireContext(),
          AddProductsFragment.newInstance(),
          "AddProductsFragment",
          startState = 3
        )
      }
    }

    // Prevents the card from being hidden while products are shown; hideBottomCard turns this back
    // on.
    mainBottomCardController.bottomSheetBehavior.isHideable = false
  }

  internal fun hideBottomCard() {
    isBottomSheetVisible = false
    // Must come before hideCard, because BottomSheetBehavior cannot enter the hidden state while
    // isHideable is false.
    mainBottomCardController.bottomSheetBehavior.isHideable = true
    binding.motionLayout.setTransition(R.id.start, R.id.end)
    binding.motionLayout.transitionToEnd()
    mainBottomCardController.hideCard()
  }

  /**
   * Switches the hint under the field between its normal and not-found text, with a matching
   * color.
   */
  private fun handleCodeError(isError: Boolean) {
    binding.addAllProductsText.textResource =
      if (isError) {
        R.string.we_couldnt_find_that_number
      } else {
        R.string.add_all_products_on_order
      }

    binding.addAllProductsText.textColorResource =
      if (isError) {
        R.color.accent_red_on_dark
      } else {
        R.color.grey_level_6
      }
  }

  /**
   * Issued in this order whenever the activate button is pressed.
   */
  private fun initializeProducts() {
    productViewModel.initializeProducts()
    productViewModel.initializeSensors()
    productViewModel.claimCurrentLicense()
  }

  /**
   * These arguments open the sheet fully expanded, filling the screen, with the collapsed state
   * skipped. The chosen input type is passed along. Success from the sheet returns through
   * onAddSuccess.
   */
  private fun openAddDeviceFragment(inputType: AddDeviceFragment.InputType) {
    AddDeviceFragment.newInstance(
      Bundle().apply {
        putBoolean("IS_FIT_TO_CONTENT", false)
        putBoolean("SKIP_COLLAPSED", true)
        putInt("EXPANDED_OFFSET", 0)
        putInt("START_STATE", BottomSheetBehavior.STATE_EXPANDED)
        putBoolean("IS_MATCH_PARENT", true)
        putSerializable("INPUT_TYPE", inputType)
      }
    ).show(
      childFragmentManager,
      null
    )
  }

  /**
   * Any gain of focus moves the layout to its entry state. Only handleBackPress moves it back.
   */
  private fun handleFocused(hasFocus: Boolean) {
    if (hasFocus) {
      addProductState = AddProductState.EnteringOrderNumber
      binding.motionLayout.transitionToEnd()
    }
  }

  /**
   * Ignored while the loading overlay shows. While entering a code with no card visible, a back
   * press reverses the animation, returns to MainPage and hides the keyboard; otherwise it
   * dismisses.
   */
  private fun handleBackPress() {
    if (binding.loadingLayout.visibility == View.VISIBLE) {
      return
    }
    when (addProductState) {
      AddProductState.MainPage -> dismiss()
      AddProductState.EnteringOrderNumber -> {
        if (!isBottomSheetVisible) {
          binding.motionLayout.transitionToStart()
          addProductState = AddProductState.MainPage
          requireActivity().hideImplicitKeyboard(binding.orderCode)
        } else {
          dismiss()
        }
      }
    }
  }

  enum class AddProductState {
    EnteringOrderNumber,
    MainPage
  }

  companion object {
    /**
     * The arguments are attached as given and not read by this class.
     */
    fun newInstance(args: Bundle): AddProductsContainerFragment =
      AddProductsContainerFragment().apply { arguments = args }
  }
}
