/*
 * Supplies a LoginNetworkHelper by calling the module's provideLoginNetworkHelper and rejecting a
 * null result. Both get and the static method below go through the same null check.
 */
package com.meltelin.core_infra.login.di;

import com.meltelin.core_infra.login.repository.LoginNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginRepositoryModule_ProvideLoginNetworkHelperFactory implements Factory<LoginNetworkHelper> {
  private final LoginRepositoryModule module;

  public LoginRepositoryModule_ProvideLoginNetworkHelperFactory(LoginRepositoryModule module) {
    this.module = module;
  }

  @Override
  public LoginNetworkHelper get() {
    return provideLoginNetworkHelper(module);
  }

  public static LoginRepositoryModule_ProvideLoginNetworkHelperFactory create(
      LoginRepositoryModule module) {
    return new LoginRepositoryModule_ProvideLoginNetworkHelperFactory(module);
  }

  /**
   * Throws NullPointerException with the fixed message when the module returns null, so callers
   * never receive null from this path.
   */
  public static LoginNetworkHelper provideLoginNetworkHelper(LoginRepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLoginNetworkHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
