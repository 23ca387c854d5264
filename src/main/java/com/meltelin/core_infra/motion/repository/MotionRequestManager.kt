/*
 * Holds the motion search body for BaseRequestManager: updateParams replaces the stored body and
 * requestBody reads it back, so callers always see the last body passed in.
 */
package com.meltelin.core_infra.motion.repository

import android.content.res.Resources
import com.meltelin.core_infra.base.repository.BaseRequestManager
import com.meltelin.core_infra.motion.api.MotionRequestBody

class MotionRequestManager(
    resources: Resources
) : BaseRequestManager<MotionRequestBody>(resources) {
    var motionRequestBody = MotionRequestBody()

    override val requestBody: MotionRequestBody get() {
        return motionRequestBody
    }

    override fun updateParams(requestBody: MotionRequestBody) {
        motionRequestBody = requestBody
    }
}
