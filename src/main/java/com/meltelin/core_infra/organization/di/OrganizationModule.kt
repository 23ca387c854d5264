/*
 * Dagger module that supplies one shared network helper and a repository built from that helper's
 * API, so both are singletons within the component that installs this module.
 */
package com.meltelin.core_infra.organization.di

import com.meltelin.core_infra.organization.repository.OrganizationNetworkHelper
import com.meltelin.core_infra.organization.repository.OrganizationRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class OrganizationModule {

  @Provides
  @Singleton
  fun provideOrganizationNetworkHelper(): OrganizationNetworkHelper {
    return OrganizationNetworkHelper()
  }

  @Provides
  @Singleton
  fun provideOrganizationRepository(networkHelper: OrganizationNetworkHelper): OrganizationRepository {
    return OrganizationRepository(networkHelper.api)
  }
}
