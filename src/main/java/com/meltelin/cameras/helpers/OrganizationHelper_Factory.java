/*
 * Creates a new OrganizationHelper on every get() or newInstance() call, while create() always
 * returns one shared factory kept in a lazily loaded static holder.
 */
package com.meltelin.cameras.helpers;

import dagger.internal.Factory;

public final class OrganizationHelper_Factory implements Factory<OrganizationHelper> {
  @Override
  public OrganizationHelper get() {
    return newInstance();
  }

  public static OrganizationHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OrganizationHelper newInstance() {
    return new OrganizationHelper();
  }

  private static final class InstanceHolder {
    private static final OrganizationHelper_Factory INSTANCE = new OrganizationHelper_Factory();
  }
}
