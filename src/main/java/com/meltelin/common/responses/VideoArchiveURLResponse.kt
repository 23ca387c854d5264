/*
 * Sealed base for the success and failure results of fetching a video archive URL.
 */
package com.meltelin.common.responses

sealed class VideoArchiveURLResponse
