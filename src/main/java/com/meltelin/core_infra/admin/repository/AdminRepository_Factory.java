/*
 * Creates an AdminRepository by calling its constructor with an AdminApi fetched from
 * adminApiProvider. No instance is kept, so each get() returns a new repository. newInstance lets
 * a caller that already holds an AdminApi skip the provider.
 */
package com.meltelin.core_infra.admin.repository;

import com.meltelin.core_infra.admin.api.AdminApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdminRepository_Factory implements Factory<AdminRepository> {
  private final Provider<AdminApi> adminApiProvider;

  public AdminRepository_Factory(Provider<AdminApi> adminApiProvider) {
    this.adminApiProvider = adminApiProvider;
  }

  @Override
  public AdminRepository get() {
    return newInstance(adminApiProvider.get());
  }

  public static AdminRepository_Factory create(Provider<AdminApi> adminApiProvider) {
    return new AdminRepository_Factory(adminApiProvider);
  }

  public static AdminRepository newInstance(AdminApi adminApi) {
    return new AdminRepository(adminApi);
  }
}
