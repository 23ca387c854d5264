/*
 * Injects a Setup2FACompleteFragment with nothing more than a ViewModelProvider.Factory;
 * injectMembers fetches it from the stored provider and passes it to VKFragment_MembersInjector to
 * set.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Setup2FACompleteFragment_MembersInjector implements MembersInjector<Setup2FACompleteFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Setup2FACompleteFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static equivalent of the constructor; each call yields a separate injector around the same
   * provider, with no provider call made yet.
   */
  public static MembersInjector<Setup2FACompleteFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new Setup2FACompleteFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Setup2FACompleteFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
