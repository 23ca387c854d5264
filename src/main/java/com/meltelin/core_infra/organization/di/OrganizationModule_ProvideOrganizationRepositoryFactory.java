/*
 * Supplies an OrganizationRepository to Dagger. get() takes an OrganizationNetworkHelper from its
 * provider and passes it to the module's provideOrganizationRepository method. The static create
 * and provideOrganizationRepository methods let callers build the factory, or invoke provision,
 * without an existing factory instance.
 */
package com.meltelin.core_infra.organization.di;

import com.meltelin.core_infra.organization.repository.OrganizationNetworkHelper;
import com.meltelin.core_infra.organization.repository.OrganizationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrganizationModule_ProvideOrganizationRepositoryFactory implements Factory<OrganizationRepository> {
    private final OrganizationModule module;
    private final Provider<OrganizationNetworkHelper> networkHelperProvider;

    public OrganizationModule_ProvideOrganizationRepositoryFactory(OrganizationModule module, Provider<OrganizationNetworkHelper> networkHelperProvider) {
        this.module = module;
        this.networkHelperProvider = networkHelperProvider;
    }

    @Override
    public OrganizationRepository get() {
        // The network helper is obtained from its provider before each module call, so every
        // repository receives whatever helper that provider yields then.
        return provideOrganizationRepository(this.module, this.networkHelperProvider.get());
    }

    public static OrganizationModule_ProvideOrganizationRepositoryFactory create(OrganizationModule module, Provider<OrganizationNetworkHelper> networkHelperProvider) {
        return new OrganizationModule_ProvideOrganizationRepositoryFactory(module, networkHelperProvider);
    }

    public static OrganizationRepository provideOrganizationRepository(OrganizationModule instance, OrganizationNetworkHelper networkHelper) {
        // If the module method returns null, this throws a NullPointerException with the given
        // message instead of returning it.
        return Preconditions.checkNotNull(instance.provideOrganizationRepository(networkHelper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
