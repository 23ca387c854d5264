/*
 * Failure result for fetching a video archive URL, with an optional throwable.
 */
package com.meltelin.common.responses

class VideoArchiveURLFail(val throwable: Throwable?) : VideoArchiveURLResponse()
