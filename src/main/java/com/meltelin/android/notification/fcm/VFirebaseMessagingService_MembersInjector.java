/*
 * Sets the AppDataUseCase field on a VFirebaseMessagingService instance. The injector keeps one
 * Provider, and on each injectMembers call it takes a value from it and assigns it through the
 * static injectAppDataUseCase. Nothing else on the service is touched.
 */
package com.meltelin.android.notification.fcm;

import com.meltelin.core_infra.appinit.domain.AppDataUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VFirebaseMessagingService_MembersInjector implements MembersInjector<VFirebaseMessagingService> {
  private final Provider<AppDataUseCase> appDataUseCaseProvider;

  public VFirebaseMessagingService_MembersInjector(Provider<AppDataUseCase> appDataUseCaseProvider) {
    this.appDataUseCaseProvider = appDataUseCaseProvider;
  }

  public static MembersInjector<VFirebaseMessagingService> create(
      Provider<AppDataUseCase> appDataUseCaseProvider) {
    return new VFirebaseMessagingService_MembersInjector(appDataUseCaseProvider);
  }

  @Override
  public void injectMembers(VFirebaseMessagingService instance) {
    injectAppDataUseCase(instance, appDataUseCaseProvider.get());
  }

  public static void injectAppDataUseCase(VFirebaseMessagingService instance,
      AppDataUseCase appDataUseCase) {
    // A direct field write, so appDataUseCase must stay visible from this package.
    instance.appDataUseCase = appDataUseCase;
  }
}
