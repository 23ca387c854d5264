/*
 * Success case of a LAN token result, carrying LocalCameraLanTokens.
 */
package com.meltelin.cameras.apis.responses

import com.meltelin.common.models.cameras.LocalCameraLanTokens

class LocalCameraLanTokenSuccess(
    val results: LocalCameraLanTokens
) : LocalCameraLanTokenResponse()
