/*
 * Dagger members injector for MeltelinApp: injectMembers asks each of the three Providers for a
 * value and writes it into the app. The inherited dispatching injector goes through the
 * DaggerApplication members injector, and the two app fields go through the static methods below.
 * Nothing is fetched before injectMembers runs.
 */
package com.meltelin.android;

import com.meltelin.core_infra.login.repository.LinkedAccountManager;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Sets a MeltelinApp's injectable fields: the DaggerApplication base's android injector first, then
 * the app's own. The fields are written directly, so they must stay non-private.
 */
public final class MeltelinApp_MembersInjector implements MembersInjector<MeltelinApp> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LinkedAccountManager> linkedAccountManagerProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  public MeltelinApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LinkedAccountManager> linkedAccountManagerProvider,
      Provider<SensorManager> sensorManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.linkedAccountManagerProvider = linkedAccountManagerProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  public static MembersInjector<MeltelinApp> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LinkedAccountManager> linkedAccountManagerProvider,
      Provider<SensorManager> sensorManagerProvider) {
    return new MeltelinApp_MembersInjector(androidInjectorProvider, linkedAccountManagerProvider, sensorManagerProvider);
  }

  @Override
  public void injectMembers(MeltelinApp instance) {
    // The inherited field is written by DaggerApplication_MembersInjector, which sits in the base
    // class's package; it is set first, before the app's own two fields.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLinkedAccountManager(instance, linkedAccountManagerProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
  }

  /**
   * This is a direct field write with no null check, so a null value is stored as is.
   */
  public static void injectLinkedAccountManager(MeltelinApp instance,
      LinkedAccountManager linkedAccountManager) {
    instance.linkedAccountManager = linkedAccountManager;
  }

  /**
   * Takes the app's core_infra SensorManager, not android.hardware.SensorManager.
   */
  public static void injectSensorManager(MeltelinApp instance, SensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }
}
