/*
 * Adds CameraFilterFragment to the class-keyed map of AndroidInjector factories and declares the
 * subcomponent that entry creates. Each injection of that fragment builds a new PerFragment-scoped
 * subcomponent, which then injects the fragment instance.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.sites.filter.CameraFilterFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        FragmentModule_ProvidesCameraFilterFragment.CameraFilterFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvidesCameraFilterFragment {
  /**
   * Never instantiated; only its annotations and abstract method are used.
   */
  private FragmentModule_ProvidesCameraFilterFragment() {}

  /**
   * The subcomponent factory becomes the map value, so no factory class is written by hand.
   */
  @Binds
  @IntoMap
  @ClassKey(CameraFilterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CameraFilterFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface CameraFilterFragmentSubcomponent extends AndroidInjector<CameraFilterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CameraFilterFragment> {}
  }
}
