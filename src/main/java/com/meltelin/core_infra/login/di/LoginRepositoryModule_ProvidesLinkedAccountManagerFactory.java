/*
 * Supplies a LinkedAccountManager that the module builds from a LoginRepository and an AppInitDao.
 * Each of those comes from its own provider, asked at call time. get resolves both dependencies
 * and hands them to the static providesLinkedAccountManager. That method turns a null result from
 * the module into a NullPointerException with a fixed message.
 */
package com.meltelin.core_infra.login.di;

import com.meltelin.common.persist.AppInitDao;
import com.meltelin.core_infra.login.repository.LinkedAccountManager;
import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRepositoryModule_ProvidesLinkedAccountManagerFactory implements Factory<LinkedAccountManager> {
  private final LoginRepositoryModule module;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AppInitDao> appInitDaoProvider;

  public LoginRepositoryModule_ProvidesLinkedAccountManagerFactory(LoginRepositoryModule module,
      Provider<LoginRepository> loginRepositoryProvider, Provider<AppInitDao> appInitDaoProvider) {
    this.module = module;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.appInitDaoProvider = appInitDaoProvider;
  }

  @Override
  public LinkedAccountManager get() {
    // Java evaluates arguments left to right, so the repository provider is queried before the DAO
    // provider. If the first throws, the second is never called.
    return providesLinkedAccountManager(module, loginRepositoryProvider.get(), appInitDaoProvider.get());
  }

  public static LoginRepositoryModule_ProvidesLinkedAccountManagerFactory create(
      LoginRepositoryModule module, Provider<LoginRepository> loginRepositoryProvider,
      Provider<AppInitDao> appInitDaoProvider) {
    return new LoginRepositoryModule_ProvidesLinkedAccountManagerFactory(module, loginRepositoryProvider, appInitDaoProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds both dependencies.
   */
  public static LinkedAccountManager providesLinkedAccountManager(LoginRepositoryModule instance,
      LoginRepository loginRepository, AppInitDao appInitDao) {
    return Preconditions.checkNotNull(
        instance.providesLinkedAccountManager(loginRepository, appInitDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
