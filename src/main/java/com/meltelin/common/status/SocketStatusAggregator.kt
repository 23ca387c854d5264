/*
 * Keeps one WebSocket per aggregator, opened on demand, and turns observer registrations into
 * subscribe and unsubscribe commands for entity ids. The first observer of an id sends a
 * subscribe, and the last one leaving that id sends an unsubscribe. Losing the last observer
 * overall closes the socket and clears state. A socket failure restarts the connection while
 * observers remain; with no network, the aggregator observes connectivity and restarts once it
 * reports connected. Incoming JSON goes to the subclass through handleWebSocketMessage.
 */
package com.meltelin.common.status

import com.meltelin.common.network.BackendHost
import android.os.Handler
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.meltelin.common.AppState
import com.meltelin.common.CommonApp
import com.meltelin.common.extensions.addDebugLogging
import com.meltelin.common.extensions.headers
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.livedata.ConnectivityModel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject

abstract class SocketStatusAggregator<T>(
    private val serverUrl: String,
    internal val logTag: String
) : AbstractStatusAggregator<T>(logTag), Observer<ConnectivityModel> {

    private var webSocket: WebSocket? = null
    private val connectivityLiveData by lazy { CommonApp.connectivityLiveData }

    /**
     * A failure restarts the socket only while observers remain.
     */
    private val listener by lazy {
        SocketStatusListener(
            messageHandler = { handleWebSocketMessage(it) },
            failureHandler = { if (hasObservers()) restartSocket() },
            logTag = logTag
        )
    }

    protected abstract fun createSubscribeCommand(vararg ids: String): SocketStatusCommand

    protected abstract fun createUnsubscribeCommand(vararg ids: String): SocketStatusCommand

    protected abstract fun handleWebSocketMessage(message: JSONObject)

    @Synchronized
    override fun observe(
        id: String,
        observer: StatusObserver<T>,
        lifecycleOwner: LifecycleOwner,
        updateNow: Boolean,
        callbackHandler: Handler
    ) {
        // This is read before super.observe registers the observer, so a subscribe goes out only
        // when this id had no observers yet.
        val hasObservers = hasObservers(id)
        super.observe(id, observer, lifecycleOwner, updateNow, callbackHandler)
        if (!hasObservers) {
            Log.d(logTag, "Sending subscribe command to WebSocket for entity $id")
            verifySocketIsOpen().send(createSubscribeCommand(id))
        }
    }

    @Synchronized
    override fun removeObserver(id: String, observer: StatusObserver<T>) {
        super.removeObserver(id, observer)
        if (!hasObservers(id)) {
            Log.d(logTag, "Sending unsubscribe command to WebSocket for entity $id")
            // Uses the current socket if there is one, and does not open a socket just to
            // unsubscribe.
            webSocket?.send(createUnsubscribeCommand(id))
        }
        if (!hasObservers()) {
            Log.d(logTag, "No more observers, about to close WebSocket")
            closeSocket("No More Observers", true)
        }
    }

    @Synchronized
    fun restartSocket() {
        Log.d(logTag, "Restarting Socket")
        // Observers are kept across the restart, so getAllObservedIds can resubscribe every id in
        // one command on the new socket.
        closeSocket("Restarting", false)
        if (connectivityLiveData.value?.isConnected.isTrue) {
            verifySocketIsOpen().send(createSubscribeCommand(*getAllObservedIds()))
        } else {
            Log.d(logTag, "No network... waiting to restart connection")
            // Registers on the UI thread; onChanged undoes this once connectivity returns.
            AppState.uiThread { connectivityLiveData.observeForever(this) }
        }
    }

    final override fun onChanged(model: ConnectivityModel?) {
        if (model?.isConnected.isTrue) {
            if (hasObservers()) {
                restartSocket()
            }
            // Unregisters only on a connected value, so disconnected updates keep it waiting.
            AppState.uiThread { connectivityLiveData.removeObserver(this) }
        }
    }

    @Synchronized
    private fun verifySocketIsOpen(): WebSocket {
        return webSocket ?: createSocket().also { webSocket = it }
    }

    @Synchronized
    private fun closeSocket(reason: String, clearObservers: Boolean) {
        Log.d(logTag, "Closing WebSocket ($reason)")
        // Every observed id is unsubscribed before closing; 1000 is the normal-closure code.
        webSocket?.send(createUnsubscribeCommand(*getAllObservedIds()))
        webSocket?.close(1000, reason)
        webSocket = null
        if (clearObservers) clear()
    }

    /**
     * Each socket gets a fresh OkHttpClient; the cookie header carries the current user token, and
     * the URL goes through BackendHost.rewrite.
     */
    private fun createSocket(): WebSocket {
        val headers = mapOf(
            "cookie" to "auth=${AppState.currentAuth?.userToken}",
            "Origin" to "https://app.example"
        )

        val request = Request.Builder()
            .url(BackendHost.rewrite(serverUrl))
            .headers(headers)
            .build()

        return OkHttpClient().newBuilder()
            .retryOnConnectionFailure(true)
            .addDebugLogging(HttpLoggingInterceptor.Level.BODY)
            .build()
            .newWebSocket(request, listener)
    }

}
