/*
 * Adapts OkHttp WebSocket callbacks to two plain functions. Text frames that parse as a JSON
 * object reach messageHandler, and all others are reported to CrashLogger. Failures are logged,
 * then handed to failureHandler.
 */
package com.meltelin.common.status

import android.util.Log
import com.meltelin.common.util.CrashLogger
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONException
import org.json.JSONObject

@Suppress("DEPRECATION")
class SocketStatusListener(
    private val messageHandler: (message: JSONObject) -> Unit,
    private val failureHandler: (t: Throwable) -> Unit,
    private val logTag: String
) : WebSocketListener() {

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        val message = parseMessageToJSON(text)
        if (message != null) {
            messageHandler(message)
        } else {
            CrashLogger.log("$logTag - Unable to properly parse status message: $text")
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        Log.e(logTag, "Error on WebSocket", t)
        failureHandler(t)
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object, and onMessage treats
     * that null as unparseable.
     */
    private fun parseMessageToJSON(text: String) = try {
        JSONObject(text)
    } catch (ex: JSONException) {
        Log.e(logTag, "Unable to parse WebSocket message into JSON. \nMessage: $text", ex)
        null
    }

}
