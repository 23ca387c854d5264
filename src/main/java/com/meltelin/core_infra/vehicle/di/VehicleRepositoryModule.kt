/*
 * Dagger module for the vehicle network stack. One VehicleNetworkHelper is created, and its api is
 * handed to one VehicleRepository, so both are shared app-wide. Each injection gets a new
 * VehicleRequestManager.
 */
package com.meltelin.core_infra.vehicle.di

import com.meltelin.core_infra.vehicle.repository.VehicleNetworkHelper
import com.meltelin.core_infra.vehicle.repository.VehicleRepository
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class VehicleRepositoryModule {
    @Singleton
    @Provides
    fun provideVehicleNetworkHelper(): VehicleNetworkHelper = VehicleNetworkHelper()

    @Singleton
    @Provides
    fun provideVehicleRepository(vehicleNetworkHelper: VehicleNetworkHelper): VehicleRepository = VehicleRepository(vehicleNetworkHelper.api)

    @Provides
    fun provideVehicleRequestManager(): VehicleRequestManager = VehicleRequestManager()
}
