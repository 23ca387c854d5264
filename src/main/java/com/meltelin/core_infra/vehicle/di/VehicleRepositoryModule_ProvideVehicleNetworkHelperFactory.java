/*
 * Exposes VehicleRepositoryModule.provideVehicleNetworkHelper as a Factory. The module passed to
 * create or to the constructor is stored and reused on every get(), which goes through the static
 * provideVehicleNetworkHelper.
 */
package com.meltelin.core_infra.vehicle.di;

import com.meltelin.core_infra.vehicle.repository.VehicleNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleRepositoryModule_ProvideVehicleNetworkHelperFactory implements Factory<VehicleNetworkHelper> {
  private final VehicleRepositoryModule module;

  public VehicleRepositoryModule_ProvideVehicleNetworkHelperFactory(
      VehicleRepositoryModule module) {
    this.module = module;
  }

  @Override
  public VehicleNetworkHelper get() {
    return provideVehicleNetworkHelper(module);
  }

  public static VehicleRepositoryModule_ProvideVehicleNetworkHelperFactory create(
      VehicleRepositoryModule module) {
    return new VehicleRepositoryModule_ProvideVehicleNetworkHelperFactory(module);
  }

  public static VehicleNetworkHelper provideVehicleNetworkHelper(VehicleRepositoryModule instance) {
    // A null from the module method becomes a NullPointerException carrying the message below, so
    // dependents never receive a null helper.
    return Preconditions.checkNotNull(instance.provideVehicleNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");

  }
}
