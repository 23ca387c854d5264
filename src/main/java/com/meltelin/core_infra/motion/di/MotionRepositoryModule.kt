/*
 * Dagger module for motion data. A single network helper per component feeds its api into a single
 * repository, while a new request manager is created for every injection from the Context's
 * resources.
 */
package com.meltelin.core_infra.motion.di

import android.content.Context
import com.meltelin.core_infra.motion.repository.MotionNetworkHelper
import com.meltelin.core_infra.motion.repository.MotionRepository
import com.meltelin.core_infra.motion.repository.MotionRequestManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MotionRepositoryModule {
    @Singleton
    @Provides
    fun provideMotionNetworkHelper(): MotionNetworkHelper = MotionNetworkHelper()

    @Singleton
    @Provides
    fun provideMotionRepository(motionNetworkHelper: MotionNetworkHelper): MotionRepository =
        MotionRepository(motionNetworkHelper.api)

    @Provides
    fun provideMotionRequestManager(context: Context): MotionRequestManager =
        MotionRequestManager(context.resources)
}
