/*
 * Dagger module that builds the CV feature repository from two parts: a Retrofit api taken from a
 * singleton network helper, and a DAO from EnabledFeatureDatabase opened with an injected Context.
 */
package com.meltelin.core_infra.settings.cvfeature.di

import android.content.Context

import com.meltelin.cameras.persist.EnabledFeatureDao
import com.meltelin.cameras.persist.EnabledFeatureDatabase
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureNetworkHelper
import com.meltelin.core_infra.settings.cvfeature.repository.CameraCVFeatureRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class CameraCVFeatureRepositoryModule {
    /**
     * Unscoped, so every injection of the DAO calls getDatabase again with the supplied Context.
     */
    @Provides
    fun providesEnabledFeatureDao(context: Context): EnabledFeatureDao {
        return EnabledFeatureDatabase.Companion.getDatabase(context).enabledFeatureDao()
    }

    @Singleton
    @Provides
    fun provideCameraCVFeaturesNetworkHelper(): CameraCVFeatureNetworkHelper {
        return CameraCVFeatureNetworkHelper()
    }

    @Singleton
    @Provides
    fun provideCameraCVFeaturesRepository(networkHelper: CameraCVFeatureNetworkHelper, enabledFeatureDao: EnabledFeatureDao): CameraCVFeatureRepository {
        // The repository receives only the helper's api, not the helper.
        return CameraCVFeatureRepository(networkHelper.api, enabledFeatureDao)
    }
}
