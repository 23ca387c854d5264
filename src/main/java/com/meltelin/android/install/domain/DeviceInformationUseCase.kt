/*
 * Looks up a device by serial number and turns the result into a CommissionType that tells the
 * install flow how to proceed. run fetches device information through CameraInstallHelper. It
 * picks a type from the response status, the device type, the registered flag or the API error id.
 * It then builds a new DeviceInformation that carries that type in its id field, together with the
 * helper's message.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.data.CommissionType
import com.meltelin.android.install.data.DeviceInformation
import com.meltelin.android.install.helper.AddDeviceUtils
import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.extensions.primitive.isTrue

import retrofit2.HttpException

class DeviceInformationUseCase : AbstractUseCase<LiveDataWrapper<DeviceInformation>, DeviceInformationUseCase.Params>()  {

    override suspend fun run(params: Params): LiveDataWrapper<DeviceInformation> {
        val deviceInformationWrapper = CameraInstallHelper.getDeviceInformation(params.serialNumber)
        // Branches are tested from the top and the first match wins, so a successful lookup of a
        // device that is not installable and is also registered yields NotInstallableOnMobile,
        // never AlreadyInitialized. Any other status, or an ERROR without an HttpException, falls
        // through to None.
        val commissionType = when {
                deviceInformationWrapper.status == Status.SUCCESS &&
                !AddDeviceUtils.isInstallable(deviceInformationWrapper.data?.deviceType)   ->
                    CommissionType.NotInstallableOnMobile
                deviceInformationWrapper.status == Status.SUCCESS &&
                        deviceInformationWrapper.data?.registered.isTrue() ->
                    CommissionType.AlreadyInitialized
                deviceInformationWrapper.status == Status.ERROR &&
                        deviceInformationWrapper.throwable is HttpException -> {
                    // The error body's id is read by makeApiCall (a body can be read only once);
                    // a missing id yields InvalidQR.
                    try {
                        when (deviceInformationWrapper.apiErrorCode) {
                            // Only these two ids map to AlreadyInitialized; any other id becomes
                            // InvalidQR.
                            ID_INITIALIZED, ID_INSUFFICIENT_PERMISSIONS -> CommissionType.AlreadyInitialized
                            ID_NOT_FOUND, ID_UNKNOWN_NUMBER       -> CommissionType.InvalidQR
                            else                                  -> CommissionType.InvalidQR
                        }
                    } catch (e: java.lang.Exception) {
                        CommissionType.InvalidQR
                    }
                }
                else -> CommissionType.None
            }
        // Every path ends here, so the throwable of a failed lookup is not passed on, only its
        // message; callers read the outcome from id instead.
        return LiveDataWrapper.success(
            DeviceInformation(
                deviceType = deviceInformationWrapper.data?.deviceType,
                modelNumber = deviceInformationWrapper.data?.modelNumber,
                registered = deviceInformationWrapper.data?.registered,
                id = commissionType),
            deviceInformationWrapper.message)
    }

    data class Params(val serialNumber: String)
    companion object {
        // Values of the "id" field in the error body of a failed device lookup
        private const val ID_INITIALIZED = "2f18"
        private const val ID_INSUFFICIENT_PERMISSIONS = "6f18"
        private const val ID_NOT_FOUND = "9583"
        private const val ID_UNKNOWN_NUMBER = "c422"
    }
}
