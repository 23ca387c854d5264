/*
 * Dagger bindings that build the stats repository from the network helper's Retrofit API and from
 * the DAO of the in-memory Room database.
 */
package com.meltelin.core_infra.stats.repository

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Dagger module for the stats repository and the stats API
 */
@Module
class StatsRepositoryModule {

    @Singleton
    @Provides
    fun provideStatsNetworkHelper(): StatsNetworkHelper {
        return StatsNetworkHelper()
    }

    @Singleton
    @Provides
    fun providesStatsRepository(
        statsNetworkHelper: StatsNetworkHelper,
        statsDao: StatsDao
    ) =
        StatsRepository(statsNetworkHelper.api, statsDao)

    /**
     * This binding is unscoped, so each injection calls getDatabase again, but after the first
     * call that returns the same database instance.
     */
    @Provides
    fun providesStatsDao(context: Context): StatsDao =
        StatsDatabase.getDatabase(context).statsDao()
}
