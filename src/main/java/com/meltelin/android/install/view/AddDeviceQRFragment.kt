/*
 * Shows a live back-camera preview and repeatedly samples its current frame for QR or Code 128
 * barcodes whose last '/'-separated segment has the shape of a serial number. A main-looper
 * handler drives a one-shot scanning runnable: each run grabs the preview bitmap and runs ML Kit
 * detection, retrying on an inverted copy if nothing matches. It then either submits the serial to
 * the parent-scoped ProductViewModel or reposts itself. The view model's device-information
 * LiveData answers with a success animation or a two-second error, and the loop is reposted after
 * either. Camera2 calls run on a HandlerThread opened in onResume and quit in onPause and onStop,
 * using the state callback built in onStart. A looping white-noise video and an activation card
 * cover the preview until camera permission is granted.
 */
package com.meltelin.android.install.view

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.Settings
import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.meltelin.android.R
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.data.CommissionType
import com.meltelin.android.install.data.DeviceInformation
import com.meltelin.android.install.data.SerialNumberErrorState
import com.meltelin.android.install.viewmodel.ProductViewModel
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.extensions.bitmap.invert
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.view.setVisibleIf

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.uiThread

class AddDeviceQRFragment : VKFragment(), Injectable {

    companion object {
        /**
         * Milliseconds to wait after the white-noise video is prepared before the activation card
         * starts fading out.
         */
        private const val WHITE_NOISE_ANIMATION_DELAY = 300L
        /**
         * Length in milliseconds of the activation card's fade to alpha 0, after which the card is
         * set to GONE.
         */
        private const val WHITE_NOISE_ANIMATION_DURATION = 1_000L
        /**
         * setUpCamera takes the first camera with this lens facing. If there is none, cameraId
         * stays uninitialized and the camera is never opened.
         */
        private const val CAMERA_LENS_FACING = CameraCharacteristics.LENS_FACING_BACK
        private const val CAMERA_BACKGROUND_THREAD = "camera_background_thread"
        /**
         * Gap in milliseconds between scan attempts. Every reschedule cancels the pending run
         * first, so scans never come closer together than this.
         */
        private const val QR_THREAD_DELAY = 300L
        /**
         * A candidate passes only if it has exactly HYPHEN_COUNT hyphens and this many characters
         * remain after SerialNumberEditText.replaceAllNonAlphaNum. For example, "ABCD-EFGH-1234"
         * has two hyphens and twelve letters and digits.
         */
        private const val SERIAL_NUMBER_LENGTH = 12
        private const val HYPHEN_COUNT = 2
    }

    /**
     * Set in stateCallback.onOpened and cleared on disconnect, error or closeCamera.
     * createPreviewSession does nothing while it is null.
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * Kept after the session starts so handleFlash can change the flash mode and reissue the
     * repeating request from the same builder.
     */
    private var captureRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Assigned only in onConfigured, so handleFlash has no session to update until the preview has
     * actually started.
     */
    internal var cameraCaptureSession: CameraCaptureSession? = null
    /**
     * Reassigned to a new thread's looper on every onResume. openCamera and the capture session
     * deliver their callbacks on it, so it must be set before the camera is opened.
     */
    internal lateinit var cameraHandler: Handler
    private var cameraHandlerThread: HandlerThread? = null
    /**
     * Set by setUpCamera only after previewSize and the view's aspect ratio are set.
     * setUpAndOpenCamera checks isInitialized before opening.
     */
    private lateinit var cameraId: String
    private lateinit var stateCallback: CameraDevice.StateCallback
    /**
     * The first size the camera lists for SurfaceTexture output. It sizes the preview buffer, the
     * view's aspect ratio and the transform in configureTransform.
     */
    private lateinit var previewSize: Size
    /**
     * Read from FLASH_INFO_AVAILABLE in openCamera. A null value counts as false, which hides the
     * flash button and turns handleFlash into a no-op.
     */
    private var isFlashSupported = false
    /**
     * The torch state the user asked for. onResume resets it to false because
     * createPreviewSession's request does not set FLASH_MODE.
     */
    private var turnFlashOn = false
    /**
     * Setting this to true reschedules a scan and setting it to false cancels the pending one.
     * qrReaderRunnable also checks the flag, so a run that is already due stops itself.
     */
    var shouldSubmitScannedSerialNumbers: Boolean = true
        set(value) {
            field = value
            if (value) {
                startQrReaderThread()
            } else {
                if (!value) stopQrReaderThread()
            }
        }

