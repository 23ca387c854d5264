package com.meltelin.common.responses

/**
 * Sealed class for archive status responses.
 */
sealed class ArchiveStatusResponse
