/*
 * Builds OrganizationRepository objects for Dagger through its constructor, passing an
 * OrganizationApi taken from the stored provider. Since construction goes straight to the
 * constructor, no null check is applied.
 */
package com.meltelin.core_infra.organization.repository;

import com.meltelin.core_infra.organization.api.OrganizationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrganizationRepository_Factory implements Factory<OrganizationRepository> {
    private final Provider<OrganizationApi> organizationApiProvider;

    public OrganizationRepository_Factory(Provider<OrganizationApi> organizationApiProvider) {
        this.organizationApiProvider = organizationApiProvider;
    }

    @Override
    public OrganizationRepository get() {
        // The provider is queried on every call, and a new OrganizationRepository wraps each
        // returned OrganizationApi.
        return newInstance(this.organizationApiProvider.get());
    }

    public static OrganizationRepository_Factory create(Provider<OrganizationApi> organizationApiProvider) {
        return new OrganizationRepository_Factory(organizationApiProvider);
    }

    public static OrganizationRepository newInstance(OrganizationApi organizationApi) {
        return new OrganizationRepository(organizationApi);
    }
}
