/*
 * Supplies an OrganizationNetworkHelper to Dagger by calling provideOrganizationNetworkHelper on
 * the OrganizationModule given at construction. It needs no other dependency, and every get()
 * calls the module method again.
 */
package com.meltelin.core_infra.organization.di;

import com.meltelin.core_infra.organization.repository.OrganizationNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrganizationModule_ProvideOrganizationNetworkHelperFactory implements Factory<OrganizationNetworkHelper> {
    private final OrganizationModule module;

    public OrganizationModule_ProvideOrganizationNetworkHelperFactory(OrganizationModule module) {
        this.module = module;
    }

    @Override
    public OrganizationNetworkHelper get() {
        return provideOrganizationNetworkHelper(this.module);
    }

    public static OrganizationModule_ProvideOrganizationNetworkHelperFactory create(OrganizationModule module) {
        return new OrganizationModule_ProvideOrganizationNetworkHelperFactory(module);
    }

    public static OrganizationNetworkHelper provideOrganizationNetworkHelper(OrganizationModule instance) {
        // checkNotNull turns a null result from the module method into a NullPointerException with
        // this message, so callers never receive null.
        return Preconditions.checkNotNull(instance.provideOrganizationNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
