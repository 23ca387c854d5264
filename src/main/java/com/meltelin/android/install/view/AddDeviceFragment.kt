/*
 * A full-screen dialog for adding devices by scanning a QR code or typing a serial number, then
 * activating them. Typed or scanned input reaches ProductViewModel; the view model's LiveData then
 * drives the screen. The product list shows or hides a bottom card that hosts AddProductsFragment
 * and sets the activate button label. Device-information results turn the prompt into a red error
 * or clear the field, and the add status shows a progress dialog, then notifies the host and
 * closes on success. Each assignment to inputType re-renders the QR/keyboard mode through
 * handleUpdateInputType, and shouldBottomCardShow keeps card show/hide from repeating.
 */
package com.meltelin.android.install.view

import com.meltelin.common.extensions.context.hideKeyboard
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.meltelin.android.R
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.data.CommissionType
import com.meltelin.android.install.data.DeviceInformation
import com.meltelin.android.install.data.ProductInformation
import com.meltelin.android.install.viewmodel.ProductViewModel
import com.meltelin.android.widget.VKDialogFragment
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.bottomsheet.FragmentContainerId

import java.util.TreeSet

import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.setTextResource

/**
 * Hosts the QR scanner and the serial-number field in one MotionLayout and listens to both the
 * serial field and the product pickers of AddProductsFragment.
 */
