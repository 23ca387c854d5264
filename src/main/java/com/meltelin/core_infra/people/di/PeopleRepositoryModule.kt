/*
 * Dagger module for the people data layer. The component holds one network helper, and the one
 * repository is built from that helper's api. The request manager is unscoped and is rebuilt from
 * Context resources on each injection.
 */
package com.meltelin.core_infra.people.di

import android.content.Context
import com.meltelin.core_infra.people.repository.PeopleNetworkHelper
import com.meltelin.core_infra.people.repository.PeopleRepository
import com.meltelin.core_infra.people.repository.PeopleRequestManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PeopleRepositoryModule {
    @Singleton
    @Provides
    fun providePeopleNetworkHelper(): PeopleNetworkHelper = PeopleNetworkHelper()

    @Singleton
    @Provides
    fun providePeopleRepository(networkHelper: PeopleNetworkHelper): PeopleRepository =
        PeopleRepository(networkHelper.api)

    @Provides
    fun providePeopleRequestManager(context: Context): PeopleRequestManager =
        PeopleRequestManager(context.resources)
}
