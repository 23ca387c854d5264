/*
 * Supplies a MotionRequestManager to Dagger. get() takes an Android Context from the injected
 * provider and passes it to the module's provideMotionRequestManager method, which builds the
 * manager.
 */
package com.meltelin.core_infra.motion.di;

import android.content.Context;

import com.meltelin.core_infra.motion.repository.MotionRequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MotionRepositoryModule_ProvideMotionRequestManagerFactory implements Factory<MotionRequestManager> {
    private final MotionRepositoryModule module;
    private final Provider<Context> contextProvider;

    public MotionRepositoryModule_ProvideMotionRequestManagerFactory(MotionRepositoryModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public MotionRequestManager get() {
        // The Context is requested anew on each get(), so each manager receives whichever Context
        // the provider returns at that moment.
        return provideMotionRequestManager(this.module, this.contextProvider.get());
    }

    public static MotionRepositoryModule_ProvideMotionRequestManagerFactory create(MotionRepositoryModule module, Provider<Context> contextProvider) {
        return new MotionRepositoryModule_ProvideMotionRequestManagerFactory(module, contextProvider);
    }

    public static MotionRequestManager provideMotionRequestManager(MotionRepositoryModule instance, Context context) {
        // A null return from the module method fails here with a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(instance.provideMotionRequestManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
