package com.meltelin.common.responses

import androidx.annotation.StringRes

/**
 * Response for device initialization failure.
 */
class DeviceInitializationFailure(@StringRes val message: Int) : DeviceInitializationResponse()
