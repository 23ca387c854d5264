/*
 * Dagger module providing FeatureFlagsManager as a singleton, so injection sites in its component
 * share one manager and its cached flags. The included repository module supplies what
 * FeatureFlagsUseCase needs.
 */
package com.meltelin.android.util.feature.di

import com.meltelin.android.util.feature.FeatureFlagsManager
import com.meltelin.android.util.feature.FeatureFlagsUseCase
import com.meltelin.core_infra.feature.di.FeatureFlagsRepositoryModule
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [FeatureFlagsRepositoryModule::class])
class FeatureFlagsModule {

    @Singleton
    @Provides
    fun providesFeatureFlagsManager(
        featureFlagsUseCase: FeatureFlagsUseCase,
    ): FeatureFlagsManager =
        FeatureFlagsManager(
            featureFlagsUseCase,
        )
}
