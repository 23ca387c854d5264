/*
 * Wraps suspending API calls so they return a LiveDataWrapper instead of throwing. makeApiCall
 * runs the callback on a dispatcher, and deferredApiCallAsync starts it as a Deferred in the given
 * scope. Both hand any throwable to convertThrowable, which also parses HTTP error bodies.
 */
package com.meltelin.cameras.apis.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import org.json.JSONObject

import retrofit2.HttpException

/**
 * Runs [callback] on [dispatcher] and wraps its result, or the error it threw, in a [LiveDataWrapper].
 */
suspend fun <T> makeApiCall(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        callback: suspend () -> T
) = withContext(dispatcher) {
    try {
        // Wait for call to finish and return data
        LiveDataWrapper.success(callback())
    } catch (throwable: Throwable) {
        convertThrowable<T>(throwable)
    }
}

suspend fun <T> deferredApiCallAsync(
    scope: CoroutineScope,
    callback: suspend () -> T
) = scope.async {
    try {
        // Wait for call to finish and return data
        LiveDataWrapper.success(callback())
    } catch (throwable: Throwable) {
        convertThrowable<T>(throwable)
    }
}

private fun convertErrorBody(throwable: HttpException): ApiErrorResponse? {
    return try {
        // Expects a JSON body with string keys data and id. A missing body gives null, and a body
        // that isn't JSON or lacks either key throws, which the catch turns into null.
        throwable.response()?.errorBody()?.string()?.let { error ->
            val errorObject = JSONObject(error)
            ApiErrorResponse(
                errorData = errorObject.getString("data"),
                errorCode = errorObject.getString("id")
            )
        }
    } catch (exception: Exception) {
        null
    }
}

fun <T> convertThrowable(throwable: Throwable): LiveDataWrapper<T> {
    // Non-HTTP errors, and HTTP errors with no parsable body, leave apiErrorCode and apiErrorData
    // null.
    val error = if (throwable is HttpException) {
        convertErrorBody(throwable)
    } else null
    return LiveDataWrapper.error(
        null,
        msg =  throwable.message,
        status =  Status.ERROR,
        throwable = throwable,
        apiErrorCode = error?.errorCode,
        apiErrorData = error?.errorData
    )
}
