/*
 * Dagger module binding the admin network helper and repository as singletons, so every
 * AdminRepository shares one helper and its HTTP client.
 */
package com.meltelin.core_infra.admin.di

import com.meltelin.core_infra.admin.repository.AdminNetworkHelper
import com.meltelin.core_infra.admin.repository.AdminRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AdminRepositoryModule {

    @Singleton
    @Provides
    fun provideAdminNetworkHelper(): AdminNetworkHelper {
        return AdminNetworkHelper()
    }

    @Singleton
    @Provides
    fun provideAdminRepository(networkHelper: AdminNetworkHelper): AdminRepository {
        // Only the helper's api is handed over; the repository never touches the helper itself.
        return AdminRepository(networkHelper.api)
    }
}
