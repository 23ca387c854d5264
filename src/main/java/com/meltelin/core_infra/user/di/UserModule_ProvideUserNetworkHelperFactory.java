/*
 * Supplies a UserNetworkHelper to the dependency graph by calling provideUserNetworkHelper on the
 * UserModule held since construction. get() and the static provideUserNetworkHelper take the same
 * path, so both throw a NullPointerException from Preconditions.checkNotNull if the module returns
 * null.
 */
package com.meltelin.core_infra.user.di;

import com.meltelin.core_infra.user.repository.UserNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvideUserNetworkHelperFactory implements Factory<UserNetworkHelper> {
  private final UserModule module;

  public UserModule_ProvideUserNetworkHelperFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public UserNetworkHelper get() {
    return provideUserNetworkHelper(module);
  }

  public static UserModule_ProvideUserNetworkHelperFactory create(UserModule module) {
    return new UserModule_ProvideUserNetworkHelperFactory(module);
  }

  public static UserNetworkHelper provideUserNetworkHelper(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideUserNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");

  }
}
