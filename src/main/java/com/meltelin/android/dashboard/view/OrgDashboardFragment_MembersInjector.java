/*
 * Injects an OrgDashboardFragment by fetching a ViewModelProvider.Factory from a provider and
 * passing it to VKFragment_MembersInjector.injectViewModelFactory. That static method performs the
 * actual field write. This injector only sets the view model factory, and its own state is the
 * single provider.
 */
package com.meltelin.android.dashboard.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrgDashboardFragment_MembersInjector implements MembersInjector<OrgDashboardFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public OrgDashboardFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only stores the provider; nothing is resolved at creation.
   */
  public static MembersInjector<OrgDashboardFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new OrgDashboardFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OrgDashboardFragment instance) {
    // Each call asks the provider again, so fragments share a factory only if the provider is
    // scoped.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
