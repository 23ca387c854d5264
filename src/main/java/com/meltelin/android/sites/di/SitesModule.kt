/*
 * Dagger module that builds a SitesBindableItemHelper from the SensorManager and SensorPreferences
 * the graph supplies.
 */
package com.meltelin.android.sites.di

import com.meltelin.android.sensor.perferences.SensorPreferences
import com.meltelin.android.sites.helper.SitesBindableItemHelper
import com.meltelin.core_infra.sensors.repository.SensorManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SitesModule {

    @Provides
    @Singleton
    fun providesSitesBindableItemHelper(
        sensorManager: SensorManager,
        sensorPreferences: SensorPreferences
    ): SitesBindableItemHelper {
        return SitesBindableItemHelper(sensorManager, sensorPreferences)
    }
}
