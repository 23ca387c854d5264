/*
 * Gives operations a shared way to compute a value in a coroutine and pass it to a callback.
 * Subclasses implement run, and invoke starts it and records the delivering job so the next call
 * can cancel it.
 */
package com.meltelin.cameras.apis.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class AbstractUseCase<T : Any, in Params> {

    abstract suspend fun run(params: Params): T

    private var job: Job? = null

    operator fun invoke(
        params: Params,
        coroutineScope: CoroutineScope,
        parentScope: CoroutineScope? = null,
        cancelPrevious: Boolean = true,
        onResult: (value: T) -> Unit = {}
    ) {
        if (cancelPrevious) {
            // Cancels only the earlier delivery coroutine. Its async run belongs to coroutineScope
            // and is not a child of job.
            job?.cancel()
        }
        val deferred = coroutineScope.async { run(params) }
        // With a parentScope, job is the outer launch; cancelling it also cancels the inner delivery.
        job = parentScope?.launch {
            val inner = coroutineScope.launch {
                onResult(deferred.await())
            }
            try {
                inner.join()
            } finally {
                inner.cancel()
            }
        } ?: run {
            coroutineScope.launch {
                onResult(deferred.await())
            }
        }

    }
}
