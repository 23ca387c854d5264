/*
 * Successful device information result that carries the model number as an Int.
 */
package com.meltelin.common.responses

class DeviceInformationSuccess(val modelNumber: Int) : DeviceInformationResponse()
