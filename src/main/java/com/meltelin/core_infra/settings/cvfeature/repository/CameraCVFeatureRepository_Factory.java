/*
 * Builds CameraCVFeatureRepository directly through its constructor from a CameraCVFeatureApi and
 * an EnabledFeatureDao. The repository module factory in the di package builds it instead from a
 * network helper and the DAO through a module method. get() pulls both dependencies from their
 * providers, and newInstance performs the construction.
 */
package com.meltelin.core_infra.settings.cvfeature.repository;

import com.meltelin.cameras.persist.EnabledFeatureDao;
import com.meltelin.core_infra.settings.cvfeature.api.CameraCVFeatureApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraCVFeatureRepository_Factory implements Factory<CameraCVFeatureRepository> {
  private final Provider<CameraCVFeatureApi> apiProvider;

  private final Provider<EnabledFeatureDao> daoProvider;

  public CameraCVFeatureRepository_Factory(Provider<CameraCVFeatureApi> apiProvider,
      Provider<EnabledFeatureDao> daoProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public CameraCVFeatureRepository get() {
    // The API is fetched before the DAO on every call, and the repository is built anew each time,
    // since this class keeps no instance.
    return newInstance(apiProvider.get(), daoProvider.get());
  }

  public static CameraCVFeatureRepository_Factory create(Provider<CameraCVFeatureApi> apiProvider,
      Provider<EnabledFeatureDao> daoProvider) {
    return new CameraCVFeatureRepository_Factory(apiProvider, daoProvider);
  }

  public static CameraCVFeatureRepository newInstance(CameraCVFeatureApi api,
      EnabledFeatureDao dao) {
    return new CameraCVFeatureRepository(api, dao);
  }
}
