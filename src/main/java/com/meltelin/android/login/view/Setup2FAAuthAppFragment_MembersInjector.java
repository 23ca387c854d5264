/*
 * Fills a Setup2FAAuthAppFragment with a view-model factory, a Setup2faAuthAppUseCase and a
 * Verify2faAuthAppUseCase. The setup use case comes from setupUseCaseProvider and lands in the
 * fragment field setupUseCase, so that field is not named after its type, while the verify one
 * keeps its type's name.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.Setup2faAuthAppUseCase;
import com.meltelin.core_infra.login.domain.Verify2faAuthAppUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Setup2FAAuthAppFragment_MembersInjector implements MembersInjector<Setup2FAAuthAppFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Setup2faAuthAppUseCase> setupUseCaseProvider;

  private final Provider<Verify2faAuthAppUseCase> verify2faAuthAppUseCaseProvider;

  /**
   * Takes the providers in the order factory, setup, verify; create passes them through in that
   * same order.
   */
  public Setup2FAAuthAppFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Setup2faAuthAppUseCase> setupUseCaseProvider,
      Provider<Verify2faAuthAppUseCase> verify2faAuthAppUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.setupUseCaseProvider = setupUseCaseProvider;
    this.verify2faAuthAppUseCaseProvider = verify2faAuthAppUseCaseProvider;
  }

  public static MembersInjector<Setup2FAAuthAppFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Setup2faAuthAppUseCase> setupUseCaseProvider,
      Provider<Verify2faAuthAppUseCase> verify2faAuthAppUseCaseProvider) {
    return new Setup2FAAuthAppFragment_MembersInjector(viewModelFactoryProvider, setupUseCaseProvider, verify2faAuthAppUseCaseProvider);
  }

  @Override
  public void injectMembers(Setup2FAAuthAppFragment instance) {
    // The factory goes through VKFragment_MembersInjector first; then this class writes the setup
    // and verify use cases, each drawn from its provider on this call.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSetupUseCase(instance, setupUseCaseProvider.get());
    injectVerify2faAuthAppUseCase(instance, verify2faAuthAppUseCaseProvider.get());
  }

  /**
   * Stores the argument unchecked; like the verify setter below, it relies on the field being
   * non-private.
   */
  public static void injectSetupUseCase(Setup2FAAuthAppFragment instance,
      Setup2faAuthAppUseCase setupUseCase) {
    instance.setupUseCase = setupUseCase;
  }

  /**
   * Stores the Verify2faAuthAppUseCase into the fragment field named verify2faAuthAppUseCase.
   */
  public static void injectVerify2faAuthAppUseCase(Setup2FAAuthAppFragment instance,
      Verify2faAuthAppUseCase verify2faAuthAppUseCase) {
    instance.verify2faAuthAppUseCase = verify2faAuthAppUseCase;
  }
}
