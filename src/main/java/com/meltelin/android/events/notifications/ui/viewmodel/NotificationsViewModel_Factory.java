/*
 * Builds NotificationsViewModel objects for the dependency graph: get() takes a repository and a
 * request manager from their providers and passes both to the view-model constructor through
 * newInstance, so each call yields a new view model.
 */
package com.meltelin.android.events.notifications.ui.viewmodel;

import com.meltelin.android.events.notifications.repository.NotificationsRepository;
import com.meltelin.android.events.notifications.repository.NotificationsRequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  /**
   * Read again on every get() call; whether the same repository object comes back depends on how
   * that binding is scoped.
   */
  private final Provider<NotificationsRepository> repositoryProvider;

  private final Provider<NotificationsRequestManager> requestManagerProvider;

  public NotificationsViewModel_Factory(Provider<NotificationsRepository> repositoryProvider,
      Provider<NotificationsRequestManager> requestManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Arguments go in constructor order, repository first, then request manager.
    return newInstance(repositoryProvider.get(), requestManagerProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<NotificationsRepository> repositoryProvider,
      Provider<NotificationsRequestManager> requestManagerProvider) {
    return new NotificationsViewModel_Factory(repositoryProvider, requestManagerProvider);
  }

  public static NotificationsViewModel newInstance(NotificationsRepository repository,
      NotificationsRequestManager requestManager) {
    return new NotificationsViewModel(repository, requestManager);
  }
}
