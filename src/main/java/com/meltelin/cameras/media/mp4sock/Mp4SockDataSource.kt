/*
 * Feeds ExoPlayer from a WebSocket. open starts an OkHttp socket whose listener pushes each binary
 * message onto a blocking queue, and read drains those messages into the player's buffer one at a
 * time. OkHttp callback threads and the loading thread share the queue and the volatile fields.
 * The generation counter marks which open a callback belongs to, so messages or failures from a
 * replaced socket are dropped. A failure is stored and thrown by the next read, and text messages
 * are only logged.
 */
package com.meltelin.cameras.media.mp4sock

import android.net.Uri
import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import com.meltelin.common.extensions.doIfNotNull
import com.meltelin.common.extensions.headers
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.util.CrashLogger
import java.io.EOFException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

private const val LOG_TAG = "Mp4SockDataSource"

class Mp4SockDataSource(
  private val headers: Map<String, String>,
) : DataSource {

  private var webSocket: WebSocket? = null
  private val queue: BlockingQueue<ByteString> = LinkedBlockingQueue()
  private var uri: Uri? = null
  /**
   * The message being copied out and the index of its next unread byte. Both are null between
   * messages.
   */
  private var lastByteString: ByteString? = null
  private var lastReadByte: Int? = null
  @Volatile private var exceptionToThrow: Throwable? = null
  private var cameraIdLog: String? = null
  @Volatile private var openResponse: Response? = null
  @Volatile private var generation = 0

  override fun open(dataSpec: DataSpec): Long {
    webSocket?.cancel()
    webSocket = null
    // Bumped before the new socket exists, so callbacks of the cancelled socket see a stale
    // generation and do nothing.
    val openGeneration = ++generation
    // Clears the previous stream's leftovers so the new one never starts mid-message.
    queue.clear()
    lastByteString = null
    lastReadByte = null
    exceptionToThrow = null
    openResponse = null

    uri = dataSpec.uri
    cameraIdLog = try {
      // Characters 6 to 13 of the URI, used only as a log prefix. A URI shorter than 14 characters
      // throws here and leaves this null.
      dataSpec.uri.toString().substring(6, 14)
    } catch (e: Throwable) {
      CrashLogger.log("why did substring fail? $e")
      null
    }

    val requestBuild = Request.Builder()
      .url(uri.toString())
      .headers(headers)
    val request = requestBuild.build()

    val okHttpClient = OkHttpClient()
      .newBuilder()
      .build()

    val okHttpWebsocket: okhttp3.WebSocket =
      okHttpClient.newWebSocket(request, object : WebSocketListener() {
        override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
          super.onMessage(webSocket, text)
          Log.d(LOG_TAG, "$cameraIdLog - OkHttp text received: $text")
        }

        override fun onMessage(webSocket: okhttp3.WebSocket, bytes: ByteString) {
          if (openGeneration == generation) queue.offer(bytes)
        }

        override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
          if (openGeneration == generation) openResponse = response
        }

        override fun onFailure(
          webSocket: okhttp3.WebSocket,
          t: Throwable,
          response: Response?,
        ) {
          super.onFailure(webSocket, t, response)
          Log.e(LOG_TAG, "$cameraIdLog - OkHttp error", t)
          if (openGeneration != generation) return

          // A "Socket Closed" usually implies we closed on our own
          if (t is SocketException && t.message?.contains("Socket closed").isTrue) {
            Log.i(LOG_TAG, "We closed the socket!")
          }

          // The failure types below log a specific warning; every failure is rethrown by read().
          if (t is ProtocolException && t.message?.contains("403") == true) {
            Log.w(LOG_TAG, "$cameraIdLog - About to throw protocol exception! '${t.message}'")
          }

          if (t is EOFException) {
            Log.w(LOG_TAG, "$cameraIdLog - Unexpected EOF, re-opening data source")
          }

          if (t is SSLException) {
            Log.w(LOG_TAG, "$cameraIdLog - SSL Error, throwing error")
          }

          if (t is UnknownHostException) {
            Log.w(LOG_TAG, "$cameraIdLog - Unknown host, throwing error")
          }

          if (t is SocketTimeoutException) {
            Log.w(LOG_TAG, "$cameraIdLog - Socket timed out, throwing error")
          }

          exceptionToThrow = t
        }
      })

    webSocket = okHttpWebsocket

    // The request size is unknown as we are streaming
    return C.LENGTH_UNSET.toLong()
  }

  override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
    // Raises a listener failure on the loading thread, clearing it first so that it is thrown only
    // once.
    exceptionToThrow?.let {
      exceptionToThrow = null
      throw it
    }

    if (lastByteString == null) {
      // Waits up to 5 s for the next message. On a timeout it returns 0 bytes instead of ending
      // the stream.
      lastByteString = queue.poll(5, TimeUnit.SECONDS) ?: return 0
      lastReadByte = 0
    }

    return lastByteString?.let { byteString ->
      lastReadByte?.let { startByte ->
        writeBuffer(buffer, offset, byteString, startByte, startByte + readLength)
      }
    } ?: 0
  }

  private fun writeBuffer(
    buffer: ByteArray,
    offset: Int,
    byteString: ByteString,
    start: Int,
    end: Int,
  ): Int {
    var writeOffset = 0
    // Copies up to end minus start bytes. For example, a 10-byte message read with readLength 4
    // returns 4, 4, then 2, and the last call clears the state so the next read polls a new
    // message. An 8-byte message returns 4, 4, then 0.
    for (index in start until end) {
      if (index >= byteString.size) {
        lastByteString = null
        lastReadByte = null
        return writeOffset
      }
      buffer[offset + writeOffset++] = byteString[index]
    }
    lastByteString = byteString
    lastReadByte = start + writeOffset
    return writeOffset
  }

  override fun addTransferListener(transferListener: TransferListener) {
    return Unit
  }

  override fun getUri(): Uri? = uri

  /**
   * Empty until onOpen for the current generation has stored the handshake response.
   */
  override fun getResponseHeaders() = openResponse?.headers?.toMultimap().orEmpty()

  override fun close() {
    // Cancels the socket but keeps the reference. The next open cancels it again and replaces it.
    webSocket.doIfNotNull {
      Log.w(LOG_TAG, "$cameraIdLog - webSocket cancelled")
      it.cancel()
    }
  }
}