    /**
     * The view model is scoped to the parent fragment, so this fragment must be a child fragment,
     * or requireParentFragment throws. Siblings under the same parent share the instance.
     */
    internal val productViewModel: ProductViewModel by viewModels({ requireParentFragment() }) { viewModelFactory }
    /**
     * Lazy because it needs a Context. The first access happens in setUpCamera, after the fragment
     * is attached.
     */
    private val cameraManager by lazy {
        requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }
    /**
     * Posts to the main looper, so each scan run and its view lookups happen on the UI thread.
     */
    internal val qrReaderHandler = Handler(Looper.getMainLooper())

    /**
     * Only records the choice and tints the button, bright when on and dimmed when off. The click
     * listener calls handleFlash afterwards, which reads turnFlashOn to reach the camera.
     */
    private fun setTurnFlashOn(value: Boolean) {
        turnFlashOn = value
        requireView().findViewById<ImageButton>(R.id.flash_button).setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                if (value) R.color.grey_level_6 else R.color.grey_level_5_30
            )
        )
    }

    /**
     * Installed in onResume only when the texture is not yet available. The camera is then opened
     * from onSurfaceTextureAvailable instead.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureSizeChanged(
            surfaceTexture: SurfaceTexture,
            width: Int,
            height: Int
        ) {
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            return false
        }

        override fun onSurfaceTextureAvailable(
            surfaceTexture: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            setUpAndOpenCamera()
        }
    }

    /**
     * Restricts detection to Code 128 and QR codes, so other symbologies in the frame are ignored.
     */
    private val options: BarcodeScannerOptions by lazy {
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_CODE_128,
                Barcode.FORMAT_QR_CODE
            )
            .build()
    }

    /**
     * One lazily created client serves both the normal and the inverted detection passes.
     */
    val detector: BarcodeScanner by lazy { BarcodeScanning.getClient(options) }

    // The serial number is the last '/'-separated segment of the scanned value.
    internal fun getSerialNumberFromBarcodeResult(result: Barcode) =
        result.displayValue.toString().split('/').last()

    /**
     * Observes only while the view lifecycle is active. The checks run in order, so a camera that
     * is both already added and registered reports Added, and only a supported, new, unregistered,
     * valid result plays the success animation.
     */
    private fun initializeViewModels() {
        val observer = Observer<LiveDataWrapper<DeviceInformation>> { result ->

            if (result.status == Status.SUCCESS) {
                // Null data on SUCCESS runs no branch. Any status other than SUCCESS or ERROR also
                // does nothing, and neither case reposts the scan loop here.
                result.data?.let {
                    when {
                        // Any device type other than these two exact strings is reported as
                        // unsupported before any other check.
                        it.deviceType != "camera" && it.deviceType != "vayuSensor" -> {
                            handleRegisteredError(SerialNumberErrorState.UNSUPPORTED_DEVICE)
                        }
                        it.itemAlreadyExists.isTrue() -> {
                            handleRegisteredError(SerialNumberErrorState.Added)
                        }
                        it.registered.isTrue() -> {
                            handleRegisteredError(SerialNumberErrorState.Registered)
                        }
                        it.id == CommissionType.InvalidQR -> {
                            handleRegisteredError(SerialNumberErrorState.InvalidQR)
                        }
                        else -> {
                            handleScanSuccess()
                        }
                    }
                }
            } else if (result.status == Status.ERROR) {
                // A failed lookup shows no message and just resumes scanning after the usual
                // delay.
                startQrReaderThread()
            }
        }

        productViewModel.getDeviceInformationLiveData().observe(
            viewLifecycleOwner,
            observer
        )
    }

    /**
     * Scanning stays paused while the success animation plays and resumes when it ends or is
     * cancelled. Removing all listeners then keeps listeners from piling up on the shared view
     * across successes.
     */
    @Synchronized
    private fun handleScanSuccess() = with(requireView().findViewById<LottieAnimationView>(R.id.scan_success)) {
        addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                startQrReaderThread()
                requireView().findViewById<LottieAnimationView>(R.id.scan_success).removeAllAnimatorListeners()
            }

            override fun onAnimationCancel(animation: Animator?) {
                startQrReaderThread()
                requireView().findViewById<LottieAnimationView>(R.id.scan_success).removeAllAnimatorListeners()
            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
        playAnimation()
    }

    /**
     * Each run does at most one detection and then ends. Further runs happen only when a result
     * path or another caller reposts it through startQrReaderThread.
     */
    private val qrReaderRunnable: Runnable = object : Runnable {
        override fun run() {
            // Removing itself also drops a run that was posted again after the stop was requested.
            if (shouldHandlerStop || !shouldSubmitScannedSerialNumbers) {
                qrReaderHandler.removeCallbacks(this)
            } else {
                // While the preview view cannot be found, the run keeps rescheduling itself
                // instead of detecting. requireView throws IllegalStateException once the view is
                // gone, and the catch below absorbs it without reposting.
                if (requireView().findViewById<AutoFitTextureView>(R.id.qr_image_view) == null) {
                    startQrReaderThread()
                } else {
                    try {
                        // A null bitmap ends this run and posts another one.
                        val bitmap = requireView().findViewById<AutoFitTextureView>(R.id.qr_image_view).bitmap
                            ?: run {
                                startQrReaderThread()
                                return
                            }
                        // Detection completes asynchronously, so nothing reposts the runnable
                        // here. The listeners decide whether to submit or to retry.
                        detectImage(bitmap)
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Passes rotation 0, so the barcode is searched for exactly as the texture bitmap is
        // drawn. No match and an outright failure both fall through to the inverted pass.
        private fun detectImage(bitmap: Bitmap) {
            detector.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener { barcode ->
                    if (!isAdded) return@addOnSuccessListener
                    val serial = getOptimisticBarCode(barcode)

                    if (serial != null) {
                        requireView().findViewById<Group>(R.id.error_group)
                            .performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        // The scan loop is deliberately not reposted here. It resumes only through
                        // the observer's success animation, error timeout or ERROR status.
                        productViewModel.addProduct(serial)
                    } else {
                        detectInvertedImage(bitmap)
                    }
                }.addOnFailureListener {
                    detectInvertedImage(bitmap)
                }
        }

        // Returns the serial of the first barcode in the list that passes both checks, or null for
        // an empty list. For example, a value "a/b/ABCD-EFGH-1234" yields the segment
        // "ABCD-EFGH-1234", while a value with no '/' is tested whole.
        fun getOptimisticBarCode(barcodes: List<Barcode>): String? {
            barcodes.forEach { item ->
                val serial = getSerialNumberFromBarcodeResult(item)
                var hyphenCount = 0
                serial.forEach { char ->
                    if (char == '-') hyphenCount += 1
                }
                if (hyphenCount == HYPHEN_COUNT &&
                    SerialNumberEditText.replaceAllNonAlphaNum(serial).length == SERIAL_NUMBER_LENGTH
                ) {
                    return serial
                }
            }

            return null
        }

        // Inverts the bitmap inside doAsync so the per-pixel work stays off the UI thread. Both
        // listeners then hop back with uiThread before touching views or the view model.
        fun detectInvertedImage(bitmap: Bitmap) {
            doAsync {
                detector.process(InputImage.fromBitmap(bitmap.invert(), 0))
                    .addOnSuccessListener detect@{ barcode ->
                        uiThread {
                            // The inverted pass finishes even later than the first, so the
                            // fragment may have been removed in the meantime.
                            if (!isAdded) {
                                return@uiThread
                            }
                            val serial = getOptimisticBarCode(barcode)
                            if (serial != null) {
                                requireView().findViewById<Group>(R.id.error_group)
                                    .performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                                productViewModel.addProduct(serial)
                            } else {
                                // Neither the normal nor the inverted frame produced a usable
                                // serial, so the next frame is tried after QR_THREAD_DELAY.
                                startQrReaderThread()
                            }
                        }
                    }
                    .addOnFailureListener detect@{
                        uiThread {
                            startQrReaderThread()
                        }
                    }
            }
        }
    }

    /**
     * Shows the message for errorState, tints the scanner loop red at double speed, and undoes
     * both two seconds later before resuming scanning. Until then nothing reposts the scan loop,
     * so no new serial is submitted.
     */
    @Synchronized
    private fun handleRegisteredError(errorState: SerialNumberErrorState) =
        with(requireView().findViewById<LottieAnimationView>(R.id.scanner_loop)) errorView@{
            fun setError() {
                requireView().findViewById<TextView>(R.id.error_text).setTextResource(
                    when (errorState) {
                        SerialNumberErrorState.InvalidQR -> R.string.cannot_recognize_serial_number
                        SerialNumberErrorState.Registered -> R.string.product_already_registered
                        SerialNumberErrorState.Added -> R.string.already_added_product
                        SerialNumberErrorState.UNSUPPORTED_DEVICE -> R.string.please_visit_web_to_install_device
                    }
                )

                editLottieLoopAnimation(R.color.accent_red_on_dark, 2f)

                // Posted to the group's queue rather than applied inline, so the group becomes
                // visible and gives haptic feedback in a later main-loop turn.
                requireView().findViewById<Group>(R.id.error_group).post {
                    requireView().findViewById<Group>(R.id.error_group).visibility = View.VISIBLE
                    requireView().findViewById<Group>(R.id.error_group)
                        .performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                }
            }

            // The isAdded check covers the fragment being removed during the two-second wait, when
            // requireView would throw.
            fun removeError() {
                if (isAdded) {
                    requireView().findViewById<Group>(R.id.error_group).visibility = View.GONE
                    editLottieLoopAnimation(R.color.grey_level_6, 1f)
                    startQrReaderThread()
                }
            }

            setError()

            // Posted on the scanner loop view itself, so the reset depends on that view's queue
            // still running.
            this@errorView.postDelayed({ removeError() }, 2_000L)
        }

    /**
     * KeyPath("**") matches every layer, so the whole loop animation is tinted with one colour.
     * Speed 2f plays twice as fast as 1f.
     */
    private fun editLottieLoopAnimation(color: Int, speed: Float) {
        val colorFilter = SimpleColorFilter(requireContext().getColor(color))
        val keyPath = KeyPath("**")
        val callback = LottieValueCallback<ColorFilter>(colorFilter)
        requireView().findViewById<LottieAnimationView>(R.id.scanner_loop).setSpeed(speed)
        requireView().findViewById<LottieAnimationView>(R.id.scanner_loop)
            .addValueCallback(
                keyPath,
                LottieProperty.COLOR_FILTER,
                callback
            )
    }

    /**
     * Plays the white noise video, fades out the activation card once camera
     * permission is granted and requests the camera permission.
     */
    private fun initializeActivateVideoView() {
        val isPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        // Decided once when the view is created. A later grant changes only the activation card,
        // through onRequestPermissionsResult or the prepared listener.
        requireView().findViewById<ConstraintLayout>(R.id.permissions_layout).setVisibleIf(!isPermissionGranted)

        // Runs each time the video is prepared. When permission is already granted it fades the
        // card away after WHITE_NOISE_ANIMATION_DELAY, and in every case it then asks for the
        // camera permission with request code 0.
        requireView().findViewById<VideoView>(R.id.white_noise_view).setOnPreparedListener {
            if (!isAdded) return@setOnPreparedListener
            it.isLooping = true

            if (isPermissionGranted) {
                requireView().findViewById<MaterialCardView>(R.id.activate_view).postDelayed({
                    if (isAdded) {
                        requireView().findViewById<MaterialCardView>(R.id.activate_view).animate()
                            .setDuration(WHITE_NOISE_ANIMATION_DURATION).alpha(0f)
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator?) {
                                }

                                override fun onAnimationEnd(animation: Animator?) {
                                    if (isAdded) {
                                        requireView().findViewById<MaterialCardView>(R.id.activate_view).visibility =
                                            View.GONE
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator?) {
                                }

                                override fun onAnimationStart(animation: Animator?) {
                                }
                            })
                    }
                }, WHITE_NOISE_ANIMATION_DELAY)
            }
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
        }
        // Points the video at the raw resource by package name and resource id.
        requireView().findViewById<VideoView>(R.id.white_noise_view).setVideoURI(
            Uri.parse("android.resource://" + requireActivity().packageName + "/" + R.raw.stand_by_white_noise)
        )

        // Starts at once if the view is already laid out. Otherwise it starts on the first layout
        // change, and the listener removes itself so playback starts only once.
        requireView().findViewById<VideoView>(R.id.white_noise_view).apply {
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                start()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        requireView().findViewById<VideoView>(R.id.white_noise_view).start()
                    }
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_qr_scanner, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeActivateVideoView()

        // Opens the app's system settings page, where the user can grant the camera permission by
        // hand.
        requireView().findViewById<MaterialButton>(R.id.activate_camera_button).setOnClickListener {
            requestCamera()
        }

        initializeViewModels()

        // onResume calls this again, and that second call replaces this pending run rather than
        // adding another one.
        startQrReaderThread()

        requireView().findViewById<ImageButton>(R.id.flash_button).setOnClickListener {
            setTurnFlashOn(!turnFlashOn)
            handleFlash()
        }
    }

    /**
     * Does nothing without flash support, a request builder or a session. The rebuilt request
     * replaces the repeating request, so the torch stays in the new state until the next change.
     */
    private fun handleFlash() {
        if (isFlashSupported) {
            val flashMode = if (turnFlashOn) {
                CaptureRequest.FLASH_MODE_TORCH
            } else {
                CaptureRequest.FLASH_MODE_OFF
            }
            captureRequestBuilder?.run {
                set(CaptureRequest.FLASH_MODE, flashMode)
                cameraCaptureSession?.setRepeatingRequest(build(), null, cameraHandler)
            }
        }
    }

    /**
     * Cancelling before posting keeps at most one run pending. For example, an ERROR status and an
     * animation end arriving within 300 ms still produce a single scan.
     */
    internal fun startQrReaderThread() {
        qrReaderHandler.run {
            removeCallbacks(qrReaderRunnable)
            postDelayed(qrReaderRunnable, QR_THREAD_DELAY)
        }
    }

    /**
     * Starts a fresh thread on each call and overwrites both fields. It is paired with
     * closeBackgroundThread in onPause and onStop.
     */
    private fun openBackgroundThread() {
        HandlerThread(CAMERA_BACKGROUND_THREAD).apply {
            start()
            cameraHandler = Handler(looper)

            cameraHandlerThread = this
        }
    }

    private fun requestCamera() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", requireActivity().packageName, null)
        )
        startActivity(intent)
    }

    /**
     * Request code 0 matches the request made from the video's prepared listener. When the CAMERA
     * entry is found, the activation card is hidden if access was granted and shown otherwise, and
     * the method returns without calling super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            0 -> {
                if (permissions.isNotEmpty()) {
                    for (index in 0..permissions.size) {
                        if (Manifest.permission.CAMERA == permissions[index]) {
                            requireView().findViewById<MaterialCardView>(R.id.activate_view).setVisibleIf(
                                grantResults[index] != PackageManager.PERMISSION_GRANTED
                            )
                            return
                        }
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The surface callback can arrive after the fragment is detached. openCamera also runs only if
     * setUpCamera found a suitable camera.
     */
    private fun setUpAndOpenCamera() {
        if (!isAdded) return
        setUpCamera()
        if (!::cameraId.isInitialized) return
        openCamera()
    }

    /**
     * openCamera returns before the device is open: onOpened arrives later on cameraHandler. The
     * transform and flash setup use only previewSize and the camera characteristics, so they can
     * run right away. Without the permission nothing happens.
     */
    private fun openCamera() {
        try {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                cameraManager.openCamera(cameraId, stateCallback, cameraHandler)
                configureTransform()

                isFlashSupported = cameraManager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                    .isTrue()
                requireView().findViewById<ImageButton>(R.id.flash_button).setVisibleIf(isFlashSupported)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * The defaults read the preview view's current size, so calling this before layout gives a
     * zero-sized view rectangle.
     */
    private fun configureTransform(
        viewWidth: Int = requireView().findViewById<AutoFitTextureView>(R.id.qr_image_view).width,
        viewHeight: Int = requireView().findViewById<AutoFitTextureView>(R.id.qr_image_view).height
    ) {
        val activity = activity ?: return
        val rotation = activity.windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0.0F, 0.0F, viewWidth.toFloat(), viewHeight.toFloat())
        // Width and height are swapped so the buffer rectangle is compared with the view in the
        // same orientation.
        val bufferRect =
            RectF(0.0F, 0.0F, previewSize.height.toFloat(), previewSize.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()

        // For 90 or 270 degrees, the view is mapped onto the buffer, scaled by the larger ratio so
        // it fills the view, and rotated by 90 × (rotation − 2): ROTATION_90 (1) gives −90 and
        // ROTATION_270 (3) gives 90. For example, a 1920×1080 view with a 1280×720 preview gives
        // scale max(1080/720, 1920/1280) = 1.5.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            val scale = Math.max(
                viewHeight.toFloat() / previewSize.height,
                viewWidth.toFloat() / previewSize.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate(90F * (rotation - 2), centerX, centerY)
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180F, centerX, centerY)
        }

        requireView().findViewById<AutoFitTextureView>(R.id.qr_image_view).setTransform(matrix)
    }


    /**
     * Stops at the first back-facing camera. A missing configuration map or size throws, and the
     * catch logs it and leaves cameraId unset, so setUpAndOpenCamera never opens the camera.
     */
    private fun setUpCamera() {
        try {
            for (cameraId in cameraManager.cameraIdList) {
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)

                if (CAMERA_LENS_FACING == cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)) {
                    val map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        ?: throw CameraAccessException(CameraAccessException.CAMERA_ERROR)
                    previewSize = map.getOutputSizes(SurfaceTexture::class.java)[0]
                            ?: throw CameraAccessException(CameraAccessException.CAMERA_ERROR)
                    // In landscape the view takes the preview's width:height, and in portrait the
                    // two are swapped.
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        requireView().findViewById<AutoFitTextureView>(R.id.qr_image_view).setAspectRatio(
                            previewSize.width,
                            previewSize.height
                        )
                    } else {
                        requireView().findViewById<AutoFitTextureView>(R.id.qr_image_view).setAspectRatio(
                            previewSize.height,
                            previewSize.width
                        )
                    }


                    // Assigned last, so an initialized cameraId also means previewSize and the
                    // aspect ratio are already set.
                    this.cameraId = cameraId
                    return
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs from onOpened on cameraHandler. It sizes the texture buffer to previewSize, builds a
     * preview request with continuous-video autofocus aimed at that surface, and starts repeating
     * it once the session is configured.
     */
    private fun createPreviewSession() {
        try {
            val texture = requireView().findViewById<AutoFitTextureView>(R.id.qr_image_view).surfaceTexture
            texture?.setDefaultBufferSize(previewSize.width, previewSize.height)

            val surface = Surface(texture)

            cameraDevice?.run {
                captureRequestBuilder = createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                captureRequestBuilder?.let {
                    it.addTarget(surface)
                    it.set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO
                    )

                    createCaptureSession(
                        mutableListOf(surface),
                        object : CameraCaptureSession.StateCallback() {
                            // A failed configuration leaves cameraCaptureSession null, so the
                            // preview never starts and handleFlash stays a no-op.
                            override fun onConfigureFailed(session: CameraCaptureSession) {

                            }

                            override fun onConfigured(session: CameraCaptureSession) {
                                this@AddDeviceQRFragment.cameraCaptureSession = session

                                try {
                                    session.setRepeatingRequest(
                                        it.build(),
                                        null,
                                        cameraHandler
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        },
                        this@AddDeviceQRFragment.cameraHandler
                    )
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

    }

    /**
     * Built here because openCamera, reached from onResume, passes this lateinit callback and
     * needs it to exist already.
     */
    override fun onStart() {
        super.onStart()
        stateCallback = object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                cameraDevice = camera

                createPreviewSession()
            }

            // Disconnect and error both close and clear the device. cameraCaptureSession is left
            // for closeCamera to release.
            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
                cameraDevice = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
                cameraDevice = null
            }
        }
    }

    /**
     * The stop flag is cleared before scanning restarts, or the first run would cancel itself. The
     * background thread is opened before the camera, because openCamera hands cameraHandler to the
     * camera.
     */
    override fun onResume() {
        super.onResume()
        shouldHandlerStop = false

        if (requireView().findViewById<MaterialCardView>(R.id.activate_view).visibility == View.VISIBLE) {
            requireView().findViewById<VideoView>(R.id.white_noise_view).start()
        }

        openBackgroundThread()

        if (requireView().findViewById<AutoFitTextureView>(R.id.qr_image_view).isAvailable) {
            setUpAndOpenCamera()
        } else {
            requireView().findViewById<AutoFitTextureView>(R.id.qr_image_view).surfaceTextureListener =
                surfaceTextureListener
        }

        setTurnFlashOn(false)

        startQrReaderThread()
    }

    /**
     * Rewinds the success animation and releases the camera before quitting its handler thread.
     * Scanning is not stopped here, and runs keep firing until onStop sets shouldHandlerStop.
     */
    override fun onPause() {
        super.onPause()

        requireView().findViewById<LottieAnimationView>(R.id.scan_success).progress = 0f

        if (requireView().findViewById<MaterialCardView>(R.id.activate_view).visibility == View.VISIBLE) {
            requireView().findViewById<VideoView>(R.id.white_noise_view).stopPlayback()
        }

        closeCamera()
        closeBackgroundThread()
    }

    /**
     * Set in onStop and cleared in onResume. qrReaderRunnable checks it on every run.
     */
    internal var shouldHandlerStop = false

    /**
     * The close calls repeat the ones in onPause. They find null fields by then, so they only
     * matter if onPause did not clear them.
     */
    override fun onStop() {
        super.onStop()
        shouldHandlerStop = true
        closeCamera()
        closeBackgroundThread()
        stopQrReaderThread()
    }

    private fun stopQrReaderThread() {
        qrReaderHandler.removeCallbacks(qrReaderRunnable)
    }

    private fun closeCamera() {
        cameraCaptureSession?.close()
        cameraCaptureSession = null
        cameraDevice?.close()
        cameraDevice = null
    }

    private fun closeBackgroundThread() {
        // quitSafely lets messages already due on the camera thread finish before its looper
        // stops.
        cameraHandler.run {
            cameraHandlerThread?.quitSafely()
            cameraHandlerThread = null
        }
    }
}
