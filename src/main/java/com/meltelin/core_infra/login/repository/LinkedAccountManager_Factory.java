/*
 * Builds LinkedAccountManager instances for Dagger. get() takes a LoginRepository and an
 * AppInitDao from the two providers stored at construction and passes them to newInstance, which
 * calls the constructor.
 */
package com.meltelin.core_infra.login.repository;

import com.meltelin.common.persist.AppInitDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkedAccountManager_Factory implements Factory<LinkedAccountManager> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AppInitDao> appInitDaoProvider;

  public LinkedAccountManager_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<AppInitDao> appInitDaoProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.appInitDaoProvider = appInitDaoProvider;
  }

  @Override
  public LinkedAccountManager get() {
    // Both providers are asked again on every get(), so whether the arguments are shared objects
    // depends on how those providers are scoped.
    return newInstance(loginRepositoryProvider.get(), appInitDaoProvider.get());
  }

  public static LinkedAccountManager_Factory create(
      Provider<LoginRepository> loginRepositoryProvider, Provider<AppInitDao> appInitDaoProvider) {
    return new LinkedAccountManager_Factory(loginRepositoryProvider, appInitDaoProvider);
  }

  public static LinkedAccountManager newInstance(LoginRepository loginRepository,
      AppInitDao appInitDao) {
    return new LinkedAccountManager(loginRepository, appInitDao);
  }
}
