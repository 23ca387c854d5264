/*
 * Dagger bindings for the identity layer: a singleton network helper and repository, request
 * managers created per injection, and DAOs taken from their database singletons.
 */
package com.meltelin.core_infra.identity.repository

import android.content.Context
import com.meltelin.core_infra.search.repository.RecentlyViewedDataBase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class IdentityRepositoryModule {

    @Singleton
    @Provides
    fun provideIdentityNetworkHelper(): IdentityNetworkHelper {
        return IdentityNetworkHelper()
    }

    @Singleton
    @Provides
    fun provideIdentityRepository(
        identityNetworkHelper: IdentityNetworkHelper,
        identityDao: IdentityDao,
        identityInMemoryDao: IdentityInMemoryDao,
    ): IdentityRepository {
        // The repository receives only the API built by the helper, not the helper itself.
        return IdentityRepository(
            identityNetworkHelper.getApi(),
            identityDao,
            identityInMemoryDao,
        )
    }

    /**
     * Unscoped, so each injection point gets its own manager with its own mutable filter and
     * paging state.
     */
    @Provides
    fun provideIdentityListRequestManager(
        context: Context
    ): IdentityListRequestManager {
        return IdentityListRequestManager(context.resources)
    }

    @Provides
    fun provideIdentityHyperzoomRequestManager(
        context: Context,
    ): IdentityHyperzoomRequestManager {
        return IdentityHyperzoomRequestManager(context.resources)
    }

    /**
     * This DAO is backed by RecentlyViewedDataBase from the search package, not by
     * IdentityInMemoryDatabase.
     */
    @Provides
    fun providesIdentityDao(context: Context): IdentityDao {
        return RecentlyViewedDataBase.getDatabase(context).identityDao()
    }

    @Provides
    fun providesIdentityInMemoryDao(context: Context): IdentityInMemoryDao {
        return IdentityInMemoryDatabase.getDatabase(context).identityInMemoryDao()
    }
}
