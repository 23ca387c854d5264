/*
 * Supplies a ScalePickerFragment with a view-model factory, the one value this injector sets. On
 * each injectMembers call it asks the provider for a factory and hands it to
 * VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory. The fragment's own fields
 * are not written here.
 */
package com.meltelin.android.sensor.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScalePickerFragment_MembersInjector implements MembersInjector<ScalePickerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ScalePickerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns a new injector on every call; nothing is cached.
   */
  public static MembersInjector<ScalePickerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ScalePickerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ScalePickerFragment instance) {
    // Draws the factory from the provider on every call, so two fragments get the same instance
    // only if the provider itself returns one.
    VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
