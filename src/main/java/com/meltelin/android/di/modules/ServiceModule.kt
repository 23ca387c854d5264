package com.meltelin.android.di.modules

import com.meltelin.android.di.annotations.PerService
import com.meltelin.android.notification.fcm.VFirebaseMessagingService

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Module of background services.
 * This is the place to put all of your background services.
 */

@Module
interface ServiceModule {

    @PerService
    @ContributesAndroidInjector
    fun providesVFirebaseMessagingService(): VFirebaseMessagingService
}
