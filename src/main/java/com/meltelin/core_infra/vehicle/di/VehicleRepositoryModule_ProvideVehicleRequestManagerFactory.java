/*
 * Wraps VehicleRepositoryModule.provideVehicleRequestManager as a Factory with no other
 * dependencies. Each get() calls the stored module through the static
 * provideVehicleRequestManager. Whether calls share one manager is decided by the module method or
 * the component's scope, not by this class.
 */
package com.meltelin.core_infra.vehicle.di;

import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleRepositoryModule_ProvideVehicleRequestManagerFactory implements Factory<VehicleRequestManager> {
  private final VehicleRepositoryModule module;

  public VehicleRepositoryModule_ProvideVehicleRequestManagerFactory(
      VehicleRepositoryModule module) {
    this.module = module;
  }

  @Override
  public VehicleRequestManager get() {
    return provideVehicleRequestManager(module);
  }

  public static VehicleRepositoryModule_ProvideVehicleRequestManagerFactory create(
      VehicleRepositoryModule module) {
    return new VehicleRepositoryModule_ProvideVehicleRequestManagerFactory(module);
  }

  public static VehicleRequestManager provideVehicleRequestManager(
      VehicleRepositoryModule instance) {
    // Rejects a null manager with a NullPointerException instead of returning it.
    return Preconditions.checkNotNull(instance.provideVehicleRequestManager(), "Cannot return null from a non-@Nullable @Provides method");

  }
}
