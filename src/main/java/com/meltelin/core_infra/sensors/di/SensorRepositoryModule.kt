/*
 * Dagger module that builds one shared instance each of the network helper, both DAOs, the
 * repository and the manager within the singleton scope. Dagger orders construction itself: the
 * DAOs come from their databases opened with the injected context, the repository takes the
 * helper's api and both DAOs, and the manager takes the repository and AppInitDao.
 */
package com.meltelin.core_infra.sensors.di

import android.content.Context

import com.meltelin.common.persist.AppInitDao
import com.meltelin.core_infra.sensors.repository.SensorDao
import com.meltelin.core_infra.sensors.repository.SensorDatabase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorNetworkHelper
import com.meltelin.core_infra.sensors.repository.SensorReadingDao
import com.meltelin.core_infra.sensors.repository.SensorReadingDatabase
import com.meltelin.core_infra.sensors.repository.SensorRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class SensorRepositoryModule {

    @Provides
    @Singleton
    fun provideSensorNetworkHelper() = SensorNetworkHelper()

    @Provides
    @Singleton
    fun provideSensorRepository(
        sensorNetworkHelper: SensorNetworkHelper,
        sensorDao: SensorDao,
        sensorReadingDao: SensorReadingDao
    ) = SensorRepository(
        sensorNetworkHelper.api,
        sensorDao,
        sensorReadingDao
    )

    @Provides
    @Singleton
    fun provideSensorManager(
        sensorRepository: SensorRepository,
        appInitDao: AppInitDao
    ) = SensorManager(sensorRepository, appInitDao)

    @Provides
    @Singleton
    fun provideSensorDao(context: Context) = SensorDatabase.getDatabase(context).sensorDao()

    @Provides
    @Singleton
    fun provideSensorReadingDao(context: Context) = SensorReadingDatabase.getDatabase(context).sensorReadingDao()
}
