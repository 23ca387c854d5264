/*
 * Builds a UserRepository by passing a UserNetworkHelper, taken from an injected Provider, to
 * UserModule.provideUserRepository. The factory keeps the module and that provider as final
 * fields. The static provideUserRepository takes a helper that is already resolved, so a caller
 * can skip the provider.
 */
package com.meltelin.core_infra.user.di;

import com.meltelin.core_infra.user.repository.UserNetworkHelper;
import com.meltelin.core_infra.user.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final UserModule module;

  private final Provider<UserNetworkHelper> networkHelperProvider;

  public UserModule_ProvideUserRepositoryFactory(UserModule module,
      Provider<UserNetworkHelper> networkHelperProvider) {
    this.module = module;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public UserRepository get() {
    // The helper is fetched on every get() call, so whether repeated calls share one helper
    // depends on the provider passed in. A null repository from the module ends in a
    // NullPointerException.
    return provideUserRepository(module, networkHelperProvider.get());
  }

  public static UserModule_ProvideUserRepositoryFactory create(UserModule module,
      Provider<UserNetworkHelper> networkHelperProvider) {
    return new UserModule_ProvideUserRepositoryFactory(module, networkHelperProvider);
  }

  public static UserRepository provideUserRepository(UserModule instance,
      UserNetworkHelper networkHelper) {
    return Preconditions.checkNotNull(instance.provideUserRepository(networkHelper), "Cannot return null from a non-@Nullable @Provides method");

  }
}
