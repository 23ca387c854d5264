/*
 * Builds an AdminRepository from a module and a source of AdminNetworkHelper. get() takes one
 * helper from networkHelperProvider and passes it, with the module, to the static
 * provideAdminRepository, which calls the module and rejects a null result. The factory stores no
 * instance, so every get() asks the provider again and calls the module again.
 */
package com.meltelin.core_infra.admin.di;

import com.meltelin.core_infra.admin.repository.AdminNetworkHelper;
import com.meltelin.core_infra.admin.repository.AdminRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdminRepositoryModule_ProvideAdminRepositoryFactory implements Factory<AdminRepository> {
  private final AdminRepositoryModule module;

  /**
   * This provider is queried on each get() rather than at construction, so a helper does not have
   * to exist when the factory is built.
   */
  private final Provider<AdminNetworkHelper> networkHelperProvider;

  public AdminRepositoryModule_ProvideAdminRepositoryFactory(AdminRepositoryModule module,
      Provider<AdminNetworkHelper> networkHelperProvider) {
    this.module = module;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public AdminRepository get() {
    return provideAdminRepository(module, networkHelperProvider.get());
  }

  public static AdminRepositoryModule_ProvideAdminRepositoryFactory create(AdminRepositoryModule module,
      Provider<AdminNetworkHelper> networkHelperProvider) {
    return new AdminRepositoryModule_ProvideAdminRepositoryFactory(module, networkHelperProvider);
  }

  public static AdminRepository provideAdminRepository(AdminRepositoryModule instance,
      AdminNetworkHelper networkHelper) {
    // A null from the module's method becomes a NullPointerException here instead of an empty
    // dependency further along.
    return Preconditions.checkNotNull(instance.provideAdminRepository(networkHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
