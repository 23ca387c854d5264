/*
 * Success case holding the list of enabled CameraConfigParam entries.
 */
package com.meltelin.cameras.apis.responses

import com.meltelin.cameras.cv.CameraConfigParam

class EnabledCVFeaturesSuccess(
    val results: List<CameraConfigParam>
) : EnabledCVFeaturesResponse()
