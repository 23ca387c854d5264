/*
 * Walks through a list of floor plan ids read from an app asset, one id per Next click. For each
 * id it asks AppHelper for a FloorPlanZip, downloads that zip's url through DownloadUtil, unzips
 * it on a background thread, then builds the TileView from the zip's bounds. The fields
 * currentFloorPlanIndex, floorPlanZip and currentFilePath carry state between these steps. The
 * download listener sets currentFilePath, and loadTileView reads it along with floorPlanZip. Each
 * Next click, and onDestroy, deletes the previously extracted folder.
 */
package com.meltelin.android.floorplans.test

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.moagrius.tileview.Tile
import com.moagrius.tileview.TileView
import com.moagrius.widget.ScalingScrollView
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.meltelin.android.R
import com.meltelin.android.floorplans.providers.VStreamProviderFiles
import com.meltelin.android.floorplans.util.DownloadUtil
import com.meltelin.common.helpers.AppHelper
import com.meltelin.common.models.floorplan.FloorPlanZip
import com.meltelin.common.responses.FloorPlanFail
import com.meltelin.common.responses.FloorPlanSuccess
import com.meltelin.common.ui.AbsFragment
import java.io.File
import java.io.FileNotFoundException
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Also acts as the TileView's decode error listener, so any tile that fails to decode is retried.
 */
class ServerTestFragment : AbsFragment(), TileView.TileDecodeErrorListener {

    private val floorPlanIdAsset: String = "Put Asset File Here"
    /**
     * Holds one entry per line of the asset file. It is filled once in onViewCreated.
     */
    private val listOfFloorPlanId = mutableListOf<String>()
    /**
     * Index of the next id to request. Because it is advanced on every click, it also equals the
     * number of plans already requested.
     */
    private var currentFloorPlanIndex: Int = 0

    /**
     * Folder the current plan was extracted into. It is set when a download completes and removed
     * by deleteCurrentFloorPlan.
     */
    private var currentFilePath: String? = null
    private var floorPlanZip: FloorPlanZip? = null
    /**
     * Lazy, so requireContext runs only on first use after the fragment is attached, by which time
     * progressListener below has been initialised.
     */
    private val downloadUtil: DownloadUtil by lazy { DownloadUtil(requireContext(), progressListener) }

