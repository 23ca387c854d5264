/*
 * Sets the injected fields of a SensorAlertSettingsFragment from two providers. injectMembers
 * takes one value from each provider per call. It passes the view-model factory to
 * VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory and then assigns the sensor
 * manager through injectSensorManager.
 */
package com.meltelin.android.sensor.alert.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SensorAlertSettingsFragment_MembersInjector implements MembersInjector<SensorAlertSettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  public SensorAlertSettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SensorManager> sensorManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  public static MembersInjector<SensorAlertSettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SensorManager> sensorManagerProvider) {
    // Each call returns a new injector; nothing is cached.
    return new SensorAlertSettingsFragment_MembersInjector(viewModelFactoryProvider, sensorManagerProvider);
  }

  @Override
  public void injectMembers(SensorAlertSettingsFragment instance) {
    // Uses the factory setter of VKBottomSheetDialogFragment_MembersInjector, where the
    // SensorAlertFragment injector uses the one from VKFragment_MembersInjector.
    VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
  }

  /**
   * Writes the given value straight into the fragment's field, with no check, so it can also take
   * a value that did not come from a provider.
   */
  public static void injectSensorManager(SensorAlertSettingsFragment instance,
      SensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }
}
