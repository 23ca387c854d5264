/*
 * Use case that fetches order information for an order code by delegating to
 * CameraInstallHelper.getOrderInformation; the typed wrapper it returns reaches the caller
 * unchanged, with no parsing or status handling here.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.data.OrderInformation
import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class OrderInformationUseCase : AbstractUseCase<LiveDataWrapper<OrderInformation>, OrderInformationUseCase.Params>()  {
    override suspend fun run(params: OrderInformationUseCase.Params): LiveDataWrapper<OrderInformation> {
        return CameraInstallHelper.getOrderInformation(params.orderCode)
    }

    data class Params(val orderCode: String)
}
