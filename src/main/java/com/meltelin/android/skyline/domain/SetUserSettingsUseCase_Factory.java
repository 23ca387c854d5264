/*
 * Supplies SetUserSettingsUseCase instances for Dagger. get() takes a UserRepository from the held
 * provider and hands it to newInstance, which calls the constructor. The static create and
 * newInstance let callers build either the factory or the use case directly.
 */
package com.meltelin.android.skyline.domain;

import com.meltelin.core_infra.user.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetUserSettingsUseCase_Factory implements Factory<SetUserSettingsUseCase> {
  // This provider is queried once per get() call. Whether callers receive the same repository each
  // time depends on how this provider was built.
  private final Provider<UserRepository> repositoryProvider;

  public SetUserSettingsUseCase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetUserSettingsUseCase get() {
    // Every call constructs a fresh use case, and this factory caches nothing between calls.
    return newInstance(repositoryProvider.get());
  }

  public static SetUserSettingsUseCase_Factory create(
      Provider<UserRepository> repositoryProvider) {
    return new SetUserSettingsUseCase_Factory(repositoryProvider);
  }

  public static SetUserSettingsUseCase newInstance(UserRepository repository) {
    return new SetUserSettingsUseCase(repository);
  }
}
