/*
 * Registers a PerFragment-scoped subcomponent that injects ScalePickerFragment. The subcomponent's
 * factory is put into the map of AndroidInjector factories under the key
 * ScalePickerFragment.class. dagger.android looks that key up to find the factory, builds the
 * subcomponent and injects the fragment through it.
 */
package com.meltelin.android.sensor.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.sensor.view.ScalePickerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = SensorModule_ProvidesScalePickerFragment.ScalePickerFragmentSubcomponent.class
)
public abstract class SensorModule_ProvidesScalePickerFragment {
  /**
   * The private constructor blocks instantiation, since the class only carries binding
   * declarations.
   */
  private SensorModule_ProvidesScalePickerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ScalePickerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScalePickerFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface ScalePickerFragmentSubcomponent extends AndroidInjector<ScalePickerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScalePickerFragment> { }
  }
}
