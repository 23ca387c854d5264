package com.meltelin.cameras.model

/**
 * throwable may be null, so a failure can carry no cause.
 */
class ObjectSearchFail(val throwable: Throwable?) : ObjectSearchResponse()
