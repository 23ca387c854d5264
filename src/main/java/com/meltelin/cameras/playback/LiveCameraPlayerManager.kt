package com.meltelin.cameras.playback

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.meltelin.cameras.media.ExoFactory
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.media.LiveExoFactory
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.media.mp4sock.LocalConnectionHelperFactory
import com.meltelin.cameras.media.sources.LiveSourceFactory
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.primitive.applyTrue
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.util.CrashLogger
import java.util.LinkedList
import java.util.Queue

/**
 * A global manager for an applications nullable instances of [LiveCameraPlayer]s.
 *
 * When acquiring a nullable instance of [LiveCameraPlayer] by calling the [acquire] method, the [LiveCameraPlayerManager]
 * may optionally handle the tagging of the acquired [LiveCameraPlayer] with a specified tag in the same operation
 * as the acquiring of the [LiveCameraPlayer].
 *
 * This can prove useful for associating groups of [LiveCameraPlayer] by a given relevant [String] literal .e.g tag
 * group all [LiveCameraPlayer]s on a given screen with a given String "multi-cam-live-stream-screen".
 *
 * Such a tagging system then allows for easy pausing/playing/stopping/releasing of all [LiveCameraPlayer]s in a given tag group
 * by simply accessing the relevant pause/play/stop/release [String]-targetable methods.
 *
 * Moreover, the pauseAll/stopAll/releaseAll methods target all [LiveCameraPlayer]s held by the manager.
 *
 * Applications holding multiple [LiveCameraPlayer]s should always use the [LiveCameraPlayerManager] to hold, obtain,
 * and return instances of [LiveCameraPlayer]s.
 *
 * This ensures that application wide playback of [LiveCameraPlayer]s can be easily controlled by caller applications.
 * e.g pause all players when required.
 *
 * Callers can recycle [LiveCameraPlayer]s safely by simply calling the callback method [recycle] when they see fit.
 *
 * Callers should avoid calling [LiveCameraPlayer.release] and instead always call [recycle],
 * so that the LiveCameraPlayerManager can handle the management of the [LiveCameraPlayer] effectively.
 *
 * Callers should be aware that calling [recycle] will reset various properties of the [LiveCameraPlayer], so callers
 * should ensure that their state is saved elsewhere if needed e.g Current Playback Position, Whether the player was playing...
 */
object LiveCameraPlayerManager : LifecycleObserver {

    private const val TAG = "Playback_CameraManager"

    private const val DEFAULT_TIMEOUT = 15000L // 15 seconds.

    /**
     * This tag is applied to any [LiveCameraPlayer] as soon as it is parcelled. If the [LiveCameraPlayer] is
     * not un-parcelled before the auto-recycle delay expires, it gets recycled.
     *
     * The tag is replaced by the given tag once the [LiveCameraPlayer] is un-parcelled.
     *
     * See [parcelPlayer] and [unParcelLivePlayer]
     */
    const val TAG_PARCELLED_PLAYER: String = "parcelled-player"

    private lateinit var sourceFactory: LiveSourceFactory

    private var exoFactory: ExoFactory = LiveExoFactory

    private var localConnectionHelperFactory: LocalConnectionHelperFactory = LocalConnectionHelperFactory

    // Pool backing holders.

    private val pool: Queue<LiveCameraPlayer> = LinkedList()
    private val poolUniqueSet: HashSet<LiveCameraPlayer> = HashSet()
    private val players: HashMap<String?, MutableSet<LiveCameraPlayer>> = HashMap()

    //LiveCameraPlayers which are currently parcelled.
    private val parcelMap: HashMap<Long, LiveCameraPlayer> = HashMap()
    /**
     * Ids only increase under the lock, so no two parcels in this process share an id.
     */
    private var nextUid: Long = System.currentTimeMillis()

    /**
     * Default timers run on the main thread.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())

    //Interface.

    fun setExoFactory(exoFactory: ExoFactory) {
        this.exoFactory = exoFactory
    }

    /**
     * The [LiveSourceFactory] should be initialized with the application level (Context).
     */
    fun setSourceFactory(sourceFactory: LiveSourceFactory) {
        this.sourceFactory = sourceFactory
    }

    fun setLocalConnectionHelperFactory(factory: LocalConnectionHelperFactory) {
        localConnectionHelperFactory = factory
    }

