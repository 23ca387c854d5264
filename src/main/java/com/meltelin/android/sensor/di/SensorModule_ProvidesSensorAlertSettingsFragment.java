/*
 * Declares how a SensorAlertSettingsFragment gets its injector. A PerFragment-scoped subcomponent
 * is registered. Its factory is bound into the AndroidInjector factory map under
 * SensorAlertSettingsFragment.class, where dagger.android finds it by the fragment's class and
 * uses it to build the subcomponent that performs the injection.
 */
package com.meltelin.android.sensor.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.sensor.alert.view.SensorAlertSettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = SensorModule_ProvidesSensorAlertSettingsFragment.SensorAlertSettingsFragmentSubcomponent.class
)
public abstract class SensorModule_ProvidesSensorAlertSettingsFragment {
  private SensorModule_ProvidesSensorAlertSettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SensorAlertSettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SensorAlertSettingsFragmentSubcomponent.Factory builder);

  /**
   * Each subcomponent built by this factory holds its own PerFragment-scoped bindings, so they are
   * not shared between fragment instances.
   */
  @PerFragment
  @Subcomponent
  public interface SensorAlertSettingsFragmentSubcomponent extends AndroidInjector<SensorAlertSettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SensorAlertSettingsFragment> { }
  }
}
