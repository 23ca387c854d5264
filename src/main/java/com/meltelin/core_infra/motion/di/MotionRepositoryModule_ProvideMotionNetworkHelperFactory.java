/*
 * Supplies a MotionNetworkHelper to Dagger by calling provideMotionNetworkHelper on the
 * MotionRepositoryModule stored at construction. It has no other dependencies, and every get()
 * calls the module method again.
 */
package com.meltelin.core_infra.motion.di;

import com.meltelin.core_infra.motion.repository.MotionNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MotionRepositoryModule_ProvideMotionNetworkHelperFactory implements Factory<MotionNetworkHelper> {
    private final MotionRepositoryModule module;

    public MotionRepositoryModule_ProvideMotionNetworkHelperFactory(MotionRepositoryModule module) {
        this.module = module;
    }

    @Override
    public MotionNetworkHelper get() {
        return provideMotionNetworkHelper(this.module);
    }

    public static MotionRepositoryModule_ProvideMotionNetworkHelperFactory create(MotionRepositoryModule module) {
        return new MotionRepositoryModule_ProvideMotionNetworkHelperFactory(module);
    }

    public static MotionNetworkHelper provideMotionNetworkHelper(MotionRepositoryModule instance) {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null, so a null helper never reaches the graph.
        return Preconditions.checkNotNull(instance.provideMotionNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
