/*
 * Adds SensorAlertFragment to the class-keyed map of AndroidInjector factories. The map entry is
 * the factory of a PerFragment-scoped subcomponent. When a SensorAlertFragment asks dagger.android
 * for injection, that factory creates the subcomponent and the subcomponent injects the fragment.
 */
package com.meltelin.android.sensor.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.sensor.alert.view.SensorAlertFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = SensorModule_ProvidesSensorAlertFragment.SensorAlertFragmentSubcomponent.class
)
public abstract class SensorModule_ProvidesSensorAlertFragment {
  private SensorModule_ProvidesSensorAlertFragment() {}

  /**
   * Binds the typed subcomponent factory to the wildcard AndroidInjector.Factory type so it fits
   * the map; a second binding under the same ClassKey would be a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(SensorAlertFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SensorAlertFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface SensorAlertFragmentSubcomponent extends AndroidInjector<SensorAlertFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SensorAlertFragment> { }
  }
}
