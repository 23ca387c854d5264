/*
 * Builds an UnknownError whose message holds the response's HTTP status code and error body.
 */
package com.meltelin.common.helpers

import retrofit2.Response

class UnknownNetworkError(response: Response<*>) : UnknownError(String.format("HTTP Status Code: %d\nMessage: %s", response.code(), response.errorBody()?.string()))