@Suppress("TooManyFunctions")
class AddDeviceFragment : VKDialogFragment(), Injectable, SerialNumberChangeListener,
    AddProductsFragment.PickerLifeCycleCallback {
    companion object {
        /**
         * Bundle key for the starting InputType; a missing value or one of another type falls back
         * to Scanner in initializeBottomCard.
         */
        const val INPUT_TYPE = "INPUT_TYPE"
        private const val LOG_TAG = "AddDeviceFragment"

        /**
         * The Bundle is used as given, so callers put INPUT_TYPE in it to choose the starting
         * mode.
         */
        fun newInstance(args: Bundle) = AddDeviceFragment().apply {
            arguments = args
        }

        /**
         * Passed as logTag to the main BottomCardController.
         */
        const val MAIN_CARD_LOG_TAG = "mainBottomCardController"
    }

    /**
     * Scoped to this fragment, so every observer and click handler below shares one view model
     * instance.
     */
    private val productViewModel by viewModels<ProductViewModel> { viewModelFactory }

    /**
     * Lazy and reused, so each replaceFragment call in the products observer puts the same
     * instance into the card.
     */
    private val addProductsFragment by lazy { AddProductsFragment.newInstance() }
    /**
     * True while the card is hidden. showBottomCard and hideBottomCard flip it, so each acts only
     * on a real change, and the products observer replaces the card fragment only when the card
     * goes from hidden to shown.
     */
    private var shouldBottomCardShow = true
    /**
     * Single instance that Scanner mode puts into scan_qr_frame and Keyboard mode removes after
     * its transition; the picker callbacks toggle its submission flag.
     */
    private val addDeviceQRFragment = AddDeviceQRFragment()
    /**
     * The setter re-renders on every assignment, even of the same value, and it needs the view.
     * The initial value does not run the setter, so the first real render comes from
     * initializeBottomCard.
     */
    private var inputType = InputType.Scanner
        set(value) {
            field = value
            handleUpdateInputType()
        }
    /**
     * Changed to Shortened by the products observer on each update that carries data.
     */
    private var cameraInfoInputType = CameraInfoInputType.Full

    internal enum class CameraInfoInputType {
        Full,
        Shortened
    }

    /**
     * Enum constants are Serializable, which lets INPUT_TYPE travel in the arguments Bundle.
     */
    enum class InputType {
        Scanner,
        Keyboard
    }

    /**
     * Assigned in initializeBottomCard, the last step of onViewCreated; the observers and
     * show/hide methods rely on it being set before they run.
     */
    private lateinit var mainBottomCardController: BottomCardController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CameraInstallDialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of the super call is discarded; this fragment's own layout is the view
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_add_device, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks for the host callback in the parent fragment first, then in the context; if
        // neither implements it, the field stays null and success only dismisses.
        addDeviceFragmentInterface = parentFragment as? AddDeviceFragmentInterface
            ?: context as? AddDeviceFragmentInterface
        // LiveData delivers only to started owners, so these observers first fire after
        // onViewCreated returns, by which time mainBottomCardController exists.
        initializeViewModels()
        requireView().findViewById<MaterialButton>(R.id.activate_button)
            .setOnClickListener {
                // Runs the three view-model calls in a fixed order: products, then sensors, then
                // the license claim.
                initializeProducts()
            }
        requireView().findViewById<ImageButton>(R.id.back_button)
            .setOnClickListener {
                handleBackPress()
            }
        requireView().findViewById<SerialNumberEditText>(R.id.bordered_edit_text)
            .setOnChangedListener(this)
        requireView().findViewById<ImageButton>(R.id.scan_qr_button)
            .setOnClickListener {
                onInputTypeViewClick(view, InputType.Scanner)
            }
        requireView().findViewById<ImageButton>(R.id.enter_serial_number_button)
            .setOnClickListener {
                onInputTypeViewClick(view, InputType.Keyboard)
            }
        // Must run last, because it sets the first inputType, which renders views looked up above.
        initializeBottomCard(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireDialog throws if this fragment is not showing as a dialog.
        requireDialog().window?.attributes?.windowAnimations = R.style.DialogSlideAnimation
    }

    /**
     * Each keystroke first clears any red error from the prompt. Only letters and digits count
     * toward the device code length, so separators typed between groups do not trigger submission.
     */
    override fun onTextChanged(after: String) {
        requireView().findViewById<TextView>(R.id.enter_serial_number_prompt).apply {
            setTextColorResource(R.color.grey_level_6)
            setTextResource(R.string.enter_serial_number)
        }
        if (SerialNumberEditText.replaceAllNonAlphaNum(after).length == SerialNumberEditText.CodeType.Device.length) {
            // The raw text, separators included, goes to the view model, not the stripped form.
            productViewModel.addProduct(after)
        }
    }

    /**
     * Returning true reports the back press as handled, so leaving always goes through
     * handleBackPress.
     */
    override fun onBackPressed(): Boolean {
        handleBackPress()
        return true
    }

    // Asks for confirmation before leaving while any added device is still not activated
    private fun handleBackPress() {
        // With no product data, the nullable result is null, isTrue treats it as false, and the
        // dialog closes without asking.
        if (productViewModel.getProductsLiveData().value?.data?.any {
                !it.itemAlreadyActivated
            }.isTrue()) {
            showBackPressConfirmScreen()
        } else {
            dismiss()
        }
    }

    /**
     * Exit dismisses this dialog; Cancel has no listener and only closes the alert.
     */
    private fun showBackPressConfirmScreen() {
        AlertDialog.Builder(context)
            .setTitle(R.string.devices_have_not_been_activated)
            .setMessage(R.string.confirm_exit)
            .setPositiveButton(R.string.action_exit) { _, _ ->
                dismiss()
            }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    private var addDeviceFragmentInterface: AddDeviceFragmentInterface? = null

    /**
     * Both mode buttons stay disabled for the MotionLayout's transition time, so a second tap
     * cannot start a new mode while the animation runs.
     */
    private fun onInputTypeViewClick(view: View, inputType: InputType) {
        requireView().findViewById<ImageButton>(R.id.scan_qr_button).isEnabled = false
        requireView().findViewById<ImageButton>(R.id.enter_serial_number_button).isEnabled = false
        // Assigning the property runs handleUpdateInputType through the setter.
        this.inputType = inputType
        // The delay equals transitionTimeMs; the Runnable is posted on the view passed in from
        // onViewCreated.
        view.postDelayed(
            {
                requireView().findViewById<ImageButton>(R.id.scan_qr_button).isEnabled = true
                requireView().findViewById<ImageButton>(R.id.enter_serial_number_button).isEnabled =
                    true
            },
            requireView().findViewById<MotionLayout>(R.id.input_type_layout).transitionTimeMs
        )
    }

    private fun initializeProducts() {
        productViewModel.initializeProducts()
        productViewModel.initializeSensors()
        productViewModel.claimCurrentLicense()
    }

    @Suppress("LongMethod")
    private fun initializeViewModels() {
        // One progress dialog instance is shared by the products and status observers; its counts
        // are refreshed on every products update.
        val activatingCamerasFragment = ActivatingCamerasDialogFragment.newInstance()
        productViewModel.getProductsLiveData().observe(viewLifecycleOwner, object : Observer<LiveDataWrapper<out TreeSet<ProductInformation>>> {
            override fun onChanged(it: LiveDataWrapper<out TreeSet<ProductInformation>>) {
                // Updates without data are ignored, leaving the card and button as they were.
                val activatableCameras = it.data ?: return
                if (activatableCameras.isEmpty()) {
                    hideBottomCard()
                } else {
                    // Replaces the card's fragment only when the card is about to go from hidden
                    // to shown, not on every list change.
                    if (shouldBottomCardShow) {
                        mainBottomCardController.replaceFragment(
                            requireContext(),
                            addProductsFragment,
                            "AddProductsFragment",
                            false
                        )
                    }
                    showBottomCard()
                }
                // The card container and the activate button are visible exactly when the list is
                // non-empty.
                requireView().findViewById<MaterialCardView>(R.id.bottom_card_container)
                    .isVisible = activatableCameras.isEmpty().not()
                requireView().findViewById<MaterialButton>(R.id.activate_button)
                    .isVisible = activatableCameras.isEmpty().not()
                val activatable = productViewModel.getActivatableDeviceCount()
                activatingCamerasFragment.setCameraCount(activatable)
                // A missing license value is passed as a total of 0.
                activatingCamerasFragment.setLicenseCount(currentLicenceTotal = productViewModel.getLicensesLiveData().value?.licenseCount ?: 0)
                // For 0 activatable devices the label is no_devices_to_activate. For 3, the
                // activate_devices plural is picked for quantity 3 and formatted with 3.
                requireView().findViewById<MaterialButton>(R.id.activate_button).text = if (activatable == 0) {
                    getString(R.string.no_devices_to_activate)
                } else {
                    resources.getQuantityString(
                        R.plurals.activate_devices,
                        activatable,
                        activatable
                    )
                }
                cameraInfoInputType = CameraInfoInputType.Shortened
            }
        })

        // Every status goes to the progress dialog. Only LOADING and SUCCESS change what is shown;
        // other statuses leave the dialog as it is.
        productViewModel.addDeviceStatusLiveData.observe(viewLifecycleOwner, object : Observer<LiveDataWrapper<out Any?>> {
            override fun onChanged(it: LiveDataWrapper<out Any?>) {
                activatingCamerasFragment.setActivateStatus(
                    status = it.status
                )
                when (it.status) {
                    Status.LOADING -> {
                        if (activatingCamerasFragment.isAdded.not()) {
                            // showNow commits at once, so isAdded is already true when the next
                            // LOADING arrives and the dialog is not shown twice.
                            activatingCamerasFragment.showNow(
                                childFragmentManager,
                                null
                            )
                        }
                    }
                    Status.SUCCESS -> {
                        if (activatingCamerasFragment.isAdded) {
                            // Allowing state loss lets the progress dialog close even if state was
                            // already saved.
                            activatingCamerasFragment.dismissAllowingStateLoss()
                        }
                        // The host is notified before this dialog dismisses itself.
                        addDeviceFragmentInterface?.onAddSuccess()
                        dismiss()
                    }
                    else -> Unit
                }
            }
        })

        // Checks run in order and only the first match is shown. Registered or AlreadyInitialized
        // wins over InvalidQR, NotInstallableOnMobile and itemAlreadyExists. An error stays until
        // the next onTextChanged resets the prompt.
        productViewModel.getDeviceInformationLiveData().observe(viewLifecycleOwner, object : Observer<LiveDataWrapper<DeviceInformation>> {
            override fun onChanged(deviceInformationState: LiveDataWrapper<DeviceInformation>) {
                val deviceInformation = deviceInformationState.data
                if (deviceInformation?.registered == true || deviceInformation?.id == CommissionType.AlreadyInitialized) {
                    requireView().findViewById<TextView>(R.id.enter_serial_number_prompt).apply {
                        setTextColorResource(R.color.accent_red_on_dark)
                        setTextResource(R.string.product_already_registered)
                    }
                } else if (deviceInformation?.id == CommissionType.InvalidQR) {
                    requireView().findViewById<TextView>(R.id.enter_serial_number_prompt).apply {
                        setTextColorResource(R.color.accent_red_on_dark)
                        setTextResource(R.string.cant_recognize_serial_number)
                    }
                } else if (deviceInformation?.id == CommissionType.NotInstallableOnMobile) {
                    requireView().findViewById<TextView>(R.id.enter_serial_number_prompt).apply {
                        setTextColorResource(R.color.accent_red_on_dark)
                        setTextResource(R.string.please_visit_web_to_install_device)
                    }
                } else if (deviceInformation?.itemAlreadyExists == true) {
                    requireView().findViewById<TextView>(R.id.enter_serial_number_prompt).apply {
                        setTextColorResource(R.color.accent_red_on_dark)
                        setTextResource(R.string.already_added_product)
                    }
                } else if (deviceInformationState.status == Status.SUCCESS && deviceInformationState.data != null) {
                    // A successful lookup with data and no error clears the field, drops focus and
                    // hides the keyboard, ready for the next serial.
                    requireView().findViewById<SerialNumberEditText>(R.id.bordered_edit_text)
                        .apply {
                            setText("")
                            clearFocus()
                            hideKeyboard(requireActivity())
                        }
                }
            }
        })
    }

    /**
     * The controller starts with the same settings that hideBottomCard restores. It is then sized
     * from measured views, either now or after the first layout pass.
     */
    private fun initializeBottomCard(view: View) {
        mainBottomCardController = BottomCardController(
            bottomCardView = view.findViewById(R.id.main_bottom_card),
            childFragmentManager = childFragmentManager,
            settings = BottomCardController.BottomCardSettings(0, true, false),
            fragmentContainerId = FragmentContainerId(
                fragmentContainerId = R.id.fragment_container_0,
                fragmentContainerViewId = R.id.fragmentContainerView0
            ),
            logTag = MAIN_CARD_LOG_TAG
        )

        // Card heights depend on measured views, so wait for the layout pass if it hasn't happened yet
        if (ViewCompat.isLaidOut(view).not() || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first, so the sizing runs only once, even if layout changes again.
                    v.removeOnLayoutChangeListener(this)
                    // Height is read while the container is still visible, before it is hidden on
                    // the next line.
                    val fullHeight = requireView().findViewById<MaterialCardView>(R.id.bottom_card_container).height
                    requireView().findViewById<MaterialCardView>(R.id.bottom_card_container).isVisible = false
                    // Peek height is the card height minus the part covered by the QR frame, less
                    // one corner radius. For example, with fullHeight 1200, frame bottom 800 and
                    // radius 24: 1200 - (800 - 24) = 424.
                    val topOffset = fullHeight - (requireView().findViewById<FrameLayout>(R.id.scan_qr_frame).bottom - resources.getDimension(R.dimen.skyline_corner_radius).toInt())

                    // This is the first assignment, so it runs handleUpdateInputType with keyboard
                    // focus, now that views have sizes.
                    inputType = arguments?.getSerializable(INPUT_TYPE) as? InputType ?: InputType.Scanner
                    mainBottomCardController.initializeHeight(
                        sheetHeightPx = fullHeight,
                        peekHeightPx = topOffset
                    )
                    mainBottomCardController.setCardMenuContainerVisibility(visible = false)
                    // The card starts hidden, with its menu container hidden too.
                    mainBottomCardController.hideCard()
                }
            })
        } else {
            // Same steps as the layout listener, for a view that is already laid out; the two
            // branches must stay identical.
            val fullHeight = requireView().findViewById<MaterialCardView>(R.id.bottom_card_container).height
            requireView().findViewById<MaterialCardView>(R.id.bottom_card_container).isVisible = false
            val topOffset = fullHeight - (requireView().findViewById<FrameLayout>(R.id.scan_qr_frame).bottom - resources.getDimension(R.dimen.skyline_corner_radius).toInt())

            inputType = arguments?.getSerializable(INPUT_TYPE) as? InputType ?: InputType.Scanner
            mainBottomCardController.initializeHeight(
                sheetHeightPx = fullHeight,
                peekHeightPx = topOffset
            )
            mainBottomCardController.setCardMenuContainerVisibility(visible = false)
            mainBottomCardController.hideCard()
        }
    }

    /**
     * Runs only on the hidden-to-shown change. It collapses the card to its peek height, and with
     * the card shown it moves the MotionLayout to the after-add transition pair.
     */
    internal fun showBottomCard() {
        if (shouldBottomCardShow) {
            shouldBottomCardShow = false
            mainBottomCardController.collapseCard()
            mainBottomCardController.setSettings(
                BottomCardController.BottomCardSettings(0, false, false)
            )
            requireView().findViewById<MotionLayout>(R.id.input_type_layout)
                .setTransition(R.id.start_after_add, R.id.end_after_add)
            // Re-renders the current mode on the new transition without grabbing keyboard focus.
            handleUpdateInputType(shouldRequestKeyboardFocus = false)
        }
    }

    /**
     * Reverses showBottomCard on the shown-to-hidden change, restoring the initial settings,
     * hiding the card and going back to the start/end transition.
     */
    internal fun hideBottomCard() {
        if (shouldBottomCardShow.not()) {
            shouldBottomCardShow = true
            mainBottomCardController.setSettings(
                BottomCardController.BottomCardSettings(0, true, false)
            )
            mainBottomCardController.hideCard()
            requireView().findViewById<MotionLayout>(R.id.input_type_layout)
                .setTransition(R.id.start, R.id.end)
            handleUpdateInputType(shouldRequestKeyboardFocus = false)
        }
    }

    /**
     * Locks on the fragment instance. Colors are resolved on each call.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    @Synchronized
    private fun handleUpdateInputType(shouldRequestKeyboardFocus: Boolean = true) {
        val colorActive = ContextCompat.getColor(requireContext(), R.color.grey_level_6)
        val colorInactive = ContextCompat.getColor(
            requireContext(),
            R.color.grey_level_5_30
        )
        when (inputType) {
            // Keyboard mode dims the QR button, resets the prompt and animates to the end state. A
            // one-shot listener finishes the switch when that animation completes.
            InputType.Keyboard -> {
                requireView().findViewById<ImageButton>(R.id.scan_qr_button)
                    .setColorFilter(colorInactive)
                requireView().findViewById<ImageButton>(R.id.enter_serial_number_button)
                    .setColorFilter(colorActive)
                requireView().findViewById<TextView>(R.id.enter_serial_number_prompt).apply {
                    setTextColorResource(R.color.grey_level_6)
                    setTextResource(R.string.enter_serial_number)
                }
                requireView().findViewById<MotionLayout>(R.id.input_type_layout).transitionToEnd()
                requireView().findViewById<MotionLayout>(R.id.input_type_layout)
                    .setTransitionListener(object : MotionLayout.TransitionListener {
                        override fun onTransitionStarted(
                            motionLayout: MotionLayout?,
                            startId: Int,
                            endId: Int
                        ) = Unit

                        override fun onTransitionChange(
                            motionLayout: MotionLayout?,
                            startId: Int,
                            endId: Int,
                            progress: Float
                        ) = Unit

                        override fun onTransitionTrigger(
                            motionLayout: MotionLayout?,
                            triggerId: Int,
                            positive: Boolean,
                            progress: Float
                        ) = Unit

                        override fun onTransitionCompleted(
                            motionLayout: MotionLayout?,
                            currentId: Int
                        ) {
                            // The QR fragment is removed only after the animation, so the scanner
                            // stays on screen while it slides away.
                            childFragmentManager.beginTransaction().remove(addDeviceQRFragment)
                                .commit()
                            // Clearing the listener makes it fire once, so later transitions, such
                            // as going back to Scanner, do not remove the QR fragment again.
                            requireView().findViewById<MotionLayout>(R.id.input_type_layout)
                                .setTransitionListener(null)
                            if (shouldRequestKeyboardFocus) {
                                requireView().findViewById<SerialNumberEditText>(R.id.bordered_edit_text)
                                    .post {
                                        // Skips focusing if the fragment was detached before the
                                        // posted block ran.
                                        if (this@AddDeviceFragment.isAdded.not()) return@post
                                        requireView().findViewById<SerialNumberEditText>(R.id.bordered_edit_text)
                                            .requestFirstFocus(requireActivity())
                                    }
                            }
                        }
                    })
            }
            // Scanner mode highlights the QR button. replace puts the one shared QR fragment into
            // the frame, so selecting Scanner again does not stack copies.
            InputType.Scanner -> {
                requireView().findViewById<ImageButton>(R.id.scan_qr_button)
                    .setColorFilter(colorActive)
                requireView().findViewById<ImageButton>(R.id.enter_serial_number_button)
                    .setColorFilter(colorInactive)
                childFragmentManager.beginTransaction().replace(
                    R.id.scan_qr_frame,
                    addDeviceQRFragment
                ).commit()
                // Deferred to a later pass of the view's message queue. It then animates back to
                // the start state and drops focus and keyboard from the serial field.
                requireView().findViewById<MotionLayout>(R.id.input_type_layout).post {
                    requireView().findViewById<MotionLayout>(R.id.input_type_layout)
                        .transitionToStart()
                    requireView().findViewById<SerialNumberEditText>(R.id.bordered_edit_text)
                        .clearFocus()
                    requireView().findViewById<SerialNumberEditText>(R.id.bordered_edit_text)
                        .hideKeyboard(requireActivity())
                }
            }
        }
    }

    /**
     * Implemented by the parent fragment or the context; onAddSuccess is called once per SUCCESS
     * status, just before this dialog dismisses.
     */
    interface AddDeviceFragmentInterface {
        fun onAddSuccess()
    }

    /**
     * While a picker from AddProductsFragment is open, scanned serials are not submitted; a
     * breadcrumb is logged for crash reports.
     */
    override fun pickerOnStart(pickerName: String) {
        CrashLogger.log("$LOG_TAG - $pickerName - pickerOnStart")
        addDeviceQRFragment.shouldSubmitScannedSerialNumbers = false
    }

    /**
     * Scanned serials are submitted again once the picker stops.
     */
    override fun pickerOnStop(pickerName: String) {
        CrashLogger.log("$LOG_TAG - $pickerName - pickerOnStop")
        addDeviceQRFragment.shouldSubmitScannedSerialNumbers = true
    }
}
