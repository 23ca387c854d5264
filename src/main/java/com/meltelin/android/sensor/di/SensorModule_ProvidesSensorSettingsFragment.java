/*
 * Registers the injector for SensorSettingsFragment. A PerFragment-scoped subcomponent is
 * declared, and its factory is bound into the AndroidInjector factory map under
 * SensorSettingsFragment.class. dagger.android picks the factory by the fragment's class, creates
 * the subcomponent and injects the fragment through it.
 */
package com.meltelin.android.sensor.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.sensor.view.SensorSettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = SensorModule_ProvidesSensorSettingsFragment.SensorSettingsFragmentSubcomponent.class
)
public abstract class SensorModule_ProvidesSensorSettingsFragment {
  private SensorModule_ProvidesSensorSettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SensorSettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SensorSettingsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface SensorSettingsFragmentSubcomponent extends AndroidInjector<SensorSettingsFragment> {
    /**
     * The factory takes no arguments beyond the fragment instance that AndroidInjector.Factory
     * itself receives.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SensorSettingsFragment> { }
  }
}
