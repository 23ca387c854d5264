package com.meltelin.testing

import android.os.Looper
import androidx.lifecycle.LiveData
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [liveData] holds a finished (not loading) wrapper that meets [until],
 * while requests made on other threads come back.
 */
fun <T> awaitResult(
    liveData: LiveData<LiveDataWrapper<T>>,
    timeoutMs: Long = 5000,
    until: (LiveDataWrapper<T>) -> Boolean = { true }
): LiveDataWrapper<T> {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        liveData.value?.takeIf { it.status != Status.LOADING && until(it) }?.let { return it }
        Thread.sleep(10)
    }
    fail("no result within $timeoutMs ms")
    throw AssertionError()
}
