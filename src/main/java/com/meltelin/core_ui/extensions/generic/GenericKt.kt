/*
 * Wraps a callback so that rapid calls collapse: each call cancels the pending job, so only the
 * last value that stays unreplaced for timeMillis runs.
 */
package com.meltelin.core_ui.extensions.generic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <T> debounce(
    coroutineScope: CoroutineScope,
    timeMillis: Long = 300,
    run: (value: T) -> Unit
): (value: T) -> Unit {
    var job: Job? = null
    return { value ->
        job?.cancel()
        job = coroutineScope.launch {
            delay(timeMillis)
            run(value)
        }
    }
}
