/*
 * Supplies UserViewModel instances for Dagger. get() pulls a SetUserSettingsUseCase from the held
 * provider and passes it to newInstance, which invokes the view model's constructor. The static
 * create wraps a provider, and newInstance builds the view model when a use case is already at
 * hand.
 */
package com.meltelin.android.skyline.viewmodel;

import com.meltelin.android.skyline.domain.SetUserSettingsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserViewModel_Factory implements Factory<UserViewModel> {
  // This provider is read again on every get(), so the factory holds no use case of its own.
  private final Provider<SetUserSettingsUseCase> userSettingsUseCaseProvider;

  public UserViewModel_Factory(Provider<SetUserSettingsUseCase> userSettingsUseCaseProvider) {
    this.userSettingsUseCaseProvider = userSettingsUseCaseProvider;
  }

  @Override
  public UserViewModel get() {
    // Each call yields a new UserViewModel, and no instance is kept here.
    return newInstance(userSettingsUseCaseProvider.get());
  }

  public static UserViewModel_Factory create(
      Provider<SetUserSettingsUseCase> userSettingsUseCaseProvider) {
    return new UserViewModel_Factory(userSettingsUseCaseProvider);
  }

  public static UserViewModel newInstance(SetUserSettingsUseCase userSettingsUseCase) {
    return new UserViewModel(userSettingsUseCase);
  }
}
