/*
 * Dagger module for the cross-camera data layer. It builds one network helper and one repository
 * per component, and the repository is built from that helper's api.
 */
package com.meltelin.core_infra.crosscamera.di

import android.content.Context
import com.meltelin.core_infra.crosscamera.repository.CrossCameraNetworkHelper
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CrossCameraRepositoryModule {
    @Singleton
    @Provides
    fun provideCrossCameraNetworkHelper(): CrossCameraNetworkHelper = CrossCameraNetworkHelper()

    @Singleton
    @Provides
    fun provideCrossCameraRepository(networkHelper: CrossCameraNetworkHelper): CrossCameraRepository =
        CrossCameraRepository(networkHelper.api)

    /**
     * This binding is unscoped, so each injection gets a new request manager built from the
     * resources of the component's Context.
     */
    @Provides
    fun provideCrossCameraRequestManager(context: Context): CrossCameraRequestManager =
        CrossCameraRequestManager(context.resources)
}
