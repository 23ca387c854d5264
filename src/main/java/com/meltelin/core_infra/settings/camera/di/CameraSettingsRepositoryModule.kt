/*
 * Dagger module supplying one network helper and one repository as singletons; the repository is
 * built from the helper's api, so both use the same Retrofit service.
 */
package com.meltelin.core_infra.settings.camera.di

import com.meltelin.core_infra.settings.camera.repository.CameraSettingsNetworkHelper
import com.meltelin.core_infra.settings.camera.repository.CameraSettingsRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CameraSettingsRepositoryModule {

    @Provides @Singleton
    fun provideCameraSettingsNetworkHelper(): CameraSettingsNetworkHelper = CameraSettingsNetworkHelper()

    @Provides @Singleton
    fun provideCameraSettingsRepository(networkHelper: CameraSettingsNetworkHelper): CameraSettingsRepository =
        CameraSettingsRepository(networkHelper.api)
}
