/*
 * Constructs a SitesBindableItemHelper from a SensorManager and a SensorPreferences, each fetched
 * from its Provider at get() time. It takes the same inputs as the SitesModule-based factory in
 * the di package, but it calls the helper's constructor instead of a module method.
 */
package com.meltelin.android.sites.helper;

import com.meltelin.android.sensor.perferences.SensorPreferences;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SitesBindableItemHelper_Factory implements Factory<SitesBindableItemHelper> {
  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorPreferences> sensorPreferencesProvider;

  public SitesBindableItemHelper_Factory(Provider<SensorManager> sensorManagerProvider,
      Provider<SensorPreferences> sensorPreferencesProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorPreferencesProvider = sensorPreferencesProvider;
  }

  @Override
  public SitesBindableItemHelper get() {
    return newInstance(sensorManagerProvider.get(), sensorPreferencesProvider.get());
  }

  public static SitesBindableItemHelper_Factory create(
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorPreferences> sensorPreferencesProvider) {
    return new SitesBindableItemHelper_Factory(sensorManagerProvider, sensorPreferencesProvider);
  }

  public static SitesBindableItemHelper newInstance(SensorManager sensorManager,
      SensorPreferences sensorPreferences) {
    // A constructor cannot yield null, so this path needs no null check, unlike the module-based
    // factory.
    return new SitesBindableItemHelper(sensorManager, sensorPreferences);
  }
}
