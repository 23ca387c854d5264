/*
 * Hosts a card that switches between a Google Map of the organization's cameras and a child
 * floor-plan view for one building floor. When the org LiveData emits, initialize() resets the
 * selection, picks a default floor plan and reads the stored MapState once to decide which view to
 * show. Every later view switch writes a new MapState back through the repository. Camera
 * selections arrive as SitesItemEvents on the shared activity view model and go either to the
 * floor-plan child or to map panning. Camera taps on the floor plan are posted back to that same
 * event stream, and card-menu chips drive the selector, map toggle, share sheet and card flip.
 */
package com.meltelin.android.floorplans.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.Scene
import androidx.transition.TransitionManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.chip.Chip
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithmAdapter
import com.meltelin.android.R
import com.meltelin.android.adapters.CheckMarkTextItem
import com.meltelin.android.floorplans.FloorPlanModel
import com.meltelin.android.floorplans.map.CameraClusterItem
import com.meltelin.android.floorplans.map.CameraRenderer
import com.meltelin.android.share.link.ShareMode
import com.meltelin.android.share.link.view.ShareViaBottomFragment
import com.meltelin.android.sites.comms.SitesItemEvent
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.comms.CardActionEvent
import com.meltelin.android.skyline.viewmodel.SkylineViewModel
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.AppState
import com.meltelin.common.extensions.context.requireApplicationContext
import com.meltelin.common.extensions.lifecycle.observeOnce
import com.meltelin.common.extensions.models.getFloors
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.extensions.models.getNameOrUnknown
import com.meltelin.common.extensions.models.getLocationOrNull
import com.meltelin.common.models.Building
import com.meltelin.common.models.FloorPlan
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.Location
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.persist.FloorPlanRepository
import com.meltelin.common.persist.MapState
import com.meltelin.common.persist.UserPermissionRepository
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener

/**
 * Serves as the map-ready callback, the cluster click listener and the callback target of the
 * floor-plan child, so map, cluster and floor-plan events all arrive in this one class.
 */
