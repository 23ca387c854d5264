/*
 * Supplies an OrganizationHelper by calling CamerasModule's providesOrganizationHelper on each
 * get, with no caching in this class; create and the constructor only bind the module, and the
 * static method lets callers use the module without a factory instance.
 */
package com.meltelin.cameras.di.modules;

import com.meltelin.cameras.helpers.OrganizationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CamerasModule_ProvidesOrganizationHelperFactory implements Factory<OrganizationHelper> {
  private final CamerasModule module;

  public CamerasModule_ProvidesOrganizationHelperFactory(CamerasModule module) {
    this.module = module;
  }

  @Override
  public OrganizationHelper get() {
    return providesOrganizationHelper(module);
  }

  public static CamerasModule_ProvidesOrganizationHelperFactory create(CamerasModule module) {
    return new CamerasModule_ProvidesOrganizationHelperFactory(module);
  }

  public static OrganizationHelper providesOrganizationHelper(CamerasModule instance) {
    // A null from the module is never handed on: checkNotNull throws a NullPointerException with
    // this message instead.
    return Preconditions.checkNotNull(instance.providesOrganizationHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
