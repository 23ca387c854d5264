package com.meltelin.common.responses

/**
 * Sealed class for archive size responses
 */
sealed class ArchiveSizeResponse
