/*
 * Listens for ExoPlayer playback errors on a CameraPlayer and sends each one to source or renderer
 * handling, based on the error type. Each path first offers the exception to its injected override
 * lambda, and a true result ends handling there. Source errors not taken by the override are
 * logged by subtype, unknown ones go to CrashLogger, and then the player is invalidated. Renderer
 * errors are only logged or reported and never invalidate the player.
 */
package com.meltelin.cameras.media

import android.media.MediaCodec
import android.util.Log
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.meltelin.common.util.CrashLogger
import java.io.IOException

private const val TAG = "CameraPlayer_Error"

class PlayerErrorHandler(
    private val player: CameraPlayer,
    private val sourceErrorOverride: (IOException) -> Boolean = { false },
    private val rendererErrorOverride: (Exception) -> Boolean = { false }
) : Player.EventListener {

    override fun onPlayerError(error: ExoPlaybackException) {
        Log.e(TAG, "Playback Exception on camera ${player.camera?.id} (${player.camera?.name})", error)
        when (error.type) {
            // The type is checked first because ExoPlayer's typed exception accessors only accept
            // the matching error type.
            ExoPlaybackException.TYPE_SOURCE -> handleSourceError(error.sourceException)
            ExoPlaybackException.TYPE_RENDERER -> handleRendererError(error.rendererException)
            else -> return
        }
    }

    private fun handleSourceError(ex: IOException) {
        Log.w(TAG, "Handling Source Error for camera ${player.camera?.id} (${player.camera?.name})")
        // A true result skips the logging, the crash report and the invalidate call below.
        if (sourceErrorOverride(ex)) {
            Log.d(TAG, "Source Error handled by Player")
            return
        }
        // InvalidResponseCodeException is a subclass of HttpDataSourceException, so it must be
        // matched first or its response code would never be logged.
        when (ex) {
            is BehindLiveWindowException -> Log.w(TAG, "Stream is behind live window, preparing video again")
            is HttpDataSource.InvalidResponseCodeException -> Log.w(TAG, "InvalidResponseCodeException - ${ex.responseCode}")
            is HttpDataSource.HttpDataSourceException -> Log.w(TAG, "Stream timeout, preparing video again")
            is HlsPlaylistTracker.PlaylistStuckException -> Log.w(TAG, "Playlist stuck, preparing video again")
            is UnrecognizedInputFormatException -> Log.w(TAG, "Unrecognized Input Format, preparing video again")
            is ParserException -> Log.w(TAG, "Parser exception, preparing video again")
            else -> {
                Log.w(TAG, "Unable to handle Source Error")
                CrashLogger.logException(ex)
            }
        }
        // Runs after every branch of the when, including unrecognised exceptions, so any source
        // error not taken by the override rebuilds playback.
        player.invalidate()
    }

    private fun handleRendererError(ex: Exception) {
        Log.w(TAG, "Handling Renderer Error for camera ${player.camera?.id} (${player.camera?.name})")
        // Unlike source errors, no invalidate follows here whether or not the override handles the
        // error.
        if (rendererErrorOverride(ex)) {
            Log.d(TAG, "Renderer Error handled by Player")
            return
        }
        when (ex) {
            is MediaCodecRenderer.DecoderInitializationException -> {
                // The wrapped cause holds the real failure, and a CodecException carries extra
                // diagnostic text from the codec.
                when (val cause = ex.cause) {
                    is MediaCodec.CodecException -> Log.w(TAG, "Codec Exception encountered, showing diagnostic info:\n${cause.diagnosticInfo}")
                    is IllegalArgumentException -> Log.w(TAG, "Illegal argument during rendering", cause)
                    else -> Log.w(TAG, "Unknown renderer issue")
                }
            }
            else -> {
                Log.w(TAG, "Unable to handle Renderer Error")
                CrashLogger.logException(ex)
            }
        }
    }
}
