/*
 * Injects a SiteDashboardFragment with a ViewModelProvider.Factory taken from a provider,
 * delegating the field write to VKFragment_MembersInjector.injectViewModelFactory. The fragment
 * gets no other injected member from here. Its only state is the provider held since construction.
 */
package com.meltelin.android.dashboard.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SiteDashboardFragment_MembersInjector implements MembersInjector<SiteDashboardFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SiteDashboardFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Holds the provider unresolved until injection time.
   */
  public static MembersInjector<SiteDashboardFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SiteDashboardFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SiteDashboardFragment instance) {
    // The factory is resolved once per call and stored by the shared VKFragment injector method,
    // so changing that method changes this fragment too.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
