/*
 * Wires the login layer into Dagger. One LoginNetworkHelper supplies its api to a LoginRepository,
 * and that repository plus an AppInitDao build the LinkedAccountManager. Each object is scoped as
 * a singleton per component.
 */
package com.meltelin.core_infra.login.di

import com.meltelin.common.persist.AppInitDao
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_infra.login.repository.LoginNetworkHelper
import com.meltelin.core_infra.login.repository.LoginRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LoginRepositoryModule {

    @Provides
    @Singleton
    fun provideLoginNetworkHelper(): LoginNetworkHelper = LoginNetworkHelper()

    @Provides
    @Singleton
    fun provideLoginRepository(loginNetworkHelper: LoginNetworkHelper): LoginRepository {
        // Only the helper's api reaches the repository, not the helper itself.
        return LoginRepository(loginNetworkHelper.api)
    }

    @Provides
    @Singleton
    fun providesLinkedAccountManager(
        loginRepository: LoginRepository,
        appInitDao: AppInitDao,
    ): LinkedAccountManager {
        return LinkedAccountManager(loginRepository, appInitDao)
    }
}
