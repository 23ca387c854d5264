/*
 * Lets a SocketStatusCommand be sent as its precomputed JSON text.
 */
package com.meltelin.common.status

import okhttp3.WebSocket

fun WebSocket.send(command: SocketStatusCommand) = send(command.json)
