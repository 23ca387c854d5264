package com.meltelin.common.responses

import com.squareup.moshi.JsonClass

/**
 * Class for an empty response object
 */
@Suppress("unused")
@JsonClass(generateAdapter = true)
class ResetPasswordResponse
