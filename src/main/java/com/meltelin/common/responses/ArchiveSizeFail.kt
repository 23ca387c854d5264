/*
 * Failure result for an archive size request, with a throwable that may be null.
 */
package com.meltelin.common.responses

class ArchiveSizeFail(val throwable: Throwable?) : ArchiveSizeResponse()
