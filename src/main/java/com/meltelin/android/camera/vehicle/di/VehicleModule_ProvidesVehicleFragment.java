/*
 * Declares a Dagger module holding a PerFragment subcomponent for VehicleFragment. The module
 * places the subcomponent's factory in the class-keyed AndroidInjector factory map, which lets
 * dagger.android resolve injection for a VehicleFragment from its class.
 */
package com.meltelin.android.camera.vehicle.di;

import com.meltelin.android.camera.vehicle.view.VehicleFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent.class
)
public abstract class VehicleModule_ProvidesVehicleFragment {
  private VehicleModule_ProvidesVehicleFragment() {}

  /**
   * The ClassKey must match the type the subcomponent injects; a duplicate key in the map fails
   * the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(VehicleFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VehicleFragmentSubcomponent.Factory builder);

  @Subcomponent
  @PerFragment
  public interface VehicleFragmentSubcomponent extends AndroidInjector<VehicleFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VehicleFragment> {}
  }
}
