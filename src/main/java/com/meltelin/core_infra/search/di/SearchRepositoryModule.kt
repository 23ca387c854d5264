/*
 * Dagger bindings: one SearchNetworkHelper per singleton scope, and SearchRepository is built from
 * that helper's api rather than from an injected SearchApi.
 */
package com.meltelin.core_infra.search.di

import com.meltelin.core_infra.search.repository.SearchNetworkHelper
import com.meltelin.core_infra.search.repository.SearchRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SearchRepositoryModule {

    @Provides
    @Singleton
    fun provideSearchNetworkHelper(): SearchNetworkHelper {
        return SearchNetworkHelper()
    }

    @Provides
    @Singleton
    fun provideSearchRepository(networkHelper: SearchNetworkHelper): SearchRepository {
        return SearchRepository(networkHelper.api)
    }

}
