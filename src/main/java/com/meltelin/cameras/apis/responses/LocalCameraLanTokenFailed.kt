/*
 * Failure case of a LAN token result, holding an optional cause.
 */
package com.meltelin.cameras.apis.responses

class LocalCameraLanTokenFailed(
    val error: Throwable?
) : LocalCameraLanTokenResponse()