class FloorMainFragment : VKFragment(),
    OnMapReadyCallback,
    ClusterManager.OnClusterClickListener<CameraClusterItem>,
    FloorPlanFragment.FloorPlanCallback {

    override val analyticsInteraction = AnalyticsInteraction.FLOORPLANS

    /**
     * Assigned only by the org observer; anything that reads it before the first non-null org
     * emission throws UninitializedPropertyAccessException.
     */
    private lateinit var currentOrg: Organization

    private lateinit var repository: FloorPlanRepository

    private lateinit var mapFragment: SupportMapFragment
    /**
     * Null until onMapReady; every map call goes through a safe call, so map work asked for
     * earlier is skipped.
     */
    private var map: GoogleMap? = null
    private lateinit var mapFragmentFrame: View

    /**
     * Building and floor plan shown by the selector chip; set by state restore, default selection,
     * user choice or camera lookup, and cleared by reset().
     */
    private var currentSelectedFloorPlanModel: FloorPlanModel? = null
    private var currentFloorPlanFragment: FloorPlanFragment? = null
    /**
     * In-memory copy of the last MapState; insertCurrentMapState keeps it equal to what was
     * written to the repository.
     */
    private var currentMapState: MapState? = null
    /**
     * Set when a restored state names a camera whose video was not visible.
     */
    private var currentFocusedCamera: Camera? = null

    /**
     * The three chips stay null until onCardMenuInflated finds them, so all uses are safe calls.
     */
    private var floorPlanSelectionButton: Chip? = null
    private var mapButton: Chip? = null
    private var shareButton: Chip? = null

    /**
     * Main-looper handler used to run the floor-plan switch in a later main-thread message.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Scoped to the activity, so other fragments share the same sitesItemEvent, which this class
     * both observes and sets.
     */
    private val skylineViewModel: SkylineViewModel by activityViewModels()

    /**
     * Remembered so a floor plan shown later can highlight the camera chosen before it appeared.
     */
    private var lastSelectedSitesItemEvent: SitesItemEvent? = null
    /**
     * True after showFloorPlanFragment and false after showMapFragment; it is saved across
     * recreation and combined with the map fragment's visibility in mapFragmentIsVisible.
     */
    private var isFloorPlanFragmentShown = false

    /**
     * Set when updateMap cannot draw clusters because the map is hidden or the view is gone;
     * showMapFragment consumes it and draws them then.
     */
    private var addClusters = false

    override val bottomCardDepth: Int = 0

    override fun delegateAnalyticsReporting(): Boolean = true

    override fun getCardMenuLayoutId(): Int = R.layout.skyline_card_menu_floor_plan

    override fun onCardMenuInflated(menuContainer: ViewGroup) {
        // Looks only at direct children and matches by id; children with other ids are ignored,
        // and the casts expect the matched children to be Chips.
        for (index in 0 until menuContainer.childCount) {
            val child = menuContainer.getChildAt(index)
            when (child.id) {
                R.id.card_menu_floor_plan_selection -> {
                    floorPlanSelectionButton = child as Chip
                    setUpFloorPlanSelector(child)
                }
                R.id.card_menu_map -> {
                    mapButton = child as Chip
                    child.setDebouncingOnClickListener {
                        toggleMapButton()
                    }
                }
                R.id.card_menu_share -> {
                    shareButton = child as Chip
                    child.setDebouncingOnClickListener {
                        // run yields a Bundle only when a floor plan is selected, with this@run
                        // being that model; with no selection the share sheet is not shown.
                        val builder = currentSelectedFloorPlanModel?.run {
                            Bundle().apply {
                                putSerializable("share_mode", ShareMode.FLOOR_PLAN)
                                putParcelable("share_item", this@run)
                            }
                        }

                        builder?.let {
                            val frag = ShareViaBottomFragment.newInstance(it)
                            frag.show(childFragmentManager, null)
                        }
                    }
                }
                R.id.card_menu_home -> {
                    child.setDebouncingOnClickListener {
                        eventBus.post(CardActionEvent(CardActionEvent.Type.FLIP))
                    }
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "FloorMainFragment"
        const val FRAGMENT_TAG = "FloorMainFragment"

        private const val FLOOR_PLAN_FRAGMENT_TAG = "floor_plan_fragment_tag"
        private const val MAP_FRAGMENT_TAG = "map_fragment_tag"

        private const val BUILDING_KEY = "building_key"
        private const val FLOOR_PLAN_KEY = "floor_plan_key"
        private const val FLOOR_PLAN_FRAGMENT_VISIBLE_KEY = "floor_plan_fragment_visible_key"

        /**
         * Applied as the map's maximum zoom preference in onMapReady.
         */
        private const val MAX_ZOOM = 16f

        /**
         * Fallback target and zoom used by addCameraClusters when no camera has a location.
         */
        private const val HQ_LAT = 37.5657506
        private const val HQ_LNG = -122.3207165
        private val HQ_LOCATION = LatLng(HQ_LAT, HQ_LNG)
        private const val NO_FLOOR_PLAN_ZOOM = 10f

        /**
         * The first value is passed to the clustering algorithm; the bound is the padding for
         * newLatLngBounds, lowered by the decrement when the map rejects it.
         */
        private const val MAX_DISTANCE_BETWEEN_CLUSTERED_ITEMS = 150
        private const val DEFAULT_CLUSTER_BOUND = 200
        private const val CLUSTER_BOUND_DECREMENT_VALUE = 50

        /**
         * Delay before the newly shown floor-plan child is asked to highlight the last selected
         * camera.
         */
        private const val FLOOR_PLAN_VIEWS_DELAY_MILLIS = 150L

        fun newInstance(args: Bundle): FloorMainFragment {
            val fragment = FloorMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The lazy delegate captures map at first access; here it is first reached through updateMap,
     * which runs only after map has been assigned.
     */
    private val clusterManager: ClusterManager<CameraClusterItem> by lazy {
        ClusterManager(requireContext(), map)
    }

    /**
     * Camera id to map position, rebuilt on each cluster pass; while null, onClusterClick(camera)
     * does nothing.
     */
    private var cameraIdToPositionMap: Map<String, LatLng>? = null

    private val vibratorService: Vibrator by lazy {
        requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_floor_plan_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned before the org observer is registered because initialize() reads the map state
        // through it.
        repository = FloorPlanRepository.getInstance(requireContext())

        mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        // onMapReady is called back later, once the map is available.
        mapFragment.getMapAsync(this)
        // Keep a reference to the map fragment's view
        mapFragmentFrame = mapFragment.requireView()

        // Each non-null emission re-runs initialize(), so an org change drops the old floor-plan
        // child and selection and re-reads that org's stored state.
        AppState.currentOrgLiveData.observe(viewLifecycleOwner, Observer { org ->
            if (org != null) {
                currentOrg = org
                initialize()
            } else {
                CrashLogger.logException(Throwable("FloorMainFragment org should never be null!"))
            }
        })

        subscribeToSitesItemEvent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Building and floor plan are stored separately; restoring rebuilds the model only when
        // both are present.
        outState.putParcelable(BUILDING_KEY, currentSelectedFloorPlanModel?.building)
        outState.putParcelable(FLOOR_PLAN_KEY, currentSelectedFloorPlanModel?.floorPlan)
        outState.putBoolean(FLOOR_PLAN_FRAGMENT_VISIBLE_KEY, isFloorPlanFragmentShown)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Nothing to restore on first creation.
        savedInstanceState ?: return
        val building = savedInstanceState.getParcelable<Building>(BUILDING_KEY)
        val floorPlan = savedInstanceState.getParcelable<FloorPlan>(FLOOR_PLAN_KEY)
        if (building != null && floorPlan != null) {
            // The model is rebuilt rather than stored, so names come from the current AppState.
            currentSelectedFloorPlanModel = getFloorPlanModel(building, floorPlan)
        }
        isFloorPlanFragmentShown = savedInstanceState.getBoolean(FLOOR_PLAN_FRAGMENT_VISIBLE_KEY)
    }

    private fun initialize() {
        // Clears the previous child and selection first so nothing from an earlier org carries
        // over.
        reset()
        map?.let { updateMap(it) }
        // With exactly one building, its first floor plan is selected right away so the selector
        // chip has text.
        if (getNumberOfBuildings() == 1) selectFloorPlanIfNeeded()
        currentSelectedFloorPlanModel?.let { updateFloorPlanSelectorButton(it) }

        // Reads the stored state once per initialize. If currentMapState is already set, the
        // stored building and floor are kept but the view tag comes from the in-memory state.
        repository.getMapState(currentOrg.id).observeOnce(this, Observer {
            // Update viewedFragmentTag if already updated
            val mapState = if (currentMapState != null) it?.copy(viewedFragmentTag = getCurrentOrDefaultState().viewedFragmentTag) else it
            setUpFragments(mapState)
        })
    }

    private fun setUpFragments(mapState: MapState?) {
        // A null state here means this org has never stored one.
        currentMapState = mapState
        if (mapState != null) {
            // No saved building means the first valid floor plan is chosen, so
            // initBuildingAndFloor can fall back to it.
            if (mapState.buildingId == null) selectFloorPlanIfNeeded()

            // Tags other than the two constants leave both views as they are.
            when (mapState.viewedFragmentTag) {
                MAP_FRAGMENT_TAG -> {
                    initBuildingAndFloor(mapState)
                    showMapFragment()
                }
                FLOOR_PLAN_FRAGMENT_TAG -> {
                    val floorPlan = initBuildingAndFloor(mapState)
                    showFloorPlanFragment(floorPlan)
                    // A restored camera is shown once the floor-plan tile loads if its video was
                    // open; otherwise it is only remembered.
                    currentFloorPlanFragment?.let { fragment ->
                        mapState.viewedCameraId?.let {
                            // return@let skips the restore when the camera is no longer known to
                            // AppState.
                            val camera = AppState.getCameraById(it) ?: return@let
                            if (mapState.cameraVideoIsVisible) fragment.showCameraOnTileLoaded(camera) else currentFocusedCamera = camera
                        }
                    }
                }
            }
        } else {
            // FIRST TIME LOADING FLOOR PLANS TO THIS ORG
            selectFloorPlanIfNeeded()
            // Since there's no mapState yet start with the MAP view
            currentMapState = getDefaultMapState()
            // showMapFragment also persists this default state with the map tag.
            showMapFragment()
        }
    }

    private fun reset() {
        // Inside takeIf the child is passed as it, so isAdded is this fragment's own flag;
        // commitAllowingStateLoss lets the removal run even after state has been saved.
        currentFloorPlanFragment?.takeIf { isAdded }?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }

        currentFloorPlanFragment = null
        currentSelectedFloorPlanModel = null
    }

    private fun getFloorPlanModel(building: Building, floorPlan: FloorPlan): FloorPlanModel {
        val buildingName = building.getNameOrDefault(requireContext())
        // Floor name comes from the floor record, with getNameOrUnknown supplying a fallback.
        val floor = AppState.floorById(floorPlan.floorId)
        val floorName = floor.getNameOrUnknown(requireContext())
        return FloorPlanModel(building, floorPlan, buildingName, floorName)
    }

    private fun showMapFragment() {
        // Map view: hides the floor selector, disables sharing and turns the toggle chip into a
        // floor-plan button.
        setFloorPlanSelectorVisible(false)
        isFloorPlanFragmentShown = false
        enableShareFloorPlan(false, null)

        mapButton?.let { view ->
            view.chipIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_card_menu_floor_plan)
            view.text = getString(R.string.floor_plan)
        }

        childFragmentManager.run {
            beginTransaction().apply {
                // The child is removed but currentFloorPlanFragment keeps pointing at it, so
                // returning to the same floor can put the same instance back.
                currentFloorPlanFragment?.let { remove(it) }
                show(mapFragment)
                commit()
            }
        }

        // Clusters skipped while the map was hidden are drawn now; view.post runs them after this
        // frame, since commit() applies the transaction asynchronously.
        if (addClusters) {
            addClusters = false
            requireView().post {
                addCameraClusters()
            }
        }

        // Keeps building, floor and camera fields and changes only the tag.
        insertCurrentMapState(
            getCurrentOrDefaultState().copy(
                viewedFragmentTag = MAP_FRAGMENT_TAG
            )
        )
    }

    private fun showFloorPlanFragment(floorPlan: FloorPlan?, force: Boolean = false) {
        // Floor-plan view: shows the selector and asks enableShareFloorPlan to check share
        // permission for this floor.
        setFloorPlanSelectorVisible(true)
        isFloorPlanFragmentShown = true
        enableShareFloorPlan(true, floorPlan)

        // The existing child is reused only when force is false and its floor id equals the
        // requested one; for example, current floor A and request for floor A reuses it, while
        // floor B or a reload builds a new instance.
        val fragment = currentFloorPlanFragment.let {
            if (!force && it != null && it.floorPlan.floorId == floorPlan?.floorId) it
            else FloorPlanFragment.newInstance(floorPlan, currentOrg)
        }

        currentFloorPlanFragment = fragment

        mapButton?.let { view ->
            view.chipIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_card_menu_map)
            view.text = getString(R.string.view_map)
        }

        // Replacing the holder content and hiding the map happen in one transaction, so the two
        // views never show together.
        childFragmentManager.beginTransaction().run {
            replace(
                R.id.floor_plan_fragment_holder,
                fragment,
                FLOOR_PLAN_FRAGMENT_TAG
            )
            hide(mapFragment)
            commitAllowingStateLoss()
        }

        floorPlanSelectionButton?.let {
            enableFloorPlanSelector(it)
        }

        // The delay gives the new child time to attach. findAndUpdate is false so a camera on
        // another floor does not trigger a floor switch from here.
        requireView().postDelayed(
            {
                onUpdateSelectedCamera(
                    camera = lastSelectedSitesItemEvent?.camera,
                    findAndUpdate = false
                )
            },
            FLOOR_PLAN_VIEWS_DELAY_MILLIS
        )

        // Records the shown building and floor along with the floor-plan tag.
        insertCurrentMapState(
            getCurrentOrDefaultState().copy(
                buildingId = currentSelectedFloorPlanModel?.buildingId,
                floorId = currentSelectedFloorPlanModel?.floorId,
                viewedFragmentTag = FLOOR_PLAN_FRAGMENT_TAG
            )
        )
    }

    private fun setFloorPlanSelectorVisible(visible: Boolean) {
        floorPlanSelectionButton?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) enableFloorPlanSelector(it)

            // Going to a Scene of the chip's parent animates the show or hide of the chip.
            TransitionManager.go(Scene(it.parent as ViewGroup))
        }
    }

    /**
     * Sharing is enabled only when the floor plan is shown, its floor has cameras, and the user
     * holds the admin role on at least one of those cameras' sites.
     */
    private fun enableShareFloorPlan(enableIfAllowed: Boolean, floorPlan: FloorPlan?) {
        if (!enableIfAllowed || floorPlan == null) {
            return enableShareButton(false)
        }

        // Retrieve any cameras off of the current floor
        val cameras = AppState.camerasByFloorId(floorPlan.floorId)
        if (cameras.isEmpty()) {
            return enableShareButton(false)
        }

        // Potential cameras are on different sites, retrieve the permission for each site and enable button
        val userPermissionRepository = UserPermissionRepository.getInstance(requireContext())
        // distinct asks once per site; cameras on sites s1, s1 and s2 give two permission queries.
        val siteIds = cameras.map { it.groupId }.distinct()

        // Starts disabled and lets any granting site enable it. The isFloorPlanFragmentShown check
        // drops answers that arrive after switching back to the map.
        enableShareButton(false)
        for (siteId in siteIds) {
            val permissionLiveData = userPermissionRepository
                .getAdminRoleForSite(viewLifecycleOwner, siteId)

            permissionLiveData.observeOnce(viewLifecycleOwner, Observer {
                if (it?.hasPermission == true && isFloorPlanFragmentShown) {
                    enableShareButton(true)
                }
            })
        }
    }

    private fun enableShareButton(enable: Boolean) {
        shareButton?.isEnabled = enable
        // Half alpha is the disabled look.
        shareButton?.alpha = if (enable) 1f else 0.5f
    }

    private fun insertCurrentMapState(mapState: MapState) {
        // Keeps the in-memory state and the repository copy the same.
        currentMapState = mapState
        repository.insertMapState(mapState)
    }

    private fun getCurrentOrDefaultState(): MapState {
        return currentMapState ?: getDefaultMapState()
    }

    /**
     * Defaults to the map view with no camera; building and floor come from the current selection
     * and may be null.
     */
    private fun getDefaultMapState(): MapState {
        return MapState(
            currentOrg.id,
            buildingId = currentSelectedFloorPlanModel?.buildingId,
            floorId = currentSelectedFloorPlanModel?.floorId,
            viewedFragmentTag = MAP_FRAGMENT_TAG,
            viewedCameraId = null,
            cameraVideoIsVisible = false
        )
    }

    /**
     * Stores the map with its zoom cap, then draws clusters if the view allows it.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap.apply {
            setMaxZoomPreference(MAX_ZOOM)
        }
        updateMap(map)
    }

    private fun updateMap(map: GoogleMap?) {
        // Old items are cleared so a new cluster pass does not add cameras twice.
        map?.let { clusterManager.clearItems() }
        val visible = mapFragment.isVisible
        Log.d(LOG_TAG, "Max zoom: ${map?.maxZoomLevel}, Min zoom: ${map?.minZoomLevel}, visible: $visible")
        // Reads as (map hidden and floor plan shown) or view gone; in either case drawing is
        // deferred to showMapFragment. Otherwise it is posted, and it runs only once the map chip
        // has been inflated.
        if (!visible && isFloorPlanFragmentShown || view == null) addClusters = true
        else view?.post { if (mapButton != null) addCameraClusters() }
    }

    /**
     * Add clusters of cameras in the org
     */
    private fun addCameraClusters() {
        // A posted call can run after this fragment is detached, when requireContext would throw.
        if (!isAdded) {
            return
        }

        val filteredCameras = AppState.getCurrentCameras()

        map?.let { map ->
            // Clustering map icon for cluster related items
            clusterManager.renderer = CameraRenderer(
                requireApplicationContext(),
                map,
                clusterManager,
                ContextCompat.getColor(requireContext(), R.color.accent_green),
                ContextCompat.getColor(requireContext(), R.color.accent_yellow)
            )

            // Needed for cluster algorithm to manage zoom
            // Point the map's listeners at the listeners implemented by the cluster manager.
            map.setOnCameraIdleListener(clusterManager)
            map.setOnMarkerClickListener(clusterManager)
        }

        // Cluster click listener
        clusterManager.setOnClusterClickListener(this)

        (clusterManager.algorithm as ScreenBasedAlgorithmAdapter).setMaxDistanceBetweenClusteredItems(
            MAX_DISTANCE_BETWEEN_CLUSTERED_ITEMS
        )

        // Used for initial position of the map camera
        val latLngBoundsBuilder = LatLngBounds.builder()
        var hasLocation = false

        // Cameras without a location are logged and kept out of both the clusters and the initial
        // bounds.
        filteredCameras.forEach { camera ->
            camera.getLocationOrNull()?.let { loc ->
                val position = loc.getLatLng()
                clusterManager.addItem(CameraClusterItem(position, camera))
                latLngBoundsBuilder.include(position)
                hasLocation = true
            } ?: Log.w(LOG_TAG, "Null Location on $camera")
        }

        // Built from the algorithm's items after adding; a repeated camera id keeps the last
        // position put.
        cameraIdToPositionMap = hashMapOf<String, LatLng>().apply {
            clusterManager.algorithm.items.forEach {
                put(it.camera.id, it.position)
            }
        }

        // LatLngBounds.Builder.build throws when nothing was included, so the bounds are used only
        // if at least one position was added.
        if (hasLocation) {
            // set initial position at the site that contains all the camera locations
            initialMoveCamera(latLngBoundsBuilder.build())
        } else {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(HQ_LOCATION, NO_FLOOR_PLAN_ZOOM))
        }

        // Populate clusters based on the above camera configurations
        clusterManager.cluster()
    }

    override fun onClusterClick(cluster: Cluster<CameraClusterItem>): Boolean {
        // Click on map marker display all of the cameras that make up the cluster
        val builder = LatLngBounds.builder()
        cluster.items.forEach { builder.include(it.position) }
        val latLngBounds = builder.build()

        // newLatLngBounds with padding can throw when the map has no size yet or the padding is
        // too large, so failures are logged instead of crashing.
        try {
            map?.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, currentClusterBound))
        } catch (exception: Exception) {
            Log.e(LOG_TAG, "Error animating map", exception)
        }

        // Returning true consumes the click, so the map's default marker handling does not run.
        return true
    }

    /**
     * Centers the map on one camera's clustered position. The callers here pass no flag, so they
     * take the animated branch.
     */
    private fun onClusterClick(camera: Camera, animate: Boolean = false) {
        // Does nothing when the camera has no clustered position, for example before the first
        // cluster pass or when it has no location.
        cameraIdToPositionMap?.get(camera.id)?.let {
            // Move the map to the selected camera's position
            val builder = LatLngBounds.builder()
            builder.include(it)
            val latLngBounds = builder.build()

            if (animate) {
                map?.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, currentClusterBound))
            } else {
                try {
                    map?.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, currentClusterBound))
                } catch (exception: Exception) {
                    Log.e(LOG_TAG, "Error animating map", exception)
                }
            }
        }
    }

    /**
     * Shared padding for every bounds move; initialMoveCamera lowers it and nothing raises it, so
     * later cluster and camera moves use the reduced value.
     */
    private var currentClusterBound = DEFAULT_CLUSTER_BOUND

    // Retries the initial camera movement with a smaller padding while the map rejects the bounds
    private fun initialMoveCamera(cameraBounds: LatLngBounds) {
        // Worked case: 200 fails, retry with 150, then 100, then 50; if 50 fails the bound becomes
        // 0, recursion stops, and the camera stays where it was.
        try {
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(cameraBounds, currentClusterBound))
        } catch (exception: Exception) {
            currentClusterBound -= CLUSTER_BOUND_DECREMENT_VALUE
            Log.w(LOG_TAG, "currentClusterBound was too big, moving to $currentClusterBound")
            if (currentClusterBound > 0) {
                initialMoveCamera(cameraBounds)
            }
        }
    }

    private fun Location.getLatLng(): LatLng = LatLng(latitude, longitude)

    private fun setUpFloorPlanSelector(view: View?) {
        // The click does nothing until a floor plan has been selected.
        view?.setDebouncingOnClickListener {
            currentSelectedFloorPlanModel?.let {
                val allBuildings = AppState.getValidBuildings(currentOrg)
                if (allBuildings.isNotEmpty()) {
                    showFloorPlanSelector(allBuildings)
                    Log.d(LOG_TAG, "${allBuildings.size} Buildings")
                } else CrashLogger.log("FloorMainFragment there are no buildings in setUpFloorPlanSelector!")
            }
        }
    }

    private fun showFloorPlanSelector(
        buildings: List<Building>
    ) {
        // Items are added to the receiver list inside the lambdas; floors without a floor plan
        // produce nothing.
        mutableListOf<CheckMarkTextItem>().apply {
            buildings.flatMap { building ->
                building.getFloors().mapNotNull { floor ->
                    val selectionBuildingName = building.getNameOrDefault(requireContext())
                    AppState.floorPlanByFloorId(floor.id)?.let {
                        val floorPlan = it
                        val buildingName = building.getNameOrDefault(requireContext())
                        val floorName = AppState.floorById(floorPlan.floorId).getNameOrUnknown(requireContext())

                        // An item is checked when both its building id and floor plan id match the
                        // current selection.
                        val item = CheckMarkTextItem(
                            getString(R.string.floor_plan_selection, selectionBuildingName, floor.name),
                            building.id == currentSelectedFloorPlanModel?.buildingId &&
                                floorPlan.floorPlanId == currentSelectedFloorPlanModel?.floorPlanId,
                            FloorPlanModel(building, floorPlan, buildingName, floorName),
                            R.color.selector_floor_plan_selector_text
                        )

                        add(item)
                    }
                }
            }
        }.let { itemList ->
            FloorSelectionFragment.newInstance(itemList) {
                (it.data as? FloorPlanModel)?.let(::onFloorPlanSelected)
            }.show(childFragmentManager, null)
        }
    }

    private fun enableFloorPlanSelector(textView: TextView) {
        val availableFloorPlans = AppState.getValidBuildings(currentOrg)
        // Enable the dropdown only if there is more than one building to choose from
        textView.isEnabled = availableFloorPlans.count() > 1
        if (availableFloorPlans.isEmpty()) textView.text =
            resources.getString(R.string.no_floor_plan_found)
    }

    private fun onFloorPlanSelected(floorPlanModel: FloorPlanModel) {
        Log.d(LOG_TAG, "on FloorPlanModel clicked - $floorPlanModel")

        // Skip showing it's been selected before
        if (floorPlanModel.floorPlanId == currentSelectedFloorPlanModel?.floorPlanId &&
            floorPlanModel.buildingId == currentSelectedFloorPlanModel?.buildingId &&
            !mapFragmentIsVisible()
        ) return

        currentSelectedFloorPlanModel = floorPlanModel
        updateFloorPlanSelectorButton(floorPlanModel = floorPlanModel)

        // Posting runs the fragment switch in a later main-thread message and reads the selection
        // as it stands at that time.
        mainHandler.post {
            currentSelectedFloorPlanModel?.run {
                showFloorPlanFragment(floorPlan)
            }
        }
    }

    private fun updateFloorPlanSelectorButton(floorPlanModel: FloorPlanModel) {
        val floorName = floorPlanModel.floorName
        val buildingName = floorPlanModel.buildingName
        floorPlanSelectionButton?.text =
            getString(R.string.floor_plan_selection, buildingName, floorName)
    }

    private fun getNumberOfBuildings(): Int = AppState.getValidBuildings(currentOrg).size

    /**
     * Returns true when a selection exists afterward and false when there is no valid building or
     * its first building has no floor plan; callers here ignore the result.
     */
    private fun selectFloorPlanIfNeeded(): Boolean {
        if (currentSelectedFloorPlanModel == null) {
            val building = AppState.getValidBuildings(currentOrg).firstOrNull() ?: return false
            val floorPlan = AppState.getFloorPlansForBuilding(building).firstOrNull() ?: return false
            currentSelectedFloorPlanModel = getFloorPlanModel(building, floorPlan)
            return true
        } else return true
    }

    private fun initBuildingAndFloor(savedMapState: MapState): FloorPlan? {
        // Get current building/floor data if no data saved during state
        val buildingId = savedMapState.buildingId ?: currentSelectedFloorPlanModel?.buildingId
        val floorId = savedMapState.floorId ?: currentSelectedFloorPlanModel?.floorId

        // Returns null and leaves the selection unchanged when an id is missing or either lookup
        // fails.
        if (buildingId != null && floorId != null) {
            AppState.buildingById(buildingId)?.let { building ->
                AppState.floorPlanByFloorId(floorId)?.let { floorPlan ->
                    val model = getFloorPlanModel(building, floorPlan)
                    Log.d(logTag, "initBuildingAndFloor - MapState - building: $building, floorPlan: $floorPlan")
                    currentSelectedFloorPlanModel = model
                    updateFloorPlanSelectorButton(model)
                    return floorPlan
                }
            }
        }

        return null
    }

    private fun subscribeToSitesItemEvent() {
        skylineViewModel.sitesItemEvent.observe(viewLifecycleOwner, Observer { event: SitesItemEvent ->
            Log.v(logTag, "onSitesItemEvent from=" + event.fragmentTag + " event=" + event.args)

            // Every event is kept, but only events carrying a camera id lead to a lookup, using
            // the camera's current copy from AppState.
            lastSelectedSitesItemEvent = event // Update details passed onto the floor plan viewer
            event.camera?.id?.let {
                val updatedCamera = AppState.getCameraById(it)
                onUpdateSelectedCamera(camera = updatedCamera, findAndUpdate = true)
            }
        })
    }

    override fun onCameraClick(camera: Camera, animate: Boolean) {
        // Taps on the floor plan also pan the map and publish the camera; this class's own
        // observer then receives that event.
        vibratorService.performHapticFeedback()
        onClusterClick(camera)
        postSitesItemEvent(camera)
    }

    override fun onReloadFloorPlan(floorPlan: FloorPlan) {
        // force makes a new child even for the same floor.
        showFloorPlanFragment(floorPlan, true)
    }

    private fun onUpdateSelectedCamera(camera: Camera?, findAndUpdate: Boolean = false) {
        // The child reports whether the camera is on its plan; if not, and findAndUpdate is set,
        // the camera's own floor is looked up.
        val isOnFloorPlan = currentFloorPlanFragment?.onUpdateSelectedCamera(camera) == true

        if (isOnFloorPlan) return
        else if (findAndUpdate) { // Might be a single camera off a new floor plan
            onFindAndUpdateSelectedCamera(camera)
        }
    }

    private fun onFindAndUpdateSelectedCamera(camera: Camera?) {
        // Resolves camera, then floor plan, then floor, then building; any missing link ends the
        // call without change.
        val floorPlan = camera?.floorId?.let { AppState.floorPlanByFloorId(it) }
        val currentFloorId = floorPlan?.floorId ?: ""
        val buildingId = AppState.floorById(currentFloorId)?.buildingId ?: ""

        AppState.buildingById(buildingId)?.let { building ->
            floorPlan?.let {
                val model = getFloorPlanModel(building, it)
                // In the map view it pans and updates the selection without leaving the map. In
                // the floor-plan view it switches to the camera's floor.
                if (mapFragmentIsVisible()) { // Map view
                    onClusterClick(camera!!)
                    currentSelectedFloorPlanModel = model
                    updateFloorPlanSelectorButton(model)

                    insertCurrentMapState(
                        getCurrentOrDefaultState().copy(
                            buildingId = currentSelectedFloorPlanModel?.buildingId,
                            floorId = currentSelectedFloorPlanModel?.floorId
                        )
                    )
                } else onFloorPlanSelected(model) // Floor plan view
            }
        }
    }

    private fun toggleMapButton() {
        // The toggle asks for the map or the selected floor plan, whichever is not currently
        // treated as visible.
        if (mapFragmentIsVisible()) showFloorPlanFragment(currentSelectedFloorPlanModel?.floorPlan)
        else showMapFragment()
    }

    /**
     * True when the map fragment is visible or the floor-plan flag is false, so before either view
     * is shown the map counts as visible.
     */
    private fun mapFragmentIsVisible() = mapFragment.isVisible || !isFloorPlanFragmentShown

    private fun postSitesItemEvent(camera: Camera) {
        val args = Bundle().apply {
            putParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name, camera)
            putBoolean("COLLAPSE_CARD", true)
        }
        // Tagged with this fragment's tag so observers can tell where the event came from.
        val result = SitesItemEvent(args, FRAGMENT_TAG)
        skylineViewModel.sitesItemEvent.value = result
    }
}
