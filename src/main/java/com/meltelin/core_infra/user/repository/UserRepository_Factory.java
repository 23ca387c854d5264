/*
 * Creates UserRepository instances for constructor injection, pairing a UserApi with a Moshi
 * instance taken from two providers. get() resolves both providers and hands them to newInstance,
 * which calls the constructor directly without a null check.
 */
package com.meltelin.core_infra.user.repository;

import com.squareup.moshi.Moshi;
import com.meltelin.core_infra.user.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<Moshi> moshiProvider;

  public UserRepository_Factory(Provider<UserApi> userApiProvider, Provider<Moshi> moshiProvider) {
    this.userApiProvider = userApiProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public UserRepository get() {
    // Both providers are queried each time get() runs, API first, and nothing is cached in this
    // factory.
    return newInstance(userApiProvider.get(), moshiProvider.get());
  }

  public static UserRepository_Factory create(Provider<UserApi> userApiProvider,
      Provider<Moshi> moshiProvider) {
    return new UserRepository_Factory(userApiProvider, moshiProvider);
  }

  public static UserRepository newInstance(UserApi userApi, Moshi moshi) {
    return new UserRepository(userApi, moshi);
  }
}
