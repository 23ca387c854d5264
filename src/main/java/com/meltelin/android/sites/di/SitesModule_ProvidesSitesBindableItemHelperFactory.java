/*
 * Builds a SitesBindableItemHelper by handing a SensorManager and a SensorPreferences, each drawn
 * from its Provider, to SitesModule.providesSitesBindableItemHelper. The instance get() path and
 * the static helper follow the same route, so the null check on the module's result applies
 * whichever entry point a caller uses. Nothing is cached here, so each get() asks the module
 * again.
 */
package com.meltelin.android.sites.di;

import com.meltelin.android.sensor.perferences.SensorPreferences;
import com.meltelin.android.sites.helper.SitesBindableItemHelper;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SitesModule_ProvidesSitesBindableItemHelperFactory implements Factory<SitesBindableItemHelper> {
  private final SitesModule module;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorPreferences> sensorPreferencesProvider;

  public SitesModule_ProvidesSitesBindableItemHelperFactory(SitesModule module,
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorPreferences> sensorPreferencesProvider) {
    this.module = module;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorPreferencesProvider = sensorPreferencesProvider;
  }

  @Override
  public SitesBindableItemHelper get() {
    // Both providers are queried on every call, so the scoping of those dependencies, not this
    // factory, decides whether the same objects are reused.
    return providesSitesBindableItemHelper(module, sensorManagerProvider.get(), sensorPreferencesProvider.get());
  }

  public static SitesModule_ProvidesSitesBindableItemHelperFactory create(SitesModule module,
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorPreferences> sensorPreferencesProvider) {
    return new SitesModule_ProvidesSitesBindableItemHelperFactory(module, sensorManagerProvider, sensorPreferencesProvider);
  }

  public static SitesBindableItemHelper providesSitesBindableItemHelper(SitesModule instance,
      SensorManager sensorManager, SensorPreferences sensorPreferences) {
    // A null from the module throws a NullPointerException with this message instead of being
    // passed on to the graph.
    return Preconditions.checkNotNull(instance.providesSitesBindableItemHelper(sensorManager, sensorPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
