/*
 * Registers a PerFragment-scoped subcomponent for SearchVehicleFragment. The module binds that
 * subcomponent's factory into the map of AndroidInjector factories keyed by fragment class, so
 * dagger.android can find the injector for a SearchVehicleFragment by its class.
 */
package com.meltelin.android.camera.vehicle.di;

import com.meltelin.android.camera.vehicle.view.SearchVehicleFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent.class
)
public abstract class VehicleModule_ProvidesSearchVehicleFragment {
  private VehicleModule_ProvidesSearchVehicleFragment() {}

  /**
   * Adds one map entry under SearchVehicleFragment.class; a second binding with the same key would
   * stop the graph from building.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchVehicleFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchVehicleFragmentSubcomponent.Factory builder);

  @Subcomponent
  @PerFragment
  public interface SearchVehicleFragmentSubcomponent
      extends AndroidInjector<SearchVehicleFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchVehicleFragment> {}
  }
}
