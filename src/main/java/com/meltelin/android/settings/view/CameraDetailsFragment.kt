/*
 * Shows one camera's details screen: a list of labelled info rows, an optional stats section and a
 * card menu of chips for settings, favorite, stream resolution and live-link sharing. The camera
 * is read from the arguments in onAttach, before any view exists, and every later step reads that
 * field. onViewCreated sets up the view models, hides all cards while this same camera is being
 * commissioned, then fills the info list and the stats section. The host inflates the card menu
 * and hands it to onCardMenuInflated, which wires each chip. The chips follow LiveData tied to the
 * view lifecycle, or the stream quality manager, which onDestroyView unregisters.
 */
package com.meltelin.android.settings.view

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentCameraDetailsBinding
import com.meltelin.android.developer.DeveloperPreferences
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.data.CameraActionType
import com.meltelin.android.install.data.EditCameraExtra
import com.meltelin.android.install.viewmodel.CameraInstallViewModel
import com.meltelin.android.settings.CameraSettingsItem
import com.meltelin.android.settings.helper.StreamQualityListener
import com.meltelin.android.settings.helper.StreamQualityManager
import com.meltelin.android.share.link.ShareMode
import com.meltelin.android.share.link.view.ShareViaBottomFragment
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.comms.CardActionEvent
import com.meltelin.android.skyline.comms.NavigationEvent
import com.meltelin.android.stats.CameraStatsController
import com.meltelin.android.stats.viewmodel.CameraStatsViewModel
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.media.getAbbrResId
import com.meltelin.cameras.model.Favorites
import com.meltelin.cameras.persist.CameraFeatureRepository
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.AppState
import com.meltelin.common.entity.CameraStatusEntity
import com.meltelin.common.extensions.lifecycle.nonNull
import com.meltelin.common.extensions.lifecycle.observeOnce
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.extensions.primitive.isFalse
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.persist.UserPermissionRepository
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.util.ScreenUtil
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import javax.inject.Inject
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus

