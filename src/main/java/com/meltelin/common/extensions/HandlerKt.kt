package com.meltelin.common.extensions

import android.os.Handler
import android.os.HandlerThread

/**
 * Create a handler which runs on a background thread
 *
 * @param threadName Name the thread
 */
inline fun BackgroundHandler(threadName: String): Handler {
    val handlerThread = HandlerThread(threadName)
    // The thread must be started before its looper exists; it keeps running until the looper is
    // quit.
    handlerThread.start()
    return Handler(handlerThread.looper)
}
