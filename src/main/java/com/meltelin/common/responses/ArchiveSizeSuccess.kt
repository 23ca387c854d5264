/*
 * Successful archive size result holding the needed and total byte counts.
 */
package com.meltelin.common.responses

class ArchiveSizeSuccess(val neededBytes: Long, val totalBytes: Long) : ArchiveSizeResponse()
