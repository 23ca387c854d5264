package com.meltelin.common.responses

/**
 * Response indicating app-wide initialization succeeded
 */
object InitSuccess : InitResponse()
