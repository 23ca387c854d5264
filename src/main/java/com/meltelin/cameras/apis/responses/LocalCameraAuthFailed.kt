/*
 * Failure case of a local camera auth result, with an optional cause.
 */
package com.meltelin.cameras.apis.responses

class LocalCameraAuthFailed(
    val error: Throwable?
) : LocalCameraAuthResponse()
