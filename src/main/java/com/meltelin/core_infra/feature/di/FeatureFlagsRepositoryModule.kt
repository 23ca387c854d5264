/*
 * Dagger module for feature-flag access that creates one network helper and builds the repository
 * from that helper's API object.
 */
package com.meltelin.core_infra.feature.di

import com.meltelin.core_infra.feature.repository.FeatureFlagsNetworkHelper
import com.meltelin.core_infra.feature.repository.FeatureFlagsRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class FeatureFlagsRepositoryModule {

    @Singleton
    @Provides
    fun providesFeatureFlagsNetworkHelper(): FeatureFlagsNetworkHelper {
        return FeatureFlagsNetworkHelper()
    }

    /**
     * Takes the helper from the provider above, so the repository gets the API object of that
     * single helper.
     */
    @Singleton
    @Provides
    fun provideFeatureFlagsRepository(
        networkHelper: FeatureFlagsNetworkHelper,
    ): FeatureFlagsRepository = FeatureFlagsRepository(
        networkHelper.api,
    )
}