    /**
     * Returns a parcel which when passed between Activities/Fragments wraps the original instance of [LiveCameraPlayer] passed.
     *
     * This [LiveCameraPlayer]'s state is left untouched when it is parcelled, so a call to play/pause etc must still be executed by the caller
     * in order to dictate the state the newly un-parcelled [LiveCameraPlayer] is in.
     */
    @Synchronized
    fun parcelPlayer(
        player: LiveCameraPlayer,
        autoRecycleDelayMillis: Long = DEFAULT_TIMEOUT,
        timeoutHandler: Handler = this.timeoutHandler
    ): ParcelledLivePlayer {
        applyTag(player, TAG_PARCELLED_PLAYER)
        // The tag is applied before the id is mapped, so the player has already left its previous
        // group when the parcel exists.
        val result = ParcelledLivePlayer(nextUid++)
        parcelMap[result.parcelId] = player
        // This timer runs on the given handler's thread and takes the lock. It recycles only if
        // the parcel was never claimed. With the defaults, an unclaimed player waits 15 s here,
        // then up to 15 s more in the pool, so it is released after about 30 s.
        timeoutHandler.postDelayed({
            synchronized(this) {
                //Auto-recycle the parcelled player if the parcel id is still in the map after 'autoRecycleDelayMillis'
                parcelMap.remove(result.parcelId)?.let {
                    Log.d(TAG, "Auto-recycling parcelled LiveCameraPlayer with parcel id '${result.parcelId}'")
                    recycle(it, DEFAULT_TIMEOUT, timeoutHandler)
                }
            }
        }, autoRecycleDelayMillis)
        Log.d(TAG, "Successfully parcelled LiveCameraPlayer into parcel with parcel id '${result.parcelId}'")
        return result
    }

    /**
     * Un-parcels a [ParcelledLivePlayer].
     *
     * Returns null if an original instance of LiveCameraPlayer was not mapped to the [ParcelledLivePlayer]'s parcelID.
     * i.e The parcelled [LiveCameraPlayer] has been released/recycled.
     */
    @Synchronized
    internal fun unParcelLivePlayer(parcelledLivePlayer: ParcelledLivePlayer, tagToApply: String?): LiveCameraPlayer? {
        Log.d(TAG, "Un-parcelling LiveCameraPlayer with parcel id '${parcelledLivePlayer.parcelId}'")
        // The entry is removed whether or not the player is usable, so a parcel can be
        // un-parcelled at most once; later calls return null.
        val returnedPlayer = parcelMap.remove(parcelledLivePlayer.parcelId)
        return if (returnedPlayer != null && !returnedPlayer.isReleased) {
            Log.d(TAG, "Successfully un-parcelled player with parcel id '${parcelledLivePlayer.parcelId}'")
            applyTag(returnedPlayer, tagToApply)
            returnedPlayer
        } else {
            Log.w(TAG, "Unable to find parcelled player with parcel id '${parcelledLivePlayer.parcelId}'")
            null
        }
    }

    /**
     * Returns a [LiveCameraPlayer] from the pool if one exists. If no [LiveCameraPlayer] exists in the pool, a new one
     * is created.
     */
    @Synchronized
    fun acquire(ctx: Context): LiveCameraPlayer {
        Log.v(TAG, "Acquiring LiveCameraPlayer with context: $ctx")
        // The first caller's ctx backs the source factory for every later player, so an
        // application Context should be passed here or set beforehand.
        if (!(this::sourceFactory.isInitialized)) {
            sourceFactory = LiveSourceFactory(ctx)
        }

        // The factory is captured in a local so that players created now keep this factory even if
        // setSourceFactory swaps the field later.
        val sf = sourceFactory
        // A pooled player is handed back as it is, keeping the Context it was created with, not
        // ctx.
        return pool.poll()?.also(poolUniqueSet::remove) ?: LiveCameraPlayer(ctx, exoFactory, { sf }, localConnectionHelperFactory)
    }

    /**
     * Returns a [LiveCameraPlayer] from the pool if one exists. If no [LiveCameraPlayer] exists in the pool, a new one
     * is created.
     *
     * The parameter [tag] will be applied to the acquired [LiveCameraPlayer].
     */
    @Synchronized
    fun acquire(ctx: Context, tag: String): LiveCameraPlayer {
        val player = acquire(ctx)
        Log.v(TAG, "Applying tag '$tag' to acquired LiveCameraPlayer")
        applyTag(player, tag)
        return player
    }

    /**
     * Should be used by all users to return "released" [LiveCameraPlayer]s.
     *
     * This method allows for the [LiveCameraPlayer] to be reused further at some stage, instead of re-creating them new each time.
     *
     * This method gives [timeout] time to return the [LiveCameraPlayer] to the pool for re-use.
     * If the player isn't re-acquired from the pool before the [timeout] expires, the [LiveCameraPlayer] is fully released.
     *
     * If the player is re-acquired from the pool before the timeout has expired, it will be returned to that caller.
     */
    @Synchronized
    fun recycle(cameraPlayer: LiveCameraPlayer, timeout: Long = DEFAULT_TIMEOUT, timeoutHandler: Handler = this.timeoutHandler) {
        // The tag is read before it is cleared so the auto-release log can still show it.
        val tag = cameraPlayer.tag
        Log.d(TAG, "Recycling LiveCameraPlayer with tag '$tag'")
        // The tag is cleared even for a released player, so it drops out of its group either way.
        applyTag(cameraPlayer, null)
        if (cameraPlayer.isReleased) {
            Log.e(TAG, "It's not very nice of you to try to recycle a released CameraPlayer! It's probably a bug - fix it!")
            return
        }

        // The player is reset before entering the pool so that a later acquirer gets it with no
        // camera, no surface and standard quality.
        cameraPlayer.stop()
        cameraPlayer.clearAndRemoveSurface()
        cameraPlayer.camera = null
        cameraPlayer.quality = StreamQuality.STANDARD_VSTREAM
        pool.offer(cameraPlayer).applyTrue {
            poolUniqueSet.add(cameraPlayer)
        }
        timeoutHandler.postDelayed({
            synchronized(this) {
                poolUniqueSet.remove(cameraPlayer)
                // If the player was re-acquired meanwhile, remove returns false and the player is
                // left running.
                pool.remove(cameraPlayer).applyTrue {
                    Log.d(TAG, "Auto-releasing LiveCameraPlayer which had tag '$tag' when recycled")
                    cameraPlayer.release()
                }
            }
        }, timeout)
    }

