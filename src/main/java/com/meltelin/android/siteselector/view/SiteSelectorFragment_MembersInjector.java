/*
 * Injects a SiteSelectorFragment, whose only value set here is the ViewModelProvider.Factory. The
 * write is delegated to the static method of the ConfigurableBottomSheet injector, so this
 * injector assigns no fields of its own.
 */
package com.meltelin.android.siteselector.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.core_ui.bottomsheet.ConfigurableBottomSheet_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SiteSelectorFragment_MembersInjector implements MembersInjector<SiteSelectorFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SiteSelectorFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SiteSelectorFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SiteSelectorFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SiteSelectorFragment instance) {
    // The provider is read on each injectMembers call, so injecting the fragment again replaces
    // the factory.
    ConfigurableBottomSheet_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
