/*
 * Adds FloorPlanFragment to the class-keyed map of AndroidInjector factories and declares the
 * subcomponent that entry creates. On each injection of that fragment a new PerFragment-scoped
 * subcomponent is built, so objects in that scope are not shared between fragment instances.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.floorplans.view.FloorPlanFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        FragmentModule_ProvidesFloorPlanFragment.FloorPlanFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvidesFloorPlanFragment {
  /**
   * Never constructed; only its binding declarations are read.
   */
  private FragmentModule_ProvidesFloorPlanFragment() {}

  /**
   * Any other binding under this class key would conflict and fail the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(FloorPlanFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FloorPlanFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface FloorPlanFragmentSubcomponent extends AndroidInjector<FloorPlanFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FloorPlanFragment> {}
  }
}
