/*
 * Data-class failure for a short status request, holding a nullable error.
 */
package com.meltelin.common.responses

data class ShortStatusFailed(val error: Throwable?) : ShortStatusResponse()
