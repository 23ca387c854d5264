/*
 * Injects a Setup2FASmsFragment with its view-model factory, routed through
 * VKFragment_MembersInjector, and its Setup2faSmsUseCase, written by this class straight into the
 * fragment.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.Setup2faSmsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Setup2FASmsFragment_MembersInjector implements MembersInjector<Setup2FASmsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Setup2faSmsUseCase> setup2faSmsUseCaseProvider;

  public Setup2FASmsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Setup2faSmsUseCase> setup2faSmsUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.setup2faSmsUseCaseProvider = setup2faSmsUseCaseProvider;
  }

  public static MembersInjector<Setup2FASmsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Setup2faSmsUseCase> setup2faSmsUseCaseProvider) {
    return new Setup2FASmsFragment_MembersInjector(viewModelFactoryProvider, setup2faSmsUseCaseProvider);
  }

  @Override
  public void injectMembers(Setup2FASmsFragment instance) {
    // Each provider is asked once per injection; the base-class factory is set before the SMS use
    // case.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSetup2faSmsUseCase(instance, setup2faSmsUseCaseProvider.get());
  }

  /**
   * Static and provider-free so the field can be set from a ready value; a null argument is stored
   * as null and a repeat call overwrites the field.
   */
  public static void injectSetup2faSmsUseCase(Setup2FASmsFragment instance,
      Setup2faSmsUseCase setup2faSmsUseCase) {
    instance.setup2faSmsUseCase = setup2faSmsUseCase;
  }
}