class CameraDetailsFragment :
    VKFragment(),
    Injectable,
    OnMapReadyCallback,
    StreamQualityListener,
    BottomCardController.CardMenuInterface,
    GroupAdapterContextProvider {

    /**
     * Assigned in onAttach from the arguments, so reading it before the fragment is attached
     * throws an uninitialized-property exception.
     */
    lateinit var camera: Camera

    private var _binding: FragmentCameraDetailsBinding? = null
    /**
     * Non-null view of _binding; it throws once onDestroyView has cleared the backing field, so
     * only code that runs while the view exists may use it.
     */
    private val binding
        get() = _binding!!

    @Inject
    lateinit var cameraFeatureRepository: CameraFeatureRepository

    private lateinit var cameraStatsViewModel: CameraStatsViewModel

    @Inject
    lateinit var streamQualityManager: StreamQualityManager

    /**
     * Scoped to the activity, so the commission status read in onViewCreated reflects an install
     * flow running in the same activity, not one owned by this fragment.
     */
    private val cameraInstallViewModel: CameraInstallViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Stays null unless the developer preference in initStatsView is enabled.
     */
    private var cameraStatsController: CameraStatsController? = null

    private val mapFragment = SupportMapFragment.newInstance()
    /**
     * Kept so onStreamQualityChanged, which the manager calls from outside the menu setup, can
     * restyle the chip; while null, those updates change nothing.
     */
    private var resolutionButton: Chip? = null

    /**
     * Lazy because requireContext only succeeds once the fragment is attached.
     */
    private val vibratorService: Vibrator by lazy {
        requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    override val bottomCardDepth: Int = 1

    private val userPermissionRepository: UserPermissionRepository by lazy {
        UserPermissionRepository.getInstance(requireContext())
    }

    /**
     * Passing the fragment lets the adapter obtain a context through providerContext, which is
     * null while the fragment is detached.
     */
    private val adapter: VGroupAdapter<GroupieViewHolder> by lazy {
        VGroupAdapter(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A missing camera is fatal: a separate exception is sent to the crash logger first, then
        // the original one is thrown so attachment stops.
        camera =
            arguments?.getParcelable<Camera>(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name)
                ?: run {
                    val exception = IllegalStateException("CameraSettingsFragment must get a camera!")
                    CrashLogger.logException(IllegalStateException("CameraSettingsFragment - Camera is null. This should not happen!"))
                    throw exception
                }
    }

    override fun delegateAnalyticsReporting() = true

    override val analyticsInteraction get() = AnalyticsInteraction.CAMERA_DETAILS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCameraDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModels()
        // Reads the current value once instead of observing it, so cards are hidden only if this
        // camera's commission is already LOADING when the view is created.
        val status = cameraInstallViewModel.getCommissionStatus().value
        if (status?.status == Status.LOADING && this.camera.id == cameraInstallViewModel.getCamera()?.id) {
            eventBus.post(CardActionEvent(CardActionEvent.Type.HIDE_ALL))
        }

        with(binding) {
            cameraName.text = camera.getNameOrDefault(requireContext())

            with(recyclerView) {
                layoutManager = LinearLayoutManager(requireContext())
                // The qualifier is needed because inside with(recyclerView) a bare adapter would
                // resolve to the RecyclerView's own adapter property.
                adapter = this@CameraDetailsFragment.adapter
            }

            // The rows are built once from the camera passed in; later changes to the camera's
            // data do not refresh them.
            adapter.update(getSettingsList(camera))

            initStatsView()
        }
    }

    override fun onDestroyView() {
        // Unregisters with the same camera id used in observe, before the binding is cleared, so
        // the manager stops calling into this fragment once its view is gone.
        streamQualityManager.removeObserver(camera.id, this)
        _binding = null
        super.onDestroyView()
    }

    /**
     * Screen width minus the horizontal padding on both sides; e.g. a width of 1080 and a padding
     * dimension of 16.4 px rounding to 16 gives 1080 − 32 = 1048.
     */
    private fun calculateRecyclerWidth(): Int {
        val screenWidth = (
            ScreenUtil.calculateScreenSize(requireActivity(), resources).first
                .toInt()
            )
        val padding =
            resources.getDimension(R.dimen.skyline_total_horizontal_padding).roundToInt() * 2
        return screenWidth - padding
    }

    /**
     * Handed to the stats controller as a method reference so it can check later whether the
     * fragment is still added.
     */
    private fun checkIsAdded() = isAdded

    private fun setupViewModels() {
        // Scoped to this fragment, unlike the install view model, so each fragment instance gets
        // its own stats view model.
        cameraStatsViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(CameraStatsViewModel::class.java)
    }

    private fun initStatsView() {
        // Stats are set up only with the developer preference on; otherwise the stats views keep
        // their layout state and the controller stays null.
        if (DeveloperPreferences.isU2Enabled(requireContext())) {
            cameraStatsController = CameraStatsController(
                requireContext(),
                camera,
                cameraStatsViewModel,
                binding.statsRecyclerView,
                calculateRecyclerWidth(),
                binding.statsCard,
                binding.statsViews,
                this::checkIsAdded,
            ).also { it.initialize() }
        }
    }

    override fun getCardMenuParentLayout(): ViewGroup = binding.cameraSettingsCardMenuContainer

    override fun getCardMenuLayoutId(): Int = R.layout.skyline_card_menu_camera_settings

    /**
     * Every child is cast to Chip, so a non-Chip child throws; chips whose id matches no branch
     * are left unwired.
     */
    override fun onCardMenuInflated(menuContainer: ViewGroup) {
        (0 until menuContainer.childCount).forEach { i ->
            val button = (menuContainer.getChildAt(i) as Chip)
            when (button.id) {
                R.id.card_menu_camera_settings -> initCameraSettingsButton(button)
                R.id.card_menu_favorite -> initFavoriteButton(button)
                R.id.card_menu_resolution -> {
                    // Stored before initialization because initResolutionButton immediately calls
                    // onStreamQualityChanged, which styles the chip through this field.
                    resolutionButton = button
                    initResolutionButton(button)
                }
                R.id.card_menu_share_link -> initShareLinkButton(button)
            }
        }
    }

    private fun initMap() {
        childFragmentManager.beginTransaction()
            .replace(R.id.location_map, mapFragment)
            .commit()
        mapFragment.getMapAsync(this)
    }

    private fun initResolutionButton(resolutionButton: Chip) {
        resolutionButton.setOnClickListener {
            vibratorService.performHapticFeedback()
            toggleResolution()
        }

        // Applies the current preference right away, then registers for later changes, so the chip
        // is correct before the first notification arrives.
        val streamQuality = streamQualityManager.getPreferredStreamQuality(camera)
        onStreamQualityChanged(camera.id, streamQuality)
        streamQualityManager.observe(camera.id, this)
    }

    override fun onStreamQualityChanged(cameraId: String, streamQuality: StreamQuality) {
        // STANDARD_VSTREAM shows the down icon; any other quality shows the up icon.
        val drawable = when (streamQuality) {
            StreamQuality.STANDARD_VSTREAM -> R.drawable.ic_resolution_toggle_down_wrapper
            else -> R.drawable.ic_resolution_toggle_up_wrapper
        }
        resolutionButton?.also {
            it.chipIcon = ContextCompat.getDrawable(requireContext(), drawable)
            // The label depends on the camera's 4K capability, worked out from the camera and its
            // current status on each notification.
            val shouldShow4kText =
                AppState.getCapabilities(
                    camera,
                    camera.getStatus()
                ).capability4k.isTrue()
            it.setText(streamQuality.getAbbrResId(shouldShow4kText))
        }
    }

    private fun initFavoriteButton(favoriteButton: Chip) {
        favoriteButton.setOnClickListener {
            vibratorService.performHapticFeedback()
            toggleFavorite()
        }

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed; the star is
        // filled only when the favorites contain this camera's id, and a null list shows the empty
        // star.
        cameraFeatureRepository.getFavorites(this, camera.organization.id)
            .nonNull()
            .observe(
                viewLifecycleOwner
            ) { favorites: Favorites? ->
                favoriteButton.chipIcon = ContextCompat.getDrawable(
                    requireContext(),
                    if (favorites?.favorites?.contains(camera.id) == true) {
                        R.drawable.ic_favorite_star_large
                    } else {
                        R.drawable.ic_favorite_star_empty_large
                    }
                )
            }
    }

    private fun initShareLinkButton(shareLinkButton: Chip) {
        shareLinkButton.setOnClickListener {
            vibratorService.performHapticFeedback()
            shareLiveLink()
        }

        userPermissionRepository.getLiveLinkPermission(this, camera.id).nonNull()
            .observe(
                viewLifecycleOwner
            ) {
                // The chip's visibility follows each permission emission, so it appears or
                // disappears while the screen is open.
                shareLinkButton.setVisibleIf(it.hasPermission)
            }
    }

    private fun initCameraSettingsButton(settingsButton: Chip) {
        // Visibility is set only when the camera's group is found; otherwise the chip keeps its
        // layout visibility and its click does nothing.
        AppState.getCameraGroupById(camera.groupId)?.let { businessSite ->
            settingsButton.setVisibleIf(
                AdminCache.isSiteAdmin(businessSite).isAdmin.isTrue()
            )
        }
        settingsButton.setOnClickListener {
            // Posted as sticky so a subscriber that registers after the post still receives this
            // navigation event.
            val eventBus = EventBus.getDefault()
            AppState.getCameraGroupById(camera.groupId)?.let { businessSite ->
                AppState.getCameraStatus(camera.id).observeOnce(viewLifecycleOwner, { status ->
                    status?.let {
                        // The entity is converted to a status model because capabilities are
                        // worked out from the model, while rotation comes straight from the entity
                        // as a Float.
                        val cameraStatusModel = CameraStatusEntity.toCameraStatusModel(status)
                        val capabilities = AppState.getCapabilities(camera, cameraStatusModel)
                        val rotation = status.rotation
                        val cameraExtra =
                            EditCameraExtra(
                                CameraActionType.Edit, camera, businessSite, capabilities, rotation.toFloat()
                            )
                        val bundle = Bundle()
                        bundle.putParcelable("EXTRA_INFO", cameraExtra)
                        eventBus.postSticky(
                            NavigationEvent(
                                NavigationEvent.FragmentType.EDIT_CAMERA,
                                bundle
                            )
                        )
                    }
                })
            }
        }
    }

    /**
     * Rows are added in a fixed order; the fisheye row appears only for a recognized mode, and the
     * camera id row only for super users.
     */
    private fun getSettingsList(camera: Camera): List<BindableItem<*>> {
        val settingsList = mutableListOf<BindableItem<*>>()

        updateCameraInfo(
            settingsList,
            getString(R.string.camera_settings_location),
            camera.location.label,
            iconResId = R.drawable.ic_location_archive
        )
        updateCameraInfo(
            settingsList,
            getString(R.string.camera_settings_orientation),
            getRotationText(camera.getStatus().rotation), iconResId = R.drawable.ic_rotate_small
        )
        // An empty unknown text means a missing serial formats camera_settings_text with an empty
        // string rather than with the header.
        updateCameraInfo(
            settingsList,
            getString(R.string.serial_number),
            camera.serialNumber,
            "",
            iconResId = R.drawable.ic_bar_code
        )
        updateCameraInfo(
            settingsList,
            getString(R.string.camera_settings_camera_id),
            camera.id,
            "",
            true,
            iconResId = R.drawable.ic_camera_menu
        )
        updateCameraInfo(
            settingsList,
            getString(R.string.camera_settings_model),
            camera.getModelOrNull()?.displayName, "", iconResId = R.drawable.ic_camera_menu
        )
        updateCameraInfo(
            settingsList,
            getString(R.string.camera_settings_firmware),
            camera.version,
            getString(R.string.camera_settings_version),
            iconResId = R.drawable.ic_firmware
        )
        updateCameraInfo(
            settingsList,
            getString(R.string.camera_settings_local_ip),
            camera.ipv4Address,
            getString(R.string.camera_settings_address),
            iconResId = R.drawable.ic_location_archive
        )

        // Null for any unrecognized mode, in which case no fisheye row is added.
        val fisheyeOptions = getFishEyeMode(camera.getStatus().fisheyeMode)
        if (fisheyeOptions != null) {
            updateCameraInfo(
                settingsList,
                getString(R.string.camera_settings_fisheye_mode),
                fisheyeOptions, iconResId = R.drawable.ic_camera_menu
            )
        }

        updateCameraInfo(
            settingsList,
            getString(R.string.camera_settings_time_zone),
            camera.timeZone.displayName,
            iconResId = R.drawable.ic_location_archive
        )
        return settingsList
    }

    private fun updateCameraInfo(
        settingsList: MutableList<BindableItem<*>>,
        headerText: String,
        contentText: String?,
        unknownText: String? = null,
        onlyForSuper: Boolean = false,
        iconResId: Int
    ) {
        // Rows marked onlyForSuper are dropped when the current user is not a super user.
        if (onlyForSuper && AppState.currentUser?.isSuper.isFalse()) return
        settingsList.add(
            CameraSettingsItem(
                headerText,
                (
                    contentText.takeUnless {
                        // Null or empty content is replaced by camera_settings_text formatted with
                        // unknownText, or with headerText when unknownText is null; e.g. a null
                        // firmware version shows the text formatted with camera_settings_version.
                        it.isNullOrEmpty()
                    } ?: resources.getString(
                        R.string.camera_settings_text,
                        unknownText ?: headerText
                    )
                    ),
                iconResId
            )
        )
    }

    /**
     * Maps 180 to normal, 270 to right, 90 to left and 0 to upside down; any other value is logged
     * and shown as normal.
     */
    private fun getRotationText(rotation: Int): String {
        return when (rotation) {
            180 -> {
                getText(R.string.camera_orientation_normal)
            }
            270 -> {
                getText(R.string.camera_orientation_right)
            }
            90 -> {
                getText(R.string.camera_orientation_left)
            }
            0 -> {
                getText(R.string.camera_orientation_upside_down)
            }
            else -> {
                Log.e(logTag, "Unknown camera rotation: $rotation")
                getText(R.string.camera_orientation_normal)
            }
        } as String
    }

    /**
     * Only the two literal mode strings are recognized; anything else, null included, is logged
     * and yields null.
     */
    private fun getFishEyeMode(fisheye: String?): String? {
        when (fisheye) {
            "desktop-4-normal" -> {
                return getText(R.string.camera_fisheye_desktop_split) as String
            }

            "wall-180-pano" -> {
                return getText(R.string.camera_fisheye_panoramic) as String
            }

            else -> {
                Log.e(logTag, "Unknown fisheye mode: $fisheye")
            }
        }

        return null
    }

    private fun toggleFavorite() {
        // A one-shot read: the observer removes itself on the first emission, then flips
        // membership; a null first emission toggles nothing, and the observer is already gone.
        val favoritesLiveData = cameraFeatureRepository.getFavorites(this, camera.organization.id)

        favoritesLiveData.observe(viewLifecycleOwner, {
            favoritesLiveData.removeObservers(viewLifecycleOwner)
            it?.let {
                if (it.favorites.contains(camera.id)) {
                    cameraFeatureRepository.removeFavorite(camera)
                } else {
                    cameraFeatureRepository.addFavorite(camera)
                }
            }
        })
    }

    private fun toggleResolution() {
        // The chip is not updated here; the manager reports the new quality through
        // onStreamQualityChanged.
        streamQualityManager.togglePreferredStreamQuality(camera)
    }

    private fun shareLiveLink() {
        // The mode and camera are stored under share_mode and share_item, and the sheet is shown
        // on the child fragment manager under its own tag.
        val bundle = Bundle().apply {
            putSerializable("share_mode", ShareMode.LIVE)
            putParcelable("share_item", camera)
        }
        ShareViaBottomFragment.newInstance(bundle)
            .show(childFragmentManager, "live-link-sheet")
    }

    /**
     * Places a marker at the camera's coordinates, zooms to MAP_ZOOM and disables scrolling; the
     * safe calls make a null map a no-op.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        val cameraPosition = LatLng(camera.location.latitude, camera.location.longitude)
        googleMap?.addMarker(MarkerOptions().position(cameraPosition))
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, MAP_ZOOM))
        googleMap?.uiSettings?.isScrollGesturesEnabled = false
    }

    /**
     * Returns null while the fragment is detached.
     */
    override val providerContext: Context? get() {
        return context
    }

    companion object {

        const val FRAGMENT_TAG = "CameraSettingsFragment"

        private const val LOG_TAG = FRAGMENT_TAG
        private const val EMPTY_INFO = ""
        private const val ITEM_SPACING = 20
        private const val MAP_ZOOM = 15.0f

        /**
         * Defaults to an empty bundle, but onAttach throws unless the caller put a camera under
         * the EXTRA_CAMERA name.
         */
        fun newInstance(args: Bundle = Bundle()): CameraDetailsFragment {
            return CameraDetailsFragment()
                .also {
                    it.arguments = args
                }
        }
    }
}
