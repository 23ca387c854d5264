/*
 * Holds a result with a Status, an optional payload, message, error details and the organization
 * id current when the wrapper is built. The companion factories pick the status for each case and
 * never pass orgId, so the default is always used.
 */
package com.meltelin.cameras.apis.domain

import com.meltelin.common.AppState
import com.meltelin.common.getCurrentOrgIdOrDefault

/**
 * orgId's default is evaluated at each construction, not once, so two wrappers built around an
 * organization switch can differ.
 */
data class LiveDataWrapper<out T>(
    val status: Status,
    val data: T? = null,
    val message: String? = null,
    val throwable: Throwable? = null,
    val apiErrorCode: String? = null,
    val apiErrorData: String? = null,
    val orgId: String = AppState.getCurrentOrgIdOrDefault()
) {

    companion object {
        fun <T> success(data: T?, message: String? = null): LiveDataWrapper<T> =
            LiveDataWrapper(Status.SUCCESS, data, message)

        fun <T> error(
            data: T? = null,
            msg: String? = null,
            status: Status = Status.ERROR,
            throwable: Throwable? = null,
            apiErrorCode: String? = null,
            apiErrorData: String? = null
        ): LiveDataWrapper<T> {
            return LiveDataWrapper(status, data, msg, throwable, apiErrorCode, apiErrorData)
        }

        fun <T> loading(data: T? = null): LiveDataWrapper<T> =
            LiveDataWrapper(Status.LOADING, data)

        /**
         * Builds a wrapper with only a status; all optional fields stay null.
         */
        fun <T> build(status: Status): LiveDataWrapper<T> = LiveDataWrapper(status = status)
    }
}
