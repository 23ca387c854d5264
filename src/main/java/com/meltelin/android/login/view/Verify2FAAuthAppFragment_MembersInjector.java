/*
 * Injects a Verify2FAAuthAppFragment with a view-model factory and a Verify2faAuthAppUseCase. The
 * constructor only stores the two providers; resolving them waits until injectMembers, which sets
 * the factory through VKFragment_MembersInjector and the use case through this class's static
 * setter.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.Verify2faAuthAppUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Verify2FAAuthAppFragment_MembersInjector implements MembersInjector<Verify2FAAuthAppFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Verify2faAuthAppUseCase> verify2faAuthAppUseCaseProvider;

  public Verify2FAAuthAppFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Verify2faAuthAppUseCase> verify2faAuthAppUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.verify2faAuthAppUseCaseProvider = verify2faAuthAppUseCaseProvider;
  }

  /**
   * Returns a new injector on each call; nothing here caches instances or providers.
   */
  public static MembersInjector<Verify2FAAuthAppFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Verify2faAuthAppUseCase> verify2faAuthAppUseCaseProvider) {
    return new Verify2FAAuthAppFragment_MembersInjector(viewModelFactoryProvider, verify2faAuthAppUseCaseProvider);
  }

  @Override
  public void injectMembers(Verify2FAAuthAppFragment instance) {
    // The factory is set before the use case, and both get() calls happen on every injection, so a
    // second injection of the same fragment replaces both values.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectVerify2faAuthAppUseCase(instance, verify2faAuthAppUseCaseProvider.get());
  }

  /**
   * Writes the Verify2faAuthAppUseCase into verify2faAuthAppUseCase directly; that field must stay
   * non-private.
   */
  public static void injectVerify2faAuthAppUseCase(Verify2FAAuthAppFragment instance,
      Verify2faAuthAppUseCase verify2faAuthAppUseCase) {
    instance.verify2faAuthAppUseCase = verify2faAuthAppUseCase;
  }
}
