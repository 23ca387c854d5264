/*
 * Makes SensorDetailsFragment injectable through dagger.android. It binds the factory of a
 * PerFragment-scoped subcomponent into the AndroidInjector factory map, keyed by
 * SensorDetailsFragment.class. A lookup by the fragment's class yields this factory, which builds
 * the subcomponent that injects the fragment.
 */
package com.meltelin.android.sensor.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.sensor.view.SensorDetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = SensorModule_ProvidesSensorDetailsFragment.SensorDetailsFragmentSubcomponent.class
)
public abstract class SensorModule_ProvidesSensorDetailsFragment {
  private SensorModule_ProvidesSensorDetailsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SensorDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SensorDetailsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface SensorDetailsFragmentSubcomponent extends AndroidInjector<SensorDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SensorDetailsFragment> { }
  }
}
