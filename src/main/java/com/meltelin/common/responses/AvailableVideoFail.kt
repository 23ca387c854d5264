package com.meltelin.common.responses

/**
 * Response for available video query failure
 */
class AvailableVideoFail(val throwable: Throwable?) : AvailableVideoResponse()
