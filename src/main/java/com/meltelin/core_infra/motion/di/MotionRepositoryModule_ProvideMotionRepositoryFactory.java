/*
 * Supplies a MotionRepository to Dagger. get() takes a MotionNetworkHelper from its provider and
 * hands it to the module's provideMotionRepository method. The static create and
 * provideMotionRepository methods let callers build the factory, or run the provision step,
 * without an existing factory instance.
 */
package com.meltelin.core_infra.motion.di;

import com.meltelin.core_infra.motion.repository.MotionNetworkHelper;
import com.meltelin.core_infra.motion.repository.MotionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MotionRepositoryModule_ProvideMotionRepositoryFactory implements Factory<MotionRepository> {
    private final MotionRepositoryModule module;
    private final Provider<MotionNetworkHelper> motionNetworkHelperProvider;

    public MotionRepositoryModule_ProvideMotionRepositoryFactory(MotionRepositoryModule module, Provider<MotionNetworkHelper> motionNetworkHelperProvider) {
        this.module = module;
        this.motionNetworkHelperProvider = motionNetworkHelperProvider;
    }

    @Override
    public MotionRepository get() {
        // The helper is fetched from its provider on each call, before the module method runs, so
        // the repository always receives whatever that provider currently yields.
        return provideMotionRepository(this.module, this.motionNetworkHelperProvider.get());
    }

    public static MotionRepositoryModule_ProvideMotionRepositoryFactory create(MotionRepositoryModule module, Provider<MotionNetworkHelper> motionNetworkHelperProvider) {
        return new MotionRepositoryModule_ProvideMotionRepositoryFactory(module, motionNetworkHelperProvider);
    }

    public static MotionRepository provideMotionRepository(MotionRepositoryModule instance, MotionNetworkHelper motionNetworkHelper) {
        // If the module method returns null, this throws a NullPointerException with the given
        // message instead of returning the null.
        return Preconditions.checkNotNull(instance.provideMotionRepository(motionNetworkHelper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
