/*
 * Success case wrapping one LocalCameraAuthResponseModel from local camera auth.
 */
package com.meltelin.cameras.apis.responses

import com.meltelin.common.models.cameras.LocalCameraAuthResponseModel

class LocalCameraAuthSuccess(
    val results: LocalCameraAuthResponseModel
) : LocalCameraAuthResponse()
