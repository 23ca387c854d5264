/*
 * Dagger module for the app-init layer. It builds one network helper and passes that helper's API
 * to the repository, along with the sensor and linked-account managers. It also exposes the init
 * DAO from the Room database. Every provider is singleton-scoped, so injections share one helper
 * and one repository.
 */
package com.meltelin.core_infra.appinit.di

import android.content.Context
import com.meltelin.common.persist.AppInitDao
import com.meltelin.common.persist.AppInitRoomDatabase
import com.meltelin.core_infra.appinit.repository.AppInitNetworkHelper
import com.meltelin.core_infra.appinit.repository.AppInitRepository
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_infra.sensors.repository.SensorManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppInitModule {

  @Singleton @Provides fun provideAppInitNetworkHelper(): AppInitNetworkHelper = AppInitNetworkHelper()

  /**
   * The repository gets only the helper's `api`, not the helper itself, so it cannot touch the
   * helper's other members.
   */
  @Singleton @Provides fun provideAppInitRepository(
    networkHelper: AppInitNetworkHelper,
    sensorManager: SensorManager,
    linkedAccountManager: LinkedAccountManager
  ): AppInitRepository = AppInitRepository(networkHelper.api, sensorManager, linkedAccountManager)

  /**
   * The DAO comes from whatever database `AppInitRoomDatabase.getDatabase` returns for the
   * injected Context.
   */
  @Singleton @Provides fun provideAppInitDao(context: Context): AppInitDao = AppInitRoomDatabase.getDatabase(context).appInitDao()
}
