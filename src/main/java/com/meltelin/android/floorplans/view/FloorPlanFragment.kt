/*
 * Shows a downloaded, tiled floor-plan image with a marker and a field-of-view wedge for each
 * camera on that floor. After the arguments are read in onAttach, onViewCreated observes the
 * repository's stored tile metadata. The first emission asks the server for the zip's details and
 * downloads it when the local files are missing or older. A finished download is unzipped and its
 * metadata inserted, which makes the observer emit again. loadTileView then builds the TileView
 * once per view, guarded by tileViewLoaded, and onReady places the markers and restores the last
 * scale and scroll. The padding fields must be computed before any marker is positioned.
 */
package com.meltelin.android.floorplans.view

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.google.android.material.textview.MaterialTextView
import com.moagrius.tileview.Tile
import com.moagrius.tileview.TileView
import com.moagrius.widget.ScalingScrollView
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.meltelin.android.R
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.floorplans.plugins.CameraMarkerPlugin
import com.meltelin.android.floorplans.plugins.FieldOfView
import com.meltelin.android.floorplans.plugins.FieldOfViewPlugin
import com.meltelin.android.floorplans.providers.VStreamProviderFiles
import com.meltelin.android.floorplans.util.DownloadUtil
import com.meltelin.android.floorplans.util.LocationXY
import com.meltelin.android.floorplans.util.MapMath
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.persist.CameraFeatureRepository
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.cameras.status.SimplifiedStateObserver
import com.meltelin.common.AppState
import com.meltelin.common.extensions.context.requireApplicationContext
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.primitive.px
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.extensions.view.setVisibleIfNot
import com.meltelin.common.helpers.AppHelper
import com.meltelin.common.models.FloorPlan
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.floorplan.FloorPlanZip
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.persist.FloorPlanData
import com.meltelin.common.persist.FloorPlanRepository
import com.meltelin.common.responses.FloorPlanFail
import com.meltelin.common.responses.FloorPlanSuccess
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.analytics.AnalyticsAttribute
import javax.inject.Inject
import kotlin.math.pow
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FloorPlanFragment : VKFragment(), TileView.TileDecodeErrorListener, Injectable {

    /**
     * Required: onAttach throws if the arguments lack it.
     */
    lateinit var organization: Organization
    /**
     * Replaced in onAttach by the FLOOR_PLAN argument; the default only has a user id, so its
     * empty floorPlanId makes verifyFloorPlan stop setup.
     */
    var floorPlan: FloorPlan = FloorPlan(userId = AppState.getUserIdOrEmpty())
        private set

    @Inject lateinit var cameraFeatureRepository: CameraFeatureRepository

    // TileView.Listener callbacks
    internal var currentScale: Float = 0f
    /**
     * Updated by the TileView listener and kept on the fragment, so onReady can scroll a rebuilt
     * view back to where the previous one was.
     */
    internal var currentScrollX: Int = 0
    internal var currentScrollY: Int = 0

    /**
     * Blank space added around the map so that cameras outside the image still fit: whole padding
     * levels here, and the same amounts in pixels just below. calculateTileViewPadding only ever
     * raises them.
     */
    private var paddingLevelsWidth: Int = 0
    private var paddingLevelsHeight: Int = 0
    private var paddingTilesPixelX: Int = 0
    private var paddingTilesPixelY: Int = 0
    private var rotation: Double = 0.0
    private var invertedRotation: Double = 0.0

    /**
     * Set by the first observer emission, so the zip lookup and possible download run at most once
     * per fragment instance.
     */
    private var initialized: Boolean = false
    /**
     * The most recent value from the repository observer; getFloorPlanZip and onReady read it
     * later, when their asynchronous work completes.
     */
    private var lastFloorPlanData: FloorPlanData? = null
    /**
     * Filled from the server response and read on a background thread when a download completes,
     * to write the new tile metadata.
     */
    internal var floorPlanZip: FloorPlanZip? = null
    /**
     * Consumed and cleared in onReady. While it is non-null, onCameraMarkerClick skips its
     * analytics event.
     */
    internal var cameraToShowOnTileLoaded: Camera? = null
    /**
     * Guards loadTileView so the builder runs once per view. onDestroyView resets it so a
     * recreated view is built again.
     */
    internal var tileViewLoaded: Boolean = false

    private lateinit var mapMath: MapMath
    private lateinit var floorPlanCallback: FloorPlanCallback

    /**
     * Implemented by the parent fragment or the host context; onAttach throws if neither
     * implements it.
     */
    interface FloorPlanCallback {
        fun onReloadFloorPlan(floorPlan: FloorPlan)
        fun onCameraClick(camera: Camera, animate: Boolean)
    }

    /**
     * Lazy, so the application context is only requested once a download or file check is first
     * needed.
     */
    internal val downloadUtil: DownloadUtil by lazy {
        DownloadUtil(requireApplicationContext(), progressListener)
    }

    private val progressListener = object : DownloadUtil.ProgressListener {
        // Runs the unzip and database insert on a background thread. If the tile view was already
        // showing the old files, the callback is told to reload, because loadTileView will not
        // rebuild it.
        override fun onComplete(download: Download, filePath: String, floorPlanId: String) {
            Log.i(logTag, "onCompleted - file:${download.file} - $download")
            setProgress(adjustProgress(download.progress))
            val file = download.file
            doAsync {
                downloadUtil.unzip(file, filePath, true)
                val zip = floorPlanZip
                Log.d(logTag, "floorPlanZip: $zip")
                if (zip != null) {
                    // This insert makes the repository observer emit the new data, which leads to
                    // loadTileView when the view is not yet loaded.
                    insertFloorPlanData(zip)
                } else {
                    Log.e(logTag, "floorPlanZip was null!!!")
                }

                val floorPlanExists = downloadUtil.floorPlanFilesExist(floorPlan.floorPlanId)
                Log.d(logTag, "onComplete - Floor plan exists: $floorPlanExists, tile view loaded: $tileViewLoaded")
                uiThread {
                    if (tileViewLoaded) {
                        floorPlanCallback.onReloadFloorPlan(floorPlan)
                    }
                }
            }
        }

        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            Log.e(logTag, "onError - $error", throwable)
            // Download errors can arrive after the view is gone; this stops requireView from
            // throwing.
            if (!isAdded || view == null) return
            requireView().progress_group.visibility = View.INVISIBLE
            toggleErrorText(true, getString(R.string.floor_plan_error))
        }

        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            Log.d(logTag, "onProgress - ${download.progress}, etaInMilliSeconds: $etaInMilliSeconds, downloadedBytesPerSecond: $downloadedBytesPerSecond")
            setProgress(adjustProgress(download.progress))
        }

        // Keeps the bar one below the reported value, so a reported 100 shows as 99 while
        // unzipping and inserting still run.
        private fun adjustProgress(progress: Int) = if (progress > 0) progress - 1 else progress
    }

    private val simplifiedStateObserver = object : SimplifiedStateObserver {
        override fun onSimplifiedStatesChanged(
            live: Collection<String>,
            offline: Collection<String>,
            updating: Collection<String>
        ) {
            CrashLogger.log("FloorPlanFragment - onSimplifiedStatesChanged")

            // State changes can arrive while the fragment is detached, and requireView would then
            // throw.
            if (isAdded) {
                refreshMarkers(requireView().tile_view)
            }
        }
    }

    /**
     * Added in onViewCreated and removed in onDestroyView, so each layout pass re-centers the
     * visible markers.
     */
    private val tileViewLayoutChangeListener = View.OnLayoutChangeListener {
            view: View?,
            _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
        // re-center the visible children whenever the tile view is laid out
        (view as? TileView)?.centerVisibleChildren()
    }

    private val floorPlanRepository by lazy {
        FloorPlanRepository.getInstance(requireContext())
    }

    /**
     * Cache of each camera's pixel position, filled while the padding is computed and reused by
     * addMarkers so the same MapMath conversion is not repeated.
     */
    private val mapOfCameraLocation by lazy {
        mutableMapOf<Camera, LocationXY>()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        floorPlan = arguments?.getParcelable(FLOOR_PLAN)
            ?: FloorPlan(userId = AppState.getUserIdOrEmpty())
        // The parent fragment is checked before the host context, so a nested placement wins over
        // the activity.
        floorPlanCallback = (parentFragment as? FloorPlanCallback) ?: context as? FloorPlanCallback
                ?: throw ClassCastException("FloorPlanFragment must be attached to a FloorPlanCallback")

        organization = arguments?.getParcelable(ORGANIZATION) ?: throw IllegalArgumentException("Floor Plan was NULL")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_floor_plan, container, false)
    }

    @Suppress("NAME_SHADOWING")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When there is no floor plan id or no valid building, only the "no floor plan" group is
        // shown and nothing is observed.
        if (!verifyFloorPlan(floorPlan, organization)) return

        requireView().tile_view.addOnLayoutChangeListener(tileViewLayoutChangeListener)
        floorPlanRepository.getFloorPlanData(floorPlan.floorPlanId).observe(viewLifecycleOwner,
            Observer { floorPlanData: FloorPlanData? ->
                Log.d(logTag, "Observer - data: $floorPlanData")

                lastFloorPlanData = floorPlanData
                val floorPlanId = floorPlan.floorPlanId
                val floorPlanExists = downloadUtil.floorPlanFilesExist(floorPlanId)
                Log.d(logTag, "Observer - Floor plan exists: $floorPlanExists")

                // On the first emission, existing files with stored data are shown right away
                // while the server check runs. If that check finds a newer zip, downloadFloorPlan
                // hides the tile view and replaces the files.
                if (!initialized) {
                    initialized = true

                    getFloorPlanZip(floorPlanId, floorPlanExists)
                    if (floorPlanExists && floorPlanData != null) {
                        loadTileView(floorPlanData)
                    }
                } else {
                    // Later emissions normally follow an insert after a download; loadTileView
                    // returns early if the view is already built.
                    if (floorPlanData != null) {
                        loadTileView(floorPlanData)
                    } else Log.w(logTag, "Data was null after initialization!")
                }
            })

        // Registered with this fragment as owner and removed again in onDestroy.
        CameraStatusAggregator.observeSimplifiedStateChanges(simplifiedStateObserver, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tileViewLoaded = false
        requireView().tile_view.removeOnLayoutChangeListener(tileViewLayoutChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        CameraStatusAggregator.removeObserver(simplifiedStateObserver)
    }

    private fun verifyFloorPlan(floorPlan: FloorPlan, organization: Organization): Boolean {
        // Both conditions must hold; an empty id or an organization without valid buildings shows
        // the fallback group instead.
        val shouldProceed = floorPlan.floorPlanId.isNotEmpty() && AppState.getValidBuildings(organization).isNotEmpty()
        requireView().no_floor_plan_group.setVisibleIfNot(shouldProceed)
        // Opens the string-resource link with ACTION_VIEW, whether or not the group is visible.
        requireView().learn_more_button.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.learn_more_floor_plans_link)))
            startActivity(intent)
        }

        return shouldProceed
    }

    private fun getFloorPlanZip(floorPlanId: String, floorPlanExists: Boolean) {
        // The response arrives asynchronously, so a fragment that has since detached ignores it.
        AppHelper.getFloorPlanZip(floorPlanId) { response ->
            if (!isAdded) return@getFloorPlanZip

            when (response) {
                is FloorPlanSuccess -> {
                    Log.d(logTag, "getFloorPlanZip - ${response.floorPlanZip}")
                    floorPlanZip = response.floorPlanZip

                    if (floorPlanExists) {
                        val newModifiedTime = response.floorPlanZip.lastModifiedSeconds
                        // With no stored data the old time is -1, so any non-negative server time
                        // forces a download. Example: stored 1000, server 1200 gives a download;
                        // server 1000 reuses the local files.
                        val oldModifiedTime = lastFloorPlanData?.lastModified ?: -1
                        Log.d(logTag, "getFloorPlanZip - newModifiedTime: $newModifiedTime, oldModifiedTime: $oldModifiedTime")

                        if (newModifiedTime > oldModifiedTime) {
                            downloadFloorPlan(response.floorPlanZip.url, floorPlanId)
                        } else {
                            lastFloorPlanData?.let { loadTileView(it) } ?: Log.w(logTag, "lastFloorPlanData was null after initialization!")
                        }
                    } else {
                        downloadFloorPlan(response.floorPlanZip.url, floorPlanId)
                    }
                }
                is FloorPlanFail -> {
                    // A failed lookup falls back to local files when both the files and their
                    // metadata exist; otherwise it shows the error and logs the throwable.
                    if (floorPlanExists && lastFloorPlanData != null) {
                        loadTileView(floorPlanData = lastFloorPlanData!!)
                    } else {
                        toggleErrorText(true, getString(R.string.floor_plan_error))
                        CrashLogger.log("Unable to get floorPlanId: $floorPlanId")
                        CrashLogger.logException(response.throwable)
                    }
                }
            }
        }
    }

    private fun toggleErrorText(show: Boolean, text: String? = null) {
        requireView().error_text.text = text
        requireView().error_text.setVisibleIf(show)
    }

    /**
     * Hides the map and resets the bar to 0 before the old tiles are deleted, so stale tiles are
     * never shown alongside the progress.
     */
    private fun downloadFloorPlan(url: String, floorPlanId: String) {
        requireView().tile_view.visibility = View.INVISIBLE
        setProgress(0)
        requireView().progress_group.visibility = View.VISIBLE

        downloadUtil.deleteFloorPlanFiles(floorPlanId)
        downloadUtil.downloadFloorPlan(url, floorPlanId)
    }

    /**
     * Stores the most-zoomed level's column and row counts and size, plus the zip's modification
     * time, which getFloorPlanZip compares on the next check.
     */
    private fun insertFloorPlanData(floorPlanZip: FloorPlanZip) {
        val floorPlanInfo = floorPlanZip.bounds
        floorPlanRepository.insertFloorPlanData(FloorPlanData(
            floorPlanId = floorPlan.floorPlanId,
            boundEast = floorPlanInfo.bounds.east,
            boundNorth = floorPlanInfo.bounds.north,
            boundSouth = floorPlanInfo.bounds.south,
            boundWest = floorPlanInfo.bounds.west,
            zoomLevels = floorPlanInfo.zoomLevels,
            numColumns = floorPlanInfo.zoomInfo.mostZoomed.numberOfColumns,
            numRows = floorPlanInfo.zoomInfo.mostZoomed.numberOfRows,
            width = floorPlanInfo.zoomInfo.mostZoomed.width,
            height = floorPlanInfo.zoomInfo.mostZoomed.height,
            initialWidth = floorPlanInfo.initialWidth,
            initialHeight = floorPlanInfo.initialHeight,
            extension = floorPlanInfo.requireExtension(),
            legacyFloorPlan = floorPlanInfo.legacyFloorPlan,
            lastModified = floorPlanZip.lastModifiedSeconds))
    }

    private fun loadTileView(floorPlanData: FloorPlanData) {
        // Setting the flag before building means a second emission, or a fallback in
        // getFloorPlanZip, cannot build the view twice.
        if (tileViewLoaded) {
            return
        } else {
            tileViewLoaded = true
        }

        requireView().tile_view.minimumScaleMode = ScalingScrollView.MinimumScaleMode.CONTAIN
        requireView().tile_view.setTileDecodeErrorListener(this)

        // Tiles are 256 pixels square, so 10 columns by 6 rows gives a map of 2560 by 1536 pixels.
        val mapWidth = floorPlanData.numColumns * 256
        val mapHeight = floorPlanData.numRows * 256
        val mapZoomLevels = floorPlanData.zoomLevels
        val context = requireContext()
        rotation = floorPlan.rotation ?: 0.0
        // The negated rotation is passed to MapMath and later added to each camera's angle, so the
        // markers and wedges share one rotation.
        invertedRotation = -rotation

        mapMath = MapMath(mapWidth.toDouble(), mapHeight.toDouble(), floorPlanData.initialWidth.toDouble(), floorPlanData.initialHeight.toDouble(),
            floorPlan.requireBounds().requireNorth(),
            floorPlan.requireBounds().requireWest(),
            floorPlan.requireBounds().requireSouth(),
            floorPlan.requireBounds().requireEast(),
            invertedRotation,
            floorPlanData.legacyFloorPlan.isTrue())

        // Must run before the builder, because setSize adds the padding on both sides and the
        // markers are offset by it later.
        calculateTileViewPadding(mapWidth, mapHeight, floorPlanData.zoomLevels)

        var tileViewBuilder = TileView.Builder(requireView().tile_view)
            .setDiskCachePolicy(TileView.DiskCachePolicy.CACHE_NONE)
            .setSize(mapWidth + (paddingTilesPixelX * 2), mapHeight + (paddingTilesPixelY * 2))
            .setTileSize(256)
            .addListener(object : TileView.Listener {
                // Only records the values; onReady applies them to the next rebuilt view.
                override fun onScaleChanged(scale: Float, previousScale: Float) {
                    currentScale = scale
                }

                override fun onScrollChanged(scrollX: Int, scrollY: Int) {
                    currentScrollX = scrollX
                    currentScrollY = scrollY
                }

                override fun onZoomChanged(zoom: Int, previousZoom: Int) {
                    Log.d(logTag, "onZoomChanged - zoom: $zoom, previous: $previousZoom")
                }
            })
            .installPlugin(CameraMarkerPlugin(context, onlineAppearance =
            CameraMarkerPlugin.MarkerAppearance(
                markerDrawable = R.drawable.ic_camera_marker_green,
                markerBackgroundDrawable = R.drawable.ic_camera_marker_background_green),
            offlineAppearance = CameraMarkerPlugin.MarkerAppearance(
                markerDrawable = R.drawable.ic_camera_marker_yellow,
                markerBackgroundDrawable = R.drawable.ic_camera_marker_background_yellow),
            selectedAppearance = CameraMarkerPlugin.MarkerAppearance(
                markerDrawable = R.drawable.ic_camera_marker_selected,
                markerBackgroundDrawable = R.drawable.ic_camera_marker_background_selected)))
            .installPlugin(FieldOfViewPlugin(
                onlineColor = ContextCompat.getColor(context, R.color.accent_green),
                offlineColor = ContextCompat.getColor(context, R.color.accent_yellow),
                selectedColor = ContextCompat.getColor(context, R.color.accent_cyan_medium)))
            .addReadyListener(::onReady)

        // Each zoom level maps to a file pattern filled with two numbers. Example: level 2 gives
        // "<path>/2-%d-%d.png", stored in pathMap as pattern to 2.
        val downloadsPath = downloadUtil.getFilePath(requireContext().filesDir.toString(), floorPlan.floorPlanId)
        val pathMap: MutableMap<String, Int> = mutableMapOf()
        for (zoomLevel in 0 until mapZoomLevels) {
            val filenamePattern = "$downloadsPath/$zoomLevel-%d-%d.png"
            tileViewBuilder = tileViewBuilder.defineZoomLevel(zoomLevel, filenamePattern)
            pathMap[filenamePattern] = zoomLevel
        }

        // The stream provider is given the most-zoomed level index and the padding levels along
        // with the grid size.
        tileViewBuilder.setStreamProvider(
            VStreamProviderFiles(
                floorPlanData.numRows,
                floorPlanData.numColumns,
                pathMap,
                floorPlanData.zoomLevels - 1,
                paddingLevelsWidth,
                paddingLevelsHeight))
            .build()

        // Hides the progress and shows the map once the tile view is built, whether or not a
        // download just finished.
        requireView().progress_group.visibility = View.INVISIBLE
        requireView().tile_view.visibility = View.VISIBLE
    }

    /**
     * Called by TileView when the build is complete. Markers are placed only if metadata has been
     * observed; then, on a later frame, the saved scale and scroll are restored.
     */
    private fun onReady(tileView: TileView?) {
        Log.d(logTag, "onReady")

        if (tileView == null) {
            CrashLogger.logException(Throwable("FloorPlanFragment - onReady tileView is null!"))
            return
        }

        if (lastFloorPlanData == null) {
            Log.e(logTag, "onReady - floorPlanData was null!")
        } else {
            addMarkers(tileView)
        }

        tileView.post {
            // The posted block may run after the fragment detached.
            if (!isAdded) return@post

            Log.d(logTag, "onReady - currentScale: $currentScale, currentScrollX: $currentScrollX, currentScrollY: $currentScrollY")

            tileView.scale = currentScale
            tileView.scrollTo(currentScrollX, currentScrollY)

            // Replays a selection requested through showCameraOnTileLoaded. The field is cleared
            // only after the call, so no tap analytics event is logged for it.
            cameraToShowOnTileLoaded?.let {
                onCameraMarkerClick(it, false)
                cameraToShowOnTileLoaded = null
            }
        }
    }

    /**
     * Logs the failed tile's column and row and passes the tile to the tile view's retry method.
     */
    override fun onTileDecodeError(tile: Tile, e: Exception) {
        Log.e(logTag, "onTileDecodeError - column: ${tile.column}, row: ${tile.row}", e)

        requireView().tile_view.retryTileDecode(tile, 5, true)
    }

    private fun calculateTileViewPadding(width: Int, height: Int, zoomLevels: Int) {
        // tilesCount is 2 raised to (zoomLevels - 1), and tilesWidthHalf is half that many tiles
        // in pixels. Example: 3 levels gives 4 tiles and 512 pixels per padding level.
        val tilesCount = 2.toDouble().pow(zoomLevels - 1).toInt()
        val tilesWidthHalf = (tilesCount * 256 / 2)
        Log.i(logTag, "calculateTileViewPadding - numberOfTiles: $tilesCount, pixelsPerTileSet: $tilesWidthHalf")

        // Each camera outside the map's width or height adds whole padding levels, and the largest
        // need on each axis wins. Example, with a half width of 512: x = -600 gives 600 / 512 + 1
        // = 2 levels (1024 pixels). x = width + 100 gives 100 / 512 + 1 = 1 level. The arithmetic
        // is integer division.
        AppState.camerasByFloorId(floorPlan.floorId).forEach { camera ->
            val locationXY = mapMath.getLocationXY(camera.location.latitude, camera.location.longitude)
            mapOfCameraLocation[camera] = locationXY
            if (locationXY.x < 0) {
                val levelsToAdd = (((locationXY.x * -1) / tilesWidthHalf) + 1)
                Log.d(logTag, "calculateTileViewPadding - x < 0 - levelsToAdd: $levelsToAdd")
                if (levelsToAdd > paddingLevelsWidth) {
                    paddingLevelsWidth = levelsToAdd
                }
            } else if (locationXY.x > width) {
                val levelsToAdd = (((locationXY.x - width) / tilesWidthHalf) + 1)
                Log.d(logTag, "calculateTileViewPadding - x > width - levelsToAdd: $levelsToAdd")
                if (levelsToAdd > paddingLevelsWidth) {
                    paddingLevelsWidth = levelsToAdd
                }
            }

            if (locationXY.y < 0) {
                val levelsToAdd = (((locationXY.y * -1) / tilesWidthHalf) + 1)
                Log.d(logTag, "calculateTileViewPadding - y < 0 - levelsToAdd: $levelsToAdd")
                if (levelsToAdd > paddingLevelsHeight) {
                    paddingLevelsHeight = levelsToAdd
                }
            } else if (locationXY.y > height) {
                val levelsToAdd = (((locationXY.y - height) / tilesWidthHalf) + 1)
                Log.d(logTag, "calculateTileViewPadding - y > height - levelsToAdd: $levelsToAdd")
                if (levelsToAdd > paddingLevelsHeight) {
                    paddingLevelsHeight = levelsToAdd
                }
            }
        }

        Log.i(logTag, "calculateTileViewPadding - paddingLevelsWidth: $paddingLevelsWidth, paddingLevelsHeight: $paddingLevelsHeight")
        // Converts levels to pixels for each side; the canvas grows by twice this on each axis.
        paddingTilesPixelX = paddingLevelsWidth * tilesWidthHalf
        paddingTilesPixelY = paddingLevelsHeight * tilesWidthHalf
        Log.i(logTag, "calculateTileViewPadding - paddingTilesPixelX: $paddingTilesPixelX, paddingTilesPixelY: $paddingTilesPixelY")
    }

    private fun addMarkers(tileView: TileView) {
        val cameras = AppState.camerasByFloorId(floorPlan.floorId)
        val cameraMarkerPlugin = tileView.getPlugin(CameraMarkerPlugin::class.java)
        val fieldOfViewPlugin = tileView.getPlugin(FieldOfViewPlugin::class.java)

        // With no cameras on the floor, the map still shows but carries the "no camera found"
        // message.
        if (cameras.isEmpty()) {
            toggleErrorText(true, getString(R.string.no_camera_found_on_the_floor))
            return
        }

        val context = requireContext()
        val iterator = cameras.iterator()
        while (iterator.hasNext()) {
            val camera = iterator.next()
            val cameraName = camera.getNameOrDefault(context)
            // Falls back to a fresh conversion if a camera was not cached during the padding step.
            val locationXY = mapOfCameraLocation[camera] ?: mapMath.getLocationXY(camera.location.latitude, camera.location.longitude)

            addCameraMarker(cameraMarkerPlugin,
                fieldOfViewPlugin, CameraMarker(
                x = locationXY.x,
                y = locationXY.y,
                angle = camera.location.angle,
                camera = camera,
                name = cameraName),
                invertedRotation)
        }
    }

    private fun addCameraMarker(markerPlugin: CameraMarkerPlugin,
                                fieldOfViewPlugin: FieldOfViewPlugin,
                                cameraMarker: CameraMarker,
                                rotation: Double) {
        // The padding shifts the whole map right and down, so map coordinates must be shifted by
        // the same amount.
        val positionX = cameraMarker.x + paddingTilesPixelX
        val positionY = cameraMarker.y + paddingTilesPixelY
        val marker = makeCameraMarkerView(cameraMarker)
        // The negative half-size relative anchors center the marker view on the camera's point.
        markerPlugin.addMarker(view = marker,
            left = positionX,
            top = positionY,
            relativeAnchorLeft = -0.5f, // Center marker anchor
            relativeAnchorTop = -0.5f, // Center marker anchor
            absoluteAnchorLeft = 0.0f,
            absoluteAnchorTop = 0.0f,
            camera = cameraMarker.camera)
        // The wedge is centered on the camera's angle plus the inverted floor rotation. Example:
        // angle 90, rotation -30 and spread 40 give a start of 40, so the wedge spans 40 to 80.
        val fovAngle = cameraMarker.angle.toFloat() + rotation.toFloat()
        val fovSpread = mapMath.getFovSpread(cameraMarker.camera, null)
        // A zero spread means MapMath had no value without motor status; the wedge is then drawn
        // only once the repository reports a non-null status for this camera.
        if (fovSpread == 0f) {
            cameraFeatureRepository
                .getCameraMotorStatus(lifecycleOwner = viewLifecycleOwner, cameraId = cameraMarker.camera.id)
                .observe(viewLifecycleOwner, Observer { motorStatus ->
                    if (motorStatus != null) {
                        val fovSpreadFixed = mapMath.getFovSpread(cameraMarker.camera, motorStatus)
                        val fieldOfView = FieldOfView(
                            camera = cameraMarker.camera,
                            point = Point(positionX, positionY),
                            angleStart = fovAngle - fovSpreadFixed / 2,
                            spread = fovSpreadFixed)
                        fieldOfViewPlugin.updateFieldOfView(fieldOfView)
                    }
                })
        } else {
            val fieldOfView = FieldOfView(
                camera = cameraMarker.camera,
                point = Point(positionX, positionY),
                angleStart = fovAngle - fovSpread / 2,
                spread = fovSpread)
            fieldOfViewPlugin.updateFieldOfView(fieldOfView)
        }
    }

    /**
     * The CameraMarker is stored as the view's tag, and the click listener reads it back to know
     * which camera was tapped.
     */
    private fun makeCameraMarkerView(cameraMarker: CameraMarker): ImageView {
        val markerView = ImageView(requireContext())
        markerView.tag = cameraMarker
        // The padding enlarges the marker's touch area around its drawable.
        val padding = 8.px
        markerView.setPadding(padding, padding, padding, padding)
        markerView.setOnClickListener {
            val clickedCameraMarker = it.tag as CameraMarker
            Log.d(logTag, "Click - $clickedCameraMarker")
            onCameraMarkerClick(clickedCameraMarker.camera, true)
        }

        return markerView
    }

    /**
     * Does nothing until the tile view is built, since the state observer can fire before the
     * plugins exist.
     */
    private fun refreshMarkers(tileView: TileView) {
        if (!tileViewLoaded) return

        val cameraMarkerPlugin = tileView.getPlugin(CameraMarkerPlugin::class.java)
        val fieldOfViewPlugin = tileView.getPlugin(FieldOfViewPlugin::class.java)
        cameraMarkerPlugin.refreshMarkers()
        fieldOfViewPlugin.refreshMarkers()
    }

    /**
     * The callback is notified even if the fragment has detached; only the re-centering needs the
     * view.
     */
    private fun onCameraMarkerClick(camera: Camera, animate: Boolean) {
        if (cameraToShowOnTileLoaded == null) {
            updateAnalytics(AnalyticsAttribute.TAP_ON_CAMERA)
        }
        floorPlanCallback.onCameraClick(camera, animate)

        if (!isAdded) return

        requireView().tile_view?.post {
            requireView().tile_view?.centerVisibleChildren()
        }
    }

    /**
     * Selects the camera on both plugins and returns the marker plugin's result; false means the
     * fragment is detached or a plugin is missing.
     */
    fun onUpdateSelectedCamera(camera: Camera?): Boolean {
        if (!isAdded) return false

        with (requireView().tile_view) {
            val cameraMarkerPlugin = getPlugin(CameraMarkerPlugin::class.java)
            cameraMarkerPlugin ?: return false

            val fieldOfViewPlugin = getPlugin(FieldOfViewPlugin::class.java)
            fieldOfViewPlugin ?: return false

            val success = cameraMarkerPlugin.selectMarker(camera)
            fieldOfViewPlugin.selectMarker(camera)

            return success
        }
    }

    /**
     * Stored until the next onReady, which selects it without animation.
     */
    fun showCameraOnTileLoaded(camera: Camera) {
        cameraToShowOnTileLoaded = camera
    }

    /**
     * Download callbacks can call this after the view is gone, hence the isAdded check.
     */
    internal fun setProgress(progress: Int) {
        if (!isAdded) return
        requireView().progress_bar.progress = progress
        requireView().progress_percentage.text = getString(R.string.number_percent, progress)
    }

    companion object {
        private const val FLOOR_PLAN = "floor_plan"
        private const val ORGANIZATION = "ORGANIZATION"

        private const val LOG_TAG = "FloorPlanFragment"

        /**
         * A null floor plan is allowed: onAttach then uses an empty one, and verifyFloorPlan shows
         * the "no floor plan" state.
         */
        fun newInstance(floorPlan: FloorPlan?, organization: Organization): FloorPlanFragment {
            Log.d(LOG_TAG, "newInstance - $floorPlan")
            return FloorPlanFragment().apply {
                arguments = bundleOf(FLOOR_PLAN to floorPlan, ORGANIZATION to organization)
            }
        }
    }

    /**
     * The marker's position in unpadded map pixels, the camera's angle, and the displayed name.
     * Instances are stored as view tags for click handling.
     */
    data class CameraMarker(
            val x: Int,
            val y: Int,
            val angle: Int,
            val camera: Camera,
            val name: String
    )
}

/**
 * These accessors call findViewById on every access, so each use searches the view tree again.
 */
private val View.tile_view get() = findViewById<TileView>(R.id.tileview)
private val View.error_text get() = findViewById<MaterialTextView>(R.id.error_text)
private val View.progress_group get() = findViewById<View>(R.id.progress_group)
private val View.no_floor_plan_group get() = findViewById<View>(R.id.no_floor_plan_group)
private val View.learn_more_button get() = findViewById<View>(R.id.learn_more_button)
private val View.progress_bar get() = findViewById<android.widget.ProgressBar>(R.id.progress_bar)
private val View.progress_percentage get() = findViewById<MaterialTextView>(R.id.progress_percentage)
