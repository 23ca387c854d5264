/*
 * Fills the view-model factory field of a VKBottomSheetDialogFragment: injectMembers asks the held
 * Provider for a factory on each call and hands it to the static injectViewModelFactory, which
 * writes the fragment's field directly.
 */
package com.meltelin.core_ui.widget;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VKBottomSheetDialogFragment_MembersInjector implements MembersInjector<VKBottomSheetDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VKBottomSheetDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VKBottomSheetDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VKBottomSheetDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
public void injectMembers(VKBottomSheetDialogFragment instance) {
    // The provider is queried at every injection, not once at construction.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already has a factory can set the field without a Provider. The field
   * must be visible from this package.
   */
  public static void injectViewModelFactory(VKBottomSheetDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
