/*
 * Data-class success for a short status request, holding a list of CameraStatus.
 */
package com.meltelin.common.responses

import com.meltelin.common.models.cameras.CameraStatus

data class ShortStatusSuccess(val cameraStatus: List<CameraStatus>) : ShortStatusResponse()
