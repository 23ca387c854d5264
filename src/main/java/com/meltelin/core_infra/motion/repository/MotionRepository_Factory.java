/*
 * Builds MotionRepository objects for Dagger by calling the MotionRepository constructor directly.
 * The MotionApi argument comes from the held provider, and no module method is involved.
 */
package com.meltelin.core_infra.motion.repository;

import com.meltelin.core_infra.motion.api.MotionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MotionRepository_Factory implements Factory<MotionRepository> {
    private final Provider<MotionApi> motionApiProvider;

    public MotionRepository_Factory(Provider<MotionApi> motionApiProvider) {
        this.motionApiProvider = motionApiProvider;
    }

    @Override
    public MotionRepository get() {
        // Each get() asks the provider for a MotionApi and constructs a new repository around it.
        return newInstance(this.motionApiProvider.get());
    }

    public static MotionRepository_Factory create(Provider<MotionApi> motionApiProvider) {
        return new MotionRepository_Factory(motionApiProvider);
    }

    public static MotionRepository newInstance(MotionApi motionApi) {
        return new MotionRepository(motionApi);
    }
}
