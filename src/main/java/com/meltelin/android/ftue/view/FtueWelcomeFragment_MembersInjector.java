/*
 * Injects two dependencies into a FtueWelcomeFragment after Android creates it: a
 * ViewModelProvider.Factory, set through the VKFragment helper, and an AppDataUseCase, written
 * straight into the fragment's appDataUseCase field. Each injectMembers call reads both providers
 * once, in that order.
 */
package com.meltelin.android.ftue.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FtueWelcomeFragment_MembersInjector implements MembersInjector<FtueWelcomeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies the use case assigned by injectAppDataUseCase; it is separate from the view model
   * factory and is read on each injection.
   */
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  public FtueWelcomeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  public static MembersInjector<FtueWelcomeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new FtueWelcomeFragment_MembersInjector(viewModelFactoryProvider, appDataUseCaseProvider);
  }

  @Override
  public void injectMembers(FtueWelcomeFragment instance) {
    // The VKFragment-level dependency is set before the fragment's own field, so the fragment's
    // field is always the later of the two writes.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppDataUseCase(instance, appDataUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so appDataUseCase on FtueWelcomeFragment cannot be private.
   * Renaming or hiding it requires changing this method as well.
   */
  public static void injectAppDataUseCase(FtueWelcomeFragment instance,
      AppDataUseCase appDataUseCase) {
    instance.appDataUseCase = appDataUseCase;
  }
}
