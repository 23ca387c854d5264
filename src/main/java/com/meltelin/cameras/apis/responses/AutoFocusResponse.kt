/*
 * Response with no fields; Moshi is asked to generate its adapter.
 */
package com.meltelin.cameras.apis.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AutoFocusResponse
