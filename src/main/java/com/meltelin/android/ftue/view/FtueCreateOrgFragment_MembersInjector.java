/*
 * Fills the injectable state of a FtueCreateOrgFragment, which Android rather than Dagger
 * constructs, so it must be populated after creation. Its one dependency is a
 * ViewModelProvider.Factory, handed to the shared VKFragment injector helper instead of being
 * assigned here.
 */
package com.meltelin.android.ftue.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FtueCreateOrgFragment_MembersInjector implements MembersInjector<FtueCreateOrgFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FtueCreateOrgFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FtueCreateOrgFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FtueCreateOrgFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FtueCreateOrgFragment instance) {
    // Delegating to the VKFragment helper keeps the field write in one place, and the factory is
    // fetched fresh from the provider on each injection.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
