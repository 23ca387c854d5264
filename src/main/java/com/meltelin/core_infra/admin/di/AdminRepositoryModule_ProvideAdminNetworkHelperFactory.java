/*
 * Supplies an AdminNetworkHelper by calling the module's provideAdminNetworkHelper on every get(),
 * with no caching of its own. get() and the static helper run the same null-checked path, so code
 * holding only a module instance gets the same result without building a factory.
 */
package com.meltelin.core_infra.admin.di;

import com.meltelin.core_infra.admin.repository.AdminNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdminRepositoryModule_ProvideAdminNetworkHelperFactory implements Factory<AdminNetworkHelper> {
  private final AdminRepositoryModule module;

  public AdminRepositoryModule_ProvideAdminNetworkHelperFactory(AdminRepositoryModule module) {
    this.module = module;
  }

  @Override
  public AdminNetworkHelper get() {
    return provideAdminNetworkHelper(module);
  }

  public static AdminRepositoryModule_ProvideAdminNetworkHelperFactory create(AdminRepositoryModule module) {
    return new AdminRepositoryModule_ProvideAdminNetworkHelperFactory(module);
  }

  public static AdminNetworkHelper provideAdminNetworkHelper(AdminRepositoryModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive a null helper.
    return Preconditions.checkNotNull(instance.provideAdminNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
