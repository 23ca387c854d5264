/*
 * Injects a ViewModelProvider.Factory into a ConfigurableBottomSheet after the sheet has been
 * created. injectMembers pulls the factory from its Provider and hands it to the static
 * injectViewModelFactory, which writes the sheet's viewModelFactory field directly. That field
 * must therefore stay non-private and reachable from this package.
 */
package com.meltelin.core_ui.bottomsheet;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigurableBottomSheet_MembersInjector implements MembersInjector<ConfigurableBottomSheet> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ConfigurableBottomSheet_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ConfigurableBottomSheet> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ConfigurableBottomSheet_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ConfigurableBottomSheet instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ConfigurableBottomSheet instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Overwrites any value already in the field, so injecting twice just replaces it.
    instance.viewModelFactory = viewModelFactory;
  }
}
