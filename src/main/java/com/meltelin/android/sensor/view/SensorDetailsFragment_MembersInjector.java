/*
 * Sets the injected fields of a SensorDetailsFragment from three providers held for the injector's
 * lifetime. Each injectMembers call draws one value per provider. It passes the view-model factory
 * to VKFragment_MembersInjector.injectViewModelFactory, then writes the sensor manager and the
 * sensor preferences through the two static helpers below. This is the same sequence the
 * SensorAlertFragment injector uses.
 */
package com.meltelin.android.sensor.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.sensor.perferences.SensorPreferences;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SensorDetailsFragment_MembersInjector implements MembersInjector<SensorDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorPreferences> sensorPreferencesProvider;

  public SensorDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorPreferences> sensorPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorPreferencesProvider = sensorPreferencesProvider;
  }

  /**
   * Behaves like the constructor and caches nothing, so each call yields a separate injector.
   */
  public static MembersInjector<SensorDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorPreferences> sensorPreferencesProvider) {
    return new SensorDetailsFragment_MembersInjector(viewModelFactoryProvider, sensorManagerProvider, sensorPreferencesProvider);
  }

  @Override
  public void injectMembers(SensorDetailsFragment instance) {
    // The base factory is set first, then the sensor manager and then the preferences; each value
    // comes from a fresh provider.get() call.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
    injectSensorPreferences(instance, sensorPreferencesProvider.get());
  }

  /**
   * Public and static, so a caller can assign a ready SensorManager without going through a
   * provider; the value is stored as given, without any check.
   */
  public static void injectSensorManager(SensorDetailsFragment instance,
      SensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }

  /**
   * Same as injectSensorManager but for the preferences field: a direct assignment of whatever
   * value is passed in.
   */
  public static void injectSensorPreferences(SensorDetailsFragment instance,
      SensorPreferences sensorPreferences) {
    instance.sensorPreferences = sensorPreferences;
  }
}
