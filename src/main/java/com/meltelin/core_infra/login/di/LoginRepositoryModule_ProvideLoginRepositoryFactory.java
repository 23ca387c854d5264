/*
 * Supplies a LoginRepository by resolving a LoginNetworkHelper from its provider and passing it to
 * the module's provideLoginRepository, then checking the result for null. The helper is requested
 * anew on every get call. Whether repositories end up sharing one helper therefore depends on how
 * that provider is scoped, not on this factory.
 */
package com.meltelin.core_infra.login.di;

import com.meltelin.core_infra.login.repository.LoginNetworkHelper;
import com.meltelin.core_infra.login.repository.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRepositoryModule_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {
  private final LoginRepositoryModule module;

  private final Provider<LoginNetworkHelper> loginNetworkHelperProvider;

  public LoginRepositoryModule_ProvideLoginRepositoryFactory(LoginRepositoryModule module,
      Provider<LoginNetworkHelper> loginNetworkHelperProvider) {
    this.module = module;
    this.loginNetworkHelperProvider = loginNetworkHelperProvider;
  }

  @Override
  public LoginRepository get() {
    // The helper provider is queried before the module runs, so an exception there means
    // provideLoginRepository is never reached.
    return provideLoginRepository(module, loginNetworkHelperProvider.get());
  }

  public static LoginRepositoryModule_ProvideLoginRepositoryFactory create(
      LoginRepositoryModule module,
      Provider<LoginNetworkHelper> loginNetworkHelperProvider) {
    return new LoginRepositoryModule_ProvideLoginRepositoryFactory(module, loginNetworkHelperProvider);
  }

  public static LoginRepository provideLoginRepository(LoginRepositoryModule instance,
      LoginNetworkHelper loginNetworkHelper) {
    return Preconditions.checkNotNull(
        instance.provideLoginRepository(loginNetworkHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
