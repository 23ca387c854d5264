package com.meltelin.android.timeline

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerData
import com.meltelin.android.skyline.MiniPlayerController
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.android.skyline.comms.ViewHistoryEvent
import com.meltelin.android.timeline.TimelineMode.DAY_PICKER
import com.meltelin.android.timeline.TimelineMode.DEFAULT
import com.meltelin.android.timeline.TimelineVisibility.SHOWN
import com.meltelin.android.timeline.comms.TimelineEnableRotationEvent
import com.meltelin.android.util.VLinearLayoutManager
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.util.CrashLogger
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

/**
 * Manages Timeline "Player": implements scroll callbacks for [TimelineAdapter],
 * displays thumbnails with [TimelineHistoryCameraPlayer], provides dragging functionality,
 * and starts/stops live/archive/history playbacks.
 */
class TimelinePlayer : TimestampCallback, TimelinePlayerControlCallback {
    private var playbackStartTime = 0L

    private lateinit var timelineViews: TimelineViews
    private lateinit var timeViewContainer: CardView
    private lateinit var context: Context
    private var livePlayer: LiveCameraPlayer? = null
    private var archivePlayer: ArchiveCameraPlayer? = null
    private var centerLineHeight: Float = 0f
    private lateinit var eventBus: EventBus
    private lateinit var linearLayoutManager: VLinearLayoutManager
    private lateinit var dayLinearLayoutManager: VLinearLayoutManager
    private lateinit var crossCamLinearLayoutManager: VLinearLayoutManager
    private lateinit var crossCamAdapter: TimelineAdapter
    private var timelineObserver: Observer<TimelineProperty>? = null
    private lateinit var scrollListener: TimelineScrollListener
    private var timelineCrossCameraController: TimelineCrossCameraController? = null
    private lateinit var lifecycleOwner: LifecycleOwner
    private var contentOffset = 0
    private var timelineTouchInterceptor: View? = null
    private var crossCameraOfflineGroup: Group? = null

