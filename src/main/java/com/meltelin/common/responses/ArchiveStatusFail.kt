package com.meltelin.common.responses

/**
 * Response for archive status request failure
 */
class ArchiveStatusFail(val throwable: Throwable?) : ArchiveStatusResponse()