    private val progressListener = object : DownloadUtil.ProgressListener {
        override fun onComplete(download: Download, filePath: String, floorPlanId: String) {
            Log.i(logTag, "onCompleted - file:${download.file} - $download")
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
            val compressedFile = download.file
            currentFilePath = filePath
            // Unzip off the main thread, then show the tiles on the UI thread
            doAsync {
                val currentTIme = System.currentTimeMillis()
                downloadUtil.unzip(compressedFile, filePath, true)
                val endTime = System.currentTimeMillis() - currentTIme
                Log.d(logTag, "unzipTime - $endTime")
                uiThread {
                    // Unzipping can outlast the fragment's view. loadTileView calls requireView,
                    // which throws when there is no view, so the call is skipped in that case.
                    if (this@ServerTestFragment.view != null) loadTileView()
                }
            }
        }

        override fun onError(download: Download, error: Error, throwable: Throwable?) {
            // Errors are only logged, so the progress bar stays visible after a failed download.
            Log.e(logTag, "onError - $error", throwable)
        }

        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            Log.d(logTag, "onProgress - ${download.progress}, etaInMilliSeconds: $etaInMilliSeconds, downloadedBytesPerSecond: $downloadedBytesPerSecond")
            requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = download.progress
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_floor_plan_tester, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ids must be loaded before the Next button can index into the list.
        readFloorPlanIdFromAssets(floorPlanIdAsset)

        requireView().findViewById<TextView>(R.id.floor_plan_text).text = "Click next to start"
        requireView().findViewById<Button>(R.id.next_button).setOnClickListener {
            // Clearing the old folder first keeps at most one extracted plan on disk.
            deleteCurrentFloorPlan()
            // With three ids, the fourth click lands here and shows "Count: 3". An empty list
            // reports "Count: 0" on the first click.
            if (currentFloorPlanIndex >= listOfFloorPlanId.size) {
                Toast.makeText(requireActivity(), "Completed all floor plans. Count: $currentFloorPlanIndex", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val floorPlanId = listOfFloorPlanId[currentFloorPlanIndex]
            requireView().findViewById<TextView>(R.id.floor_plan_text).text = "Number: $currentFloorPlanIndex \n$floorPlanId"
            // The index advances before the request returns, so a failed request still moves on to
            // the next id.
            currentFloorPlanIndex++

            AppHelper.getFloorPlanZip(floorPlanId) {
                when (it) {
                    is FloorPlanSuccess -> {
                        Log.d(logTag, "getFloorPlanZip - ${it.floorPlanZip}")
                        // Hides the previous plan and resets the bar before the new download
                        // starts reporting progress.
                        requireView().findViewById<TileView>(R.id.tileView).visibility = View.INVISIBLE
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = 0
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                        floorPlanZip = it.floorPlanZip
                        val url = it.floorPlanZip.url
                        downloadUtil.downloadFloorPlan(url, floorPlanId)
                    }
                    is FloorPlanFail -> {
                        Toast.makeText(requireActivity(), "Error getting floor plan zip path!", Toast.LENGTH_SHORT).show()
                        Log.e(logTag, "getFloorPlanZip - ${it.throwable}")
                    }
                }
            }
        }
    }

    /**
     * Removes the last extracted plan, which no further Next click would delete.
     */
    override fun onDestroy() {
        super.onDestroy()
        deleteCurrentFloorPlan()
    }

    private fun deleteCurrentFloorPlan() {
        currentFilePath?.also {
            File(it).deleteRecursively()
        }
    }

    private fun readFloorPlanIdFromAssets(filename: String) {
        try {
            // useLines closes the stream when done. Every line, blank ones included, becomes an
            // id.
            requireActivity().assets.open(filename).bufferedReader().useLines { lines ->
                listOfFloorPlanId.addAll(lines)
            }
        } catch (e: FileNotFoundException) {
            // On a missing asset the list stays empty.
            Toast.makeText(requireActivity(), "File not found: $filename", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadTileView() {
        requireView().findViewById<TileView>(R.id.tileView).setMinimumScaleMode(ScalingScrollView.MinimumScaleMode.CONTAIN)
        requireView().findViewById<TileView>(R.id.tileView).setTileDecodeErrorListener(this)

        // Guards the non-null assertions below.
        if (floorPlanZip == null) {
            Toast.makeText(requireActivity(), "loadTileView - floorPlanZip was null!", Toast.LENGTH_SHORT).show()
            return
        }

        // The plan's pixel size comes from the most zoomed grid at 256 px per tile. For example, 8
        // columns by 6 rows gives a 2048 by 1536 view.
        val columns = floorPlanZip!!.bounds.zoomInfo.mostZoomed.numberOfColumns
        val rows = floorPlanZip!!.bounds.zoomInfo.mostZoomed.numberOfRows
        val zoomLevels = floorPlanZip!!.bounds.zoomLevels
        val zoomListener = object : TileView.Listener {
            override fun onZoomChanged(zoom: Int, previous: Int) {
                Log.d(logTag, "onZoomChanged - zoom: $zoom, previous: $previous")
            }
        }
        val builder = TileView.Builder(requireView().findViewById<TileView>(R.id.tileView))
            .setDiskCachePolicy(TileView.DiskCachePolicy.CACHE_NONE)
            .setSize(columns * 256, rows * 256)
            .setTileSize(256)
            .addListener(zoomListener)
            .addReadyListener(::onReady)

        // Path template per zoom level, mapped back to its level for the stream provider
        val cacheBinder = mutableMapOf<String, Int>()
        // Defines levels 0 to zoomLevels − 1. Level 2 gets the template "<folder>/2-%d-%d.png",
        // and TileView fills the two %d values per tile.
        repeat(zoomLevels) {
            val pathTemplate = "$currentFilePath/$it-%d-%d.png"
            builder.defineZoomLevel(it, pathTemplate)
            cacheBinder[pathTemplate] = it
        }

        // Receives the template-to-level map, plus zoomLevels − 1 as the highest level index.
        val streamProvider = VStreamProviderFiles(rows, columns, cacheBinder, zoomLevels - 1)
        builder.setStreamProvider(streamProvider)
        builder.build()
        requireView().findViewById<TileView>(R.id.tileView).visibility = View.VISIBLE
    }

    private fun onReady(tileView: TileView) {
        Log.d(logTag, "onReady")
        // Posted so the scale change runs on a later pass of the UI thread, not inside the ready
        // callback.
        tileView.post {
            tileView.scale = 0f
        }
    }

    override fun onTileDecodeError(tile: Tile, e: java.lang.Exception) {
        Log.e(logTag, "onTileDecodeError - column: ${tile.column}, row: ${tile.row}", e)
        // Asks the TileView to decode the failed tile again rather than leaving a gap.
        requireView().findViewById<TileView>(R.id.tileView).retryTileDecode(tile, 5, true)
    }
}
