/*
 * Provides a Setup2FAMethodFragment with its single dependency, a ViewModelProvider.Factory, which
 * the shared VKFragment_MembersInjector helper writes into the fragment.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Setup2FAMethodFragment_MembersInjector implements MembersInjector<Setup2FAMethodFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Setup2FAMethodFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<Setup2FAMethodFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new Setup2FAMethodFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Setup2FAMethodFragment instance) {
    // The provider is consulted on every call, so this injector can be reused across many fragment
    // instances; each gets the value the provider returns at that moment.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
