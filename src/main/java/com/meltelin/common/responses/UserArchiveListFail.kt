/*
 * Failure result for listing user archives, with an optional throwable.
 */
package com.meltelin.common.responses

class UserArchiveListFail(val throwable: Throwable?) : UserArchiveListResponse()