    private fun setTimelineTouchListener(add: Boolean) {
        if (add) {
            timelineTouchInterceptor?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // let touch fall-through standard timeline controls
                    val timelineViewContainerTop = timeViewContainer.y
                    val timelineViewContainerLeft = timeViewContainer.left
                    val timelineViewContainerRight = timeViewContainer.right
                    // Zoomed-in or multi-pointer gestures skip the player detector, so the zoom
                    // layout receives the whole gesture.
                    val isSingleTouch = !isZoomedIn && event.pointerCount == 1
                    // In live-only mode every event goes straight to the zoom layout, and false is
                    // returned, so the timeline detector is never consulted.
                    if (liveOnlyMode) {
                        cameraPlayerView.zoomLayout.dispatchTouchEvent(event)
                        return false
                    } else {
                        val relativeTouchY = IntArray(2)
                        timelineViews.container.getLocationInWindow(relativeTouchY)

                        // Only touches inside the time view container's horizontal span and at or
                        // below its top go to the timeline detector. The vertical position is
                        // measured from the top of timelineViews.container in the window.
                        if (event.rawX >= timelineViewContainerLeft
                                && event.rawX <= timelineViewContainerRight
                                && (event.rawY - relativeTouchY[1]) >= timelineViewContainerTop) {
                            if (timelineGestureDetector.onTouchEvent(event)) {
                                return true
                            }
                        }
                    }

                    // else do regular handling on player
                    // when in zoomed-in mode return false so Android gesture detection framework dispatches the WHOLE gesture to views in scroll view
                    val handled = if (!isSingleTouch) false else playerGestureDetector.onTouchEvent(event)
                    if (!handled) {
                        cameraPlayerView.zoomLayout.dispatchTouchEvent(event)
                    }

                    return handled
                }

            })
        } else {
            timelineTouchInterceptor?.setOnTouchListener(null)
        }
    }

    var isFullscreen: Boolean = false

    fun onRotationAllowed(rotationAllowed: Boolean) {
        // In fullscreen no rotation event is posted. Posts are sticky, so late subscribers receive
        // the last value.
        if (isFullscreen)
            return
        eventBus.postSticky(TimelineEnableRotationEvent(rotationAllowed))
    }

    private var isLive: Boolean = false

    private var liveOnlyMode = false
    private lateinit var playerGestureDetector: GestureDetector
    private lateinit var timelineGestureDetector: GestureDetector
    private var isZoomedIn: Boolean = false
    private var disableDayPicker = false
    private var shouldHideTimeline: Boolean = true
    private var miniPlayerController: MiniPlayerController? = null
    private val dayPickerLock = Any()

    private fun startTimelineObserver() {
        timelineObserver = Observer<TimelineProperty> {
            setTimeTextViews(it.timeSec, it.zoneId, it.timelineVisibility == SHOWN, it.timelineMode == DAY_PICKER)
        }.also {
            timelineController.timelineProperty.observe(lifecycleOwner, it)
        }
    }

    private fun removeTimelineObserver() {
        // Clearing the reference makes removal happen once and lets startTimelineObserver register
        // afresh.
        timelineObserver?.let { timelineController.timelineProperty.removeObserver(it); timelineObserver = null }
    }

    fun stopScrolling() {
        scrollListener.onStopScroll()
        crossCamRecyclerView?.stopScroll()
        dayRecyclerView.stopScroll()
        recyclerView.stopScroll()
    }

    @Synchronized
    fun enableCrossCameraTimeline(enable: Boolean, from: String? = null) {
        // toggleDayPicker is called inside this block on the same thread. JVM monitors are
        // reentrant, so taking this and dayPickerLock again does not deadlock.
        synchronized(dayPickerLock) {
            val controller = timelineCrossCameraController ?: return
            val viewModel = controller.crossCameraPlayerViewModel ?: return
            miniPlayerController?.hide(false)

            // This is set before the empty-data return below, so it stays set even when nothing is
            // shown.
            disableLivePlayback = enable

            centerLine.layoutParams.run {
                // Cross-camera mode halves the center line, for example 101f becomes 50.5 and
                // rounds to 51.
                height = if (enable) {
                    (centerLineHeight / 2f).roundToInt()
                } else {
                    centerLineHeight.roundToInt()
                }
                // Assigning layoutParams back requests a layout. Changing the fields alone does
                // not.
                centerLine.layoutParams = this
            }

            val data = viewModel.currentData

            if (enable) {
                // With no data yet, only the list is cleared. Listeners, scrolling and playback
                // are left untouched.
                if (data.isEmpty() && !viewModel.dataIsReady) {
                    crossCamAdapter.clearItems()
                    return@synchronized
                }

                stopScrolling()

                // Detach from all three lists first, so the listener ends up on exactly one list,
                // the visible one.
                recyclerView.removeOnScrollListener(scrollListener)
                dayRecyclerView.removeOnScrollListener(scrollListener)
                crossCamRecyclerView?.removeOnScrollListener(scrollListener)

                crossCamLinearLayoutManager.setScrollEnabled(true)
                dayLinearLayoutManager.setScrollEnabled(false)
                linearLayoutManager.setScrollEnabled(false)

                stopLivePlayback()
                stopHistoryPlayback()
                stopHistoryTimeKeeping()
                stopLiveTimeKeeping()
                stopArchiveTimeKeeping()

                enableThumbnailPrefetch(false)

                val items = data.map {
                    // Duplicate timestamps are dropped before the items reach the adapter.
                    TimelineCrossCamItem(it.camera.id, it.timeRange.first, it.duration, it.camera.zoneId, it.timestamps.distinct(), it.isOnline)
                }

                crossCamAdapter.updateItems(items)

                // Swapping in the same adapter with removal forces every row to be rebound for the
                // new mode.
                visibleRecyclerView.swapAdapter(visibleRecyclerView.adapter, true)

                visibleRecyclerView.apply {
                    // Before the first layout, or with a layout pending, work is deferred to the
                    // next layout. The listener removes itself, so it runs once.
                    if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                v.removeOnLayoutChangeListener(this)
                                currentTimestamp()?.let {
                                    displayImage(it, false)
                                    if (crossCameraEnabled) {
                                        highlightCrossCam(it, crossCamRecyclerView)
                                    }
                                }
                            }
                        })
                    } else {
                        currentTimestamp()?.let {
                            displayImage(it, false)
                            if (crossCameraEnabled) {
                                highlightCrossCam(it, crossCamRecyclerView)
                            }
                        }
                    }
                }

                // These are reset so the next scroll event is treated as the initial positioning.
                contentOffset = 0
                scrollListener.setFirstScroll(true)

                // The listener is attached before scrollToCrossCam, so that programmatic scroll is
                // observed.
                visibleRecyclerView.addOnScrollListener(scrollListener)

                var position = controller.lastSelectedIndex
                // With no previous selection, the last item is used.
                if (position < 0) {
                    position = items.size - 1
                }

                scrollToCrossCam(visibleRecyclerView, timeZone, position = position)

                // Prefetch is re-enabled only after the scroll, so it starts from the new
                // position.
                enableThumbnailPrefetch(true)
                prefetch()
                displayImageCrossCam(false)

                controller.notifyPositionChangeIfNeeded(position, false, true)
                startHistoryPlayback()

                showTimeline(shouldShow = false, showDayPicker = false)
            } else {
                // Live playback restarts only when loading finished with no data. Otherwise the
                // selected camera may be swapped in.
                if (data.isEmpty() && viewModel.dataIsReady) {
                    startLivePlayback()
                }
                crossCameraOfflineGroup?.isVisible = false
                toggleDayPicker(forceMode = DEFAULT, from = "enableCrossCameraTimeline")
                swapCameraIfNeeded(controller.getItem())
            }
        }
    }

    @Synchronized
    private fun swapCameraIfNeeded(data: CrossCameraPlayerData?) {
        val cameraToChange = data?.camera
        if (data != null && cameraToChange != null) {
            // Events are posted only for a different camera, a non-null current timestamp, and
            // data.isOnline.isTrue.
            val shouldSwap = cameraToChange.id != camera.id
            Log.d("CrossCamTL", "swapCameraIfNeeded: $shouldSwap - to: ${cameraToChange.name}")
            if (shouldSwap) {
                currentTimestamp?.let { ts ->
                    if (data.isOnline.isTrue) {
                        EventBus.getDefault().apply {
                            post(ViewHistoryEvent(context, ts, cameraToChange))
                            post(TimelineSingleCamEvent(data))
                        }
                    }
                }
            }
        }
    }
    /**
     * Toggles day picker, given forced state cannot override field disableDayPicker
     */
    @Synchronized
    fun toggleDayPicker(forceMode: TimelineMode? = null, animateShowTimeline: Boolean = true, from: String? = null) {
        synchronized(dayPickerLock) {
            // The mode is read before it is changed below. It decides at the end whether the time
            // text drawable needs updating.
            val isDayPicker = timelineController.isDayPicker
            // With no forced mode this toggles: DEFAULT goes to the day picker, and any other mode
            // goes back to DEFAULT.
            val showDayPicker = forceMode?.let { it == DAY_PICKER } ?: (timelineController.mode == DEFAULT)
            CrashLogger.log("TimelinePlayer - toggleDayPicker: from=$from forceMode=$forceMode showDayPicker=$showDayPicker disableDayPicker=$disableDayPicker animateShowTimeline=$animateShowTimeline")
            if (showDayPicker && disableDayPicker) {
                return
            }

            shouldHideTimeline = !showDayPicker

            stopScrolling()

            recyclerView.removeOnScrollListener(scrollListener)
            dayRecyclerView.removeOnScrollListener(scrollListener)
            crossCamRecyclerView?.removeOnScrollListener(scrollListener)

            // The cross-camera list is always frozen here, and exactly one of the day and main
            // lists can scroll.
            crossCamLinearLayoutManager.setScrollEnabled(false)
            dayLinearLayoutManager.setScrollEnabled(showDayPicker)
            linearLayoutManager.setScrollEnabled(!showDayPicker)

            stopHistoryTimeKeeping()
            stopLiveTimeKeeping()
            stopArchiveTimeKeeping()

            // Disabling and re-enabling restarts prefetching for the list about to become visible.
            enableThumbnailPrefetch(false)
            enableThumbnailPrefetch(true)
            prefetch()

            // Without a current timestamp the mode is left as it was, and the scroll listener is
            // not re-attached to any list.
            currentTimestamp()?.let { lastTimestamp ->
                printReadableTimestamp(lastTimestamp)

                val adjustLinearLayoutManager = {
                    timelineController.mode = if (showDayPicker) DAY_PICKER else DEFAULT

                    visibleRecyclerView.swapAdapter(visibleRecyclerView.adapter, true)

                    visibleRecyclerView.apply {
                        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                            // highlight once the swapped adapter has been laid out
                            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                    v.removeOnLayoutChangeListener(this)
                                    if (showDayPicker) highlightCurrentDay(lastTimestamp, dayRecyclerView)
                                }
                            })
                        } else {
                            if (showDayPicker) highlightCurrentDay(lastTimestamp, dayRecyclerView)
                        }
                    }

                    contentOffset = 0
                    scrollListener.setFirstScroll(true)

                    visibleRecyclerView.addOnScrollListener(scrollListener)

                    if (isLive) {
                        scrollToLive(true)
                        // Converts milliseconds to whole seconds, for example 12_345 becomes 12.
                        // The value is -1 when there is no live player.
                        playbackStartTime = livePlayer?.getCurrentTimeInMillis()?.div(1000) ?: -1
                        showTimeline(animateShowTimeline, showDayPicker = showDayPicker)
                        startLiveTimeKeeping()
                    } else {
                        // The archive player takes precedence over the history player. With
                        // neither, there is no scroll and the timeline is not shown.
                        archivePlayer?.let { p ->
                            scrollTo(visibleRecyclerView, timeZone, lastTimestamp, true)
                            showTimeline(animateShowTimeline, showDayPicker = showDayPicker)
                            playbackStartTime = p.getCurrentTimeInMillis() / 1000
                            startArchiveTimeKeeping()
                        } ?: currentHistoryPlayer?.let { p ->
                            scrollTo(visibleRecyclerView, timeZone, lastTimestamp, true)
                            playbackStartTime = p.getCurrentTimeInMillis() / 1000
                            showTimeline(animateShowTimeline, showDayPicker = showDayPicker)
                            startHistoryTimeKeeping()
                        }
                    }
                    if (isDayPicker != showDayPicker) updateTimeTextDrawable(showDayPicker, true)
                    startDelayHideTimeline(true)
                }

                adjustLinearLayoutManager()
            }
        }
    }
}
