/*
 * Injects an OfflineStatsFragment by fetching a ViewModelProvider.Factory from a provider and
 * handing the write to the injector for VKBottomSheetDialogFragment. The view model factory is the
 * only member set. Where the value is stored is decided by that other injector's static method, so
 * OfflineStatsFragment must be accepted by its parameter type.
 */
package com.meltelin.android.dashboard.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineStatsFragment_MembersInjector implements MembersInjector<OfflineStatsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public OfflineStatsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Wraps the provider; the factory is not fetched until injectMembers runs.
   */
  public static MembersInjector<OfflineStatsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new OfflineStatsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OfflineStatsFragment instance) {
    // The provider is asked once per injected fragment, and the value is stored by the base
    // injector's static method rather than by this class.
    VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
