/*
 * Success result that carries the fetched video archive URL as a String.
 */
package com.meltelin.common.responses

class VideoArchiveURLSuccess(val url: String) : VideoArchiveURLResponse()
