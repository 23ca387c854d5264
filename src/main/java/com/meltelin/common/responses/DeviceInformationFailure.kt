/*
 * Device information failure that carries a string resource id for its message.
 */
package com.meltelin.common.responses

import androidx.annotation.StringRes

class DeviceInformationFailure(@StringRes val message: Int) : DeviceInformationResponse()
