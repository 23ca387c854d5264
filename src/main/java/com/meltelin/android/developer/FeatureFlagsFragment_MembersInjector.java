/*
 * Fills the disable2faUseCase field of a FeatureFlagsFragment from a Provider. injectMembers pulls
 * one value from the provider on each call and hands it to the static setter, which can also be
 * called directly with a ready value.
 */
package com.meltelin.android.developer;

import com.meltelin.core_infra.login.domain.Disable2faUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureFlagsFragment_MembersInjector implements MembersInjector<FeatureFlagsFragment> {
  /**
   * Queried once per injectMembers call, so one instance is fetched for each fragment that gets
   * injected.
   */
  private final Provider<Disable2faUseCase> disable2faUseCaseProvider;

  public FeatureFlagsFragment_MembersInjector(Provider<Disable2faUseCase> disable2faUseCaseProvider) {
    this.disable2faUseCaseProvider = disable2faUseCaseProvider;
  }

  public static MembersInjector<FeatureFlagsFragment> create(
      Provider<Disable2faUseCase> disable2faUseCaseProvider) {
    return new FeatureFlagsFragment_MembersInjector(disable2faUseCaseProvider);
  }

  @Override
  public void injectMembers(FeatureFlagsFragment instance) {
    injectDisable2faUseCase(instance, disable2faUseCaseProvider.get());
  }

  public static void injectDisable2faUseCase(FeatureFlagsFragment instance,
      Disable2faUseCase disable2faUseCase) {
    // Assigns the field directly with no null check, so the field must be visible from this
    // package.
    instance.disable2faUseCase = disable2faUseCase;
  }
}
