/*
 * Supplies a PeopleNetworkHelper to Dagger by calling providePeopleNetworkHelper on the
 * PeopleRepositoryModule held since construction. It has no other dependencies, and every get()
 * calls the module method again.
 */
package com.meltelin.core_infra.people.di;

import com.meltelin.core_infra.people.repository.PeopleNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PeopleRepositoryModule_ProvidePeopleNetworkHelperFactory implements Factory<PeopleNetworkHelper> {
    private final PeopleRepositoryModule module;

    public PeopleRepositoryModule_ProvidePeopleNetworkHelperFactory(PeopleRepositoryModule module) {
        this.module = module;
    }

    @Override
    public PeopleNetworkHelper get() {
        return providePeopleNetworkHelper(this.module);
    }

    public static PeopleRepositoryModule_ProvidePeopleNetworkHelperFactory create(PeopleRepositoryModule module) {
        return new PeopleRepositoryModule_ProvidePeopleNetworkHelperFactory(module);
    }

    public static PeopleNetworkHelper providePeopleNetworkHelper(PeopleRepositoryModule instance) {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null, so a null helper never enters the graph.
        return Preconditions.checkNotNull(instance.providePeopleNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
