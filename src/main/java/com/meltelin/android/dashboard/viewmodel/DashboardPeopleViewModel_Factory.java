/*
 * Supplies DashboardPeopleViewModel objects through Dagger's Factory interface, using one Provider
 * for IdentityRepository and one for NotificationsRepository. Each get() takes a value from both
 * providers and forwards them to newInstance, which calls the two-argument constructor, so every
 * call yields a new view model. create() wraps the same two providers in a new factory.
 */
package com.meltelin.android.dashboard.viewmodel;

import com.meltelin.android.events.notifications.repository.NotificationsRepository;
import com.meltelin.core_infra.identity.repository.IdentityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardPeopleViewModel_Factory implements Factory<DashboardPeopleViewModel> {
  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  public DashboardPeopleViewModel_Factory(
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public DashboardPeopleViewModel get() {
    // Identity is fetched first. The argument order must match newInstance and the view model
    // constructor, which both take the identity repository before the notifications repository.
    return newInstance(identityRepositoryProvider.get(), notificationsRepositoryProvider.get());
  }

  public static DashboardPeopleViewModel_Factory create(
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    return new DashboardPeopleViewModel_Factory(identityRepositoryProvider, notificationsRepositoryProvider);
  }

  /**
   * Needs no providers at all, so a caller that already holds both repositories can build the view
   * model without a factory.
   */
  public static DashboardPeopleViewModel newInstance(IdentityRepository identityRepository,
      NotificationsRepository notificationsRepository) {
    return new DashboardPeopleViewModel(identityRepository, notificationsRepository);
  }
}
