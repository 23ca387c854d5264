/*
 * Sets the injected fields of a SensorSettingsFragment from two providers. Each injectMembers call
 * takes one value from each provider. It passes the view-model factory to
 * VKFragment_MembersInjector.injectViewModelFactory and then stores the sensor manager through
 * injectSensorManager. Unlike the SensorDetailsFragment injector, it sets no preferences field.
 */
package com.meltelin.android.sensor.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SensorSettingsFragment_MembersInjector implements MembersInjector<SensorSettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  public SensorSettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SensorManager> sensorManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  /**
   * Each call returns a new injector; no instance is cached.
   */
  public static MembersInjector<SensorSettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SensorManager> sensorManagerProvider) {
    return new SensorSettingsFragment_MembersInjector(viewModelFactoryProvider, sensorManagerProvider);
  }

  @Override
  public void injectMembers(SensorSettingsFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
  }

  /**
   * Public and static, so the field can be set with a ready SensorManager without a provider; it
   * is assigned as given.
   */
  public static void injectSensorManager(SensorSettingsFragment instance,
      SensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }
}
