/*
 * Wires a single shared UserNetworkHelper into the graph and builds the singleton UserRepository
 * from it, so the repository's API client and Moshi come from the same helper instance.
 */
package com.meltelin.core_infra.user.di

import com.meltelin.core_infra.user.repository.UserNetworkHelper
import com.meltelin.core_infra.user.repository.UserRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/** Dagger Module used to setup DI with Dependencies */
@Module
class UserModule {

    @Provides
    @Singleton
    fun provideUserNetworkHelper(): UserNetworkHelper {
        return UserNetworkHelper()
    }

    @Provides
    @Singleton
    fun provideUserRepository(networkHelper: UserNetworkHelper): UserRepository {
        return UserRepository(networkHelper.api, networkHelper.provideMoshi())
    }
}
