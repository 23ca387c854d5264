/*
 * Success case of a local camera ping, carrying a LocalCameraPing.
 */
package com.meltelin.cameras.apis.responses

import com.meltelin.common.models.cameras.LocalCameraPing

class LocalCameraPingSuccess(
    val results: LocalCameraPing
) : LocalCameraPingResponse()
