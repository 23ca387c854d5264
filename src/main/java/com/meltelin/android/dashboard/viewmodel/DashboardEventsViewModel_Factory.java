/*
 * Builds DashboardEventsViewModel objects for Dagger's Factory contract from a Provider of
 * NotificationsRepository that is kept from construction onward. Each get() call asks that
 * provider for a repository and passes it to newInstance, so every call returns a new view model.
 * create() and the static newInstance() let callers build the factory or the view model directly.
 */
package com.meltelin.android.dashboard.viewmodel;

import com.meltelin.android.events.notifications.repository.NotificationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardEventsViewModel_Factory implements Factory<DashboardEventsViewModel> {
  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  public DashboardEventsViewModel_Factory(
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public DashboardEventsViewModel get() {
    // The provider is asked on every call rather than once. Whether successive view models share a
    // repository therefore depends only on what the provider returns.
    return newInstance(notificationsRepositoryProvider.get());
  }

  public static DashboardEventsViewModel_Factory create(
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    return new DashboardEventsViewModel_Factory(notificationsRepositoryProvider);
  }

  public static DashboardEventsViewModel newInstance(
      NotificationsRepository notificationsRepository) {
    return new DashboardEventsViewModel(notificationsRepository);
  }
}
