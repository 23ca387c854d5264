/*
 * Drives ShortStatusDownloader through three lambdas: the fixed camera list, a response supplier
 * and a reporter that passes statuses to CameraStatusAggregator.offerStatus without saving to the
 * repository. Each download() call makes one request through the supplier and returns the delay
 * before the next request. The tests read camera status back through Camera.getStatus(), check the
 * back-off delays after failures, and check that queued main-thread deliveries keep each report's
 * own state.
 */
package com.meltelin.cameras.status

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.models.cameras.CameraStatus.SimplifiedState
import com.meltelin.common.responses.ShortStatusFailed
import com.meltelin.common.responses.ShortStatusResponse
import com.meltelin.common.responses.ShortStatusSuccess
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Short status downloads feed each camera's status, and failures back off. */
@RunWith(RobolectricTestRunner::class)
class ShortStatusDownloaderTest {

    /**
     * The list order matters, because the first test destructures the statuses in this order.
     */
    private val cameras = listOf(Camera(id = "c1"), Camera(id = "c2"), Camera(id = "c3"))

    /**
     * The response lambda runs again on every download(), so a test can change its answer between
     * calls through a captured variable.
     */
    private fun downloader(response: () -> ShortStatusResponse) = ShortStatusDownloader(
        cameras = { cameras },
        api = { response() },
        report = { CameraStatusAggregator.offerStatus(it, saveToRepo = false) }
    )

    @Test
    fun shortStatusGivesEachCameraItsState() {
        // The three entries cover an upper-case state string, an offline camera with a live state
        // string, and an updating camera.
        val delay = downloader {
            ShortStatusSuccess(listOf(
                CameraStatus("c1", isOnline = true, stateString = "LIVE", rotation = 90),
                CameraStatus("c2", isOnline = false, stateString = "live"),
                CameraStatus("c3", isOnline = true, stateString = "update-startup")
            ))
        }.download()

        // A successful download returns the default interval and not a back-off delay.
        assertEquals(ShortStatusDownloader.DEFAULT_SHORT_STATUS_INTERVAL_MILLIS, delay)
        val (live, offline, updating) = cameras.map { it.getStatus() }
        assertEquals(CameraStatus.State.LIVE, live.state)
        assertEquals(90, live.rotation)
        // isOnline = false takes precedence over the "live" state string.
        assertEquals(CameraStatus.State.OFFLINE, offline.state)
        assertEquals(SimplifiedState.OFFLINE, offline.simplifiedState)
        assertEquals(SimplifiedState.UPDATING, updating.simplifiedState)
    }

    @Test
    fun failuresDoubleTheDelayUpToTheCapAndASuccessResetsIt() {
        var fail = true
        val downloader = downloader {
            if (fail) ShortStatusFailed(RuntimeException("down")) else ShortStatusSuccess(emptyList())
        }
        // The first failure gives 10 000 ms and each later failure doubles the delay. The fifth
        // failure would give 160 000 ms, so it is held at the 150 000 ms cap, and the sixth
        // failure stays at the cap.
        val delays = List(6) { downloader.download() }
        assertEquals(listOf(10_000L, 20_000L, 40_000L, 80_000L, 150_000L, 150_000L), delays)

        fail = false
        // A single success drops straight to 5 000 ms, with no stepping down from the cap.
        assertEquals(5_000L, downloader.download())
    }

    @Test
    fun eachSimplifiedStateDeliveryShowsTheSetsOfItsOwnReport() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val live = mutableListOf<Boolean>()
        // The observer gets three arguments and reads only the first. Each delivery appends
        // whether c-sets is in that first set.
        CameraStatusAggregator.observeSimplifiedStateChanges(screen, Handler(Looper.getMainLooper())) { l, _, _ -> live += "c-sets" in l }
        // This idle drains any work left from registering the observer. The expected list holds
        // only the two deliveries that follow.
        ShadowLooper.idleMainLooper()
        // Two reports in a row, delivered after both: the first still shows the camera live.
        CameraStatusAggregator.offerStatus(listOf(CameraStatus("c-sets", isOnline = true, stateString = "live")), saveToRepo = false)
        CameraStatusAggregator.offerStatus(listOf(CameraStatus("c-sets", isOnline = false, stateString = "live")), saveToRepo = false)
        // Both reports are offered before the looper runs. Each queued delivery must therefore
        // carry the sets from its own report; if they carried the aggregator's latest state, both
        // entries would be false.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true, false), live)
    }
}
