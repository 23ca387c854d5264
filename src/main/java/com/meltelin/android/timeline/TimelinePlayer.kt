package com.meltelin.android.timeline

import android.animation.AnimatorSet
import android.content.Context
import android.os.Handler
import android.os.Vibrator
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.google.android.exoplayer2.video.DummySurface
import com.meltelin.android.GlideRequests
import com.meltelin.android.R
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel
import com.meltelin.android.skyline.MiniPlayerController
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.android.util.VLinearLayoutManager
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.util.ZoomLayoutController
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.status.StatusObserver
import org.greenrobot.eventbus.EventBus
import org.threeten.bp.format.DateTimeFormatter

/**
 * adjustAspectRatio has no default but follows parameters that do, so a caller that skips any
 * defaulted parameter must pass it by name. onScreenSingleTap defaults to a no-op, so taps do
 * nothing unless a handler is given.
 */
class TimelinePlayer(
        val id: Int,
        private val context: Context,
        private val timelineViews: TimelineViews,
        private val cameraInfo: CameraInfo,
        private val historyPlayer: TimelineHistoryCameraPlayer,
        private val livePlayer: LiveCameraPlayer,
        private val archivePlayer: ArchiveCameraPlayer,
        private val eventBus: EventBus,
        private val dummySurface: DummySurface? = null,
        private val configuration: TimelinePlayerConfiguration = TimelinePlayerConfiguration(),
        private val glide: GlideRequests,
        private val fullDateFormatter: DateTimeFormatter,
        private val fullTimeFormatter: DateTimeFormatter,
        private val standaloneDateFormatter: DateTimeFormatter,
        private val standaloneTimeFormatter: DateTimeFormatter,
        private val onScreenSingleTap: (timelinePlayer: TimelinePlayer) -> Unit = {},
        private val adjustAspectRatio: Boolean
) : TimestampCallback,
        TimelinePlayerControlCallback {
    interface TimelineCallback {
        fun didStop(timestamp: Long)
        fun didScroll(timestamp: Long)
        fun timeUpdated(timestamp: Long)
    }

    // Zoom gestures are reported through a start call and an end call on this interface.
    interface TimelineZoomCallback {
        fun startZoomMotion()
        fun endZoomMotion()
    }

    interface TimelineFocusCallback {
        fun onPlayerFocused(player: TimelinePlayer)
    }
    companion object {
        const val ANIMATION_TIME: Long = 200L

        /**
         * These offsets are the negatives of each other, so previous and next sit the same
         * distance from the current position. Change them together.
         */
        const val PREVIOUS_PLAYER_POS_OFFSET = -2
        const val NEXT_PLAYER_POS_OFFSET = 2

        /**
         * -1 marks "no timestamp", so real timestamps must stay non-negative to be told apart from
         * it.
         */
        const val DEFAULT_TIMESTAMP = -1L
        private const val SCROLL_BUFFER_TIME = 300
        private const val PLAYBACK_BLOCKS = 30L
        // number of records to request in the call to get playback.
        private const val REQUEST_PLAYBACK_AMOUNT = 60
        /**
         * 60 * 30 = 1800. The L suffix makes the product a Long.
         */
        private const val DEFAULT_PREFETCH_INTERVAL = 60 * 30L
        private const val RANGE_UPDATER_INTERVAL = 30000L
        private const val CROSS_LOG = "CrossCamTL"
        private const val SCROLL_TO_LIVE_ANIMATION_TIME = 300

        // Frames of the audio visualizer animation
        private val audioIconList = listOf(
                R.drawable.ic_audio_visualizer_01,
                R.drawable.ic_audio_visualizer_02,
                R.drawable.ic_audio_visualizer_03,
                R.drawable.ic_audio_visualizer_04,
                R.drawable.ic_audio_visualizer_05,
                R.drawable.ic_audio_visualizer_06,
                R.drawable.ic_audio_visualizer_07,
                R.drawable.ic_audio_visualizer_08,
                R.drawable.ic_audio_visualizer_09)
    }

    private var cleanedUp = false
    private var currentOutOfRetention = false
    private var currentlyPlayable = false
    private var dayPickerPreviousValue = false
    private var dayRecyclerAnimSet: AnimatorSet? = null
    private var delayTimelineHide = false
    private var disableLivePlayback = false

    // This stays null until a caller assigns it, so stop, scroll and time-update events go nowhere
    // before then.
    var timelineCallback: TimelineCallback? = null
    // Both lambdas are nullable and map one Long timestamp to another. They stay null until a
    // caller assigns them.
    var startTimeLambda: ((Long) -> Long)? = null
    var endTimeLambda: ((Long) -> Long)? = null
    var isLiveListener: ((isLive: Boolean) -> Unit)? = null
    var onAutoPlayListener: (() -> Unit)? = null
    var isFullscreen = false

    private var ignoreSingleTap = false
    private var isAudioIconPaused = false
    private var isFocused = false
    private var isLive = false
    private var isZoomedIn = false
    private var lastAudioDrawable: APNGDrawable? = null
    private var lastInteractionTimeMs: Long = 0L
    private var lastPrefetchIndex: Int? = null
    private var listOfAudioIcon: List<Int>? = null
    private var miniPlayerController: MiniPlayerController? = null
    private var neverHideTimeline = false
    private var recyclerAnimSet: AnimatorSet? = null
    private var shiftedAtStart: Long = 0L
    private var shiftedDayAtStart: Long = 0L
    private var shouldHideTimeline = false
    private var statusObserver: StatusObserver<CameraStatus>? = null
    private var timelineListener: ((Boolean, Boolean) -> Unit)? = null
    private var timelineObserver: Observer<TimelineProperty>? = null
    private var wasArchiveOnPause = false
    private var wasHistoryOnPause = false

        // Controls the Timeline Zoom
    private val timelineZoomCallback: TimelineZoomCallback
    private val timelineFocusCallback: TimelineFocusCallback

    private val thumbnailPrefetcher: TimelineThumbnailPrefetcher
    private val thumbnailCache: ThumbnailTimestampCache
    private val objectSearchViewModel: ObjectSearchViewModel
    // This is a val that is always DEFAULT_TIMESTAMP, so it holds -1 and never a real time.
    private val initialTimestamp: Long = DEFAULT_TIMESTAMP

    private var previousScrollTimestamp: Long = 0L

    // This is nullable, so code that swaps to the second player has to handle its absence.
    private val secondHistoryPlayer: TimelineHistoryCameraPlayer?
    private var usingSecondPlayer = false
    private var swapTime: Long = 0L
    private val nearestThumbnailThresholdSeconds: Long

    private val timelineCrossCameraController: TimelineCrossCameraController
    private val crossCamDataListener: CrossCameraPlayerViewModel.DataChangedListener

    private val customTarget: VCustomTarget
    // The Vibrator is looked up only on first use, so a player that never reads it never asks for
    // the service. If getSystemService returns null, the non-null cast throws on that first read.
    private val vibratorService: Vibrator by lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    private var killTimerWhenNotPlaying = false
    private var playbackStartTime: Long = 0L
    private var livePlaybackStartTime: Long = 0L
    private var startTimestamp: Long = 0L
    private var endTimestamp: Long = 0L
    private var scrollingEnabled = false
    private val zoomLayoutController: ZoomLayoutController
    private val linearLayoutManager: VLinearLayoutManager
    private val dayLinearLayoutManager: VLinearLayoutManager
    private val crossCamLinearLayoutManager: VLinearLayoutManager
    private val timelineAdapter: TimelineAdapter
    private val timelineDayAdapter: TimelineAdapter
    private val crossCamAdapter: TimelineAdapter
    private val itemList: MutableList<BaseTimelineItem>
    private val dayItemList: MutableList<BaseTimelineItem>
    private var scrollListener: TimelineScrollListener? = null
    private var currentOrientation: Int = 0
    private val liveOnlyMode: Boolean
    private val blockMs: Long
    private val tallTimelineDelta: Int
    private val playerGestureDetector: GestureDetector
    private val timelineGestureDetector: GestureDetector
    private var currentHistoryEndTimestamp: Long = 0L
    private val mainHandler: Handler
    private val hideTimelineUpdater: Runnable
    private val historyTimeUpdater: Runnable
    private val archiveTimeUpdater: Runnable
    private val liveTimeUpdater: Runnable
    private val rangeUpdater: Runnable
    private var disableDayPicker = false
    private val dayPickerLock: Any
    private val centerLineHeight: Float
    private val lifecycleOwner: LifecycleOwner
    private var contentOffset: Int = 0
    private val timeTextHolder: FrameLayout
    private val timeTextView: TextView
    // These views are lateinit. Reading any of them before it is assigned throws
    // UninitializedPropertyAccessException, so they must be set before the player touches them.
    private lateinit var dateTextView: TextView
    private lateinit var timeViewContainer: CardView
    private lateinit var loadingAnimationContainer: CardView
    private lateinit var liveButton: Button
    private lateinit var audioButton: Button
    private lateinit var audioIconLeft: ImageView
    private lateinit var audioIconRight: ImageView
    private lateinit var muteIcon: ImageView
    private lateinit var audioContainer: ViewGroup
    private lateinit var timelineTouchInterceptor: View
    private lateinit var playableGroup: Group
    private lateinit var offlineViewGroup: Group
    private lateinit var lookingForCameraGroup: Group
    private lateinit var crossCameraOfflineGroup: Group
    private var wasNeverOnline = false
}
