/*
 * Supplies a PeopleRepository to Dagger. get() takes a PeopleNetworkHelper from its provider and
 * passes it to the module's providePeopleRepository method. The static create and
 * providePeopleRepository methods allow building the factory, or running provision, without an
 * existing factory instance.
 */
package com.meltelin.core_infra.people.di;

import com.meltelin.core_infra.people.repository.PeopleNetworkHelper;
import com.meltelin.core_infra.people.repository.PeopleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PeopleRepositoryModule_ProvidePeopleRepositoryFactory implements Factory<PeopleRepository> {
    private final PeopleRepositoryModule module;
    private final Provider<PeopleNetworkHelper> networkHelperProvider;

    public PeopleRepositoryModule_ProvidePeopleRepositoryFactory(PeopleRepositoryModule module, Provider<PeopleNetworkHelper> networkHelperProvider) {
        this.module = module;
        this.networkHelperProvider = networkHelperProvider;
    }

    @Override
    public PeopleRepository get() {
        // The helper provider is queried on each call, before the module method, so each
        // repository gets the helper that provider currently yields.
        return providePeopleRepository(this.module, this.networkHelperProvider.get());
    }

    public static PeopleRepositoryModule_ProvidePeopleRepositoryFactory create(PeopleRepositoryModule module, Provider<PeopleNetworkHelper> networkHelperProvider) {
        return new PeopleRepositoryModule_ProvidePeopleRepositoryFactory(module, networkHelperProvider);
    }

    public static PeopleRepository providePeopleRepository(PeopleRepositoryModule instance, PeopleNetworkHelper networkHelper) {
        // A null return from the module method fails here with a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(instance.providePeopleRepository(networkHelper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
