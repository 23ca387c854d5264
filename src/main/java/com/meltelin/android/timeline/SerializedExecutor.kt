package com.meltelin.android.timeline

import android.os.Handler
import android.os.Looper
import java.util.concurrent.FutureTask

/**
 * Reads a value of the player through [block] on the main thread, so callers on other threads see
 * the player's state in the order the main thread changes it. Called on the main thread, the block
 * runs at once; from any other thread the caller waits for the main thread to run it.
 */
class SerializedExecutor<T>(private val block: () -> T) {

    private val mainHandler = Handler(Looper.getMainLooper())

    operator fun invoke(): T {
        if (Looper.myLooper() == Looper.getMainLooper()) return block()
        val task = FutureTask(block)
        mainHandler.post(task)
        return task.get()
    }
}