    /**
     * Releases every [LiveCameraPlayer] currently in the pool and empties the pool.
     */
    @Synchronized
    fun clearPool() {
        Log.v(TAG, "Clearing ${pool.size} LiveCameraPlayers from pool")
        // Release goes through a copy because releasing may remove the player from the pool while
        // it is being iterated.
        pool.toList().forEach { it.release() }
        pool.clear()
    }

    /**
     * Places a tag on a given player.
     *
     * The player is removed from every other non-null tag group and added to the group of the given [tag],
     * so that the group functions of that tag reach it.
     */
    @Synchronized
    fun applyTag(player: LiveCameraPlayer, tag: String?) {
        // Only non-null groups are cleared here, so a player never leaves the null group; that
        // group always holds every registered player, which is what the *All methods rely on.
        players.entries.filter { it.key != null }.forEach { it -> it.value.remove(player) }
        (players[tag] ?: HashSet<LiveCameraPlayer>().also { players[tag] = it }).add(player)
        player.tag = tag
    }

    //Group Targeted Player Operation Methods.

    fun playByTag(tag: String) {
        Log.d(TAG, "Playing all LiveCameraPlayers with tag '$tag'")
        applyToTag(tag) {
            // Only players whose camera reports a playable state and that aren't already playing
            // are started.
            if (it.camera?.getStatus()?.state?.isPlayable().isTrue() && !it.isPlaying) {
                it.play()
            }
        }
    }

    fun pauseByTag(tag: String) {
        Log.d(TAG, "Pausing all LiveCameraPlayers with tag '$tag'")
        applyToTag(tag) {
            if (!it.isPaused) {
                it.pause()
            }
        }
    }

    fun stopByTag(tag: String) {
        Log.d(TAG, "Stopping all LiveCameraPlayers with tag '$tag'")
        applyToTag(tag) {
            if (!it.isStopped) {
                it.stop()
            }
        }
    }

    fun releaseByTag(tag: String) {
        Log.d(TAG, "Releasing all LiveCameraPlayers with tag '$tag'")
        applyToTag(tag) {
            if (!it.isReleased) {
                it.release()
            }
        }
    }

    fun pauseAll() {
        Log.d(TAG, "Pausing all LiveCameraPlayers")
        // The null group holds every registered player, pooled ones included.
        applyToTag(null) {
            if (!it.isPaused) {
                it.pause()
            }
        }
    }

    fun stopAll() {
        Log.d(TAG, "Stopping all LiveCameraPlayers")
        applyToTag(null) {
            if (!it.isStopped) {
                it.stop()
            }
        }
    }

    fun releaseAll() {
        Log.d(TAG, "Releasing all LiveCameraPlayers")
        applyToTag(null) {
            if (!it.isReleased) {
                it.release()
            }
        }
    }

    //Internal.

    /**
     * Invoked from [LiveCameraPlayer] when it becomes released. Do not call manually.
     */
    @Synchronized
    internal fun notifyReleased(player: LiveCameraPlayer) {
        player.isReleased.applyTrue {
            pool.remove(player)
            applyTag(player, null)
            // applyTag(player, null) above puts the player back into the null group, so it has to
            // be taken out here for a released player to leave every group.
            players[null]?.remove(player)
        }
    }

    /**
     * Invoked from [LiveCameraPlayer] when it is instantiated. Do not call manually.
     */
    @Synchronized
    internal fun registerNewLiveCameraPlayer(player: LiveCameraPlayer): Boolean {
        return (players[null] ?: HashSet<LiveCameraPlayer>().also { players[null] = it }).add(player)
    }

    @Synchronized
    private fun applyToTag(tag: String?, apply: (LiveCameraPlayer) -> Unit) {
        // The action runs over a copy because it may change these sets, for example by releasing a
        // player and so triggering notifyReleased.
        players[tag]?.toList()?.forEach(apply)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeCycleOwnerDestroyed() {
        CrashLogger.log("$TAG - onLifeCycleOwnerDestroyed")
        clearPool()
        // Pooled players released by clearPool are still in the null group; the isReleased check
        // in releaseAll skips them.
        releaseAll()
    }
}
