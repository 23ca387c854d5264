/*
 * Supplies a PeopleRequestManager to Dagger. get() takes an Android Context from the injected
 * provider and passes it to the module's providePeopleRequestManager method, which builds the
 * manager.
 */
package com.meltelin.core_infra.people.di;

import android.content.Context;

import com.meltelin.core_infra.people.repository.PeopleRequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PeopleRepositoryModule_ProvidePeopleRequestManagerFactory implements Factory<PeopleRequestManager> {
    private final PeopleRepositoryModule module;
    private final Provider<Context> contextProvider;

    public PeopleRepositoryModule_ProvidePeopleRequestManagerFactory(PeopleRepositoryModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PeopleRequestManager get() {
        // The Context is requested from its provider on every get(), so each manager receives
        // whichever Context is returned at that time.
        return providePeopleRequestManager(this.module, this.contextProvider.get());
    }

    public static PeopleRepositoryModule_ProvidePeopleRequestManagerFactory create(PeopleRepositoryModule module, Provider<Context> contextProvider) {
        return new PeopleRepositoryModule_ProvidePeopleRequestManagerFactory(module, contextProvider);
    }

    public static PeopleRequestManager providePeopleRequestManager(PeopleRepositoryModule instance, Context context) {
        // If the module method returns null, this throws a NullPointerException with the given
        // message instead of handing null to callers.
        return Preconditions.checkNotNull(instance.providePeopleRequestManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
