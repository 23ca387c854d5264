/*
 * Registers four activity types with Dagger Android. Each abstract method makes Dagger generate a
 * subcomponent and injector for that activity. Its @PerActivity annotation scopes that
 * subcomponent, so scoped bindings are created once per activity instance.
 */
package com.meltelin.android.di.modules

import com.meltelin.android.MeltelinActivity
import com.meltelin.android.activities.SamlRedirectActivity
import com.meltelin.android.di.annotations.PerActivity
import com.meltelin.android.login.AuthActivity
import com.meltelin.android.security.LockScreenActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Module of activities.
 * This is the place to put all of your activities.
 */

@Module
interface ActivityModule {

    /**
     * Only the return type matters; nothing calls this method.
     */
    @PerActivity
    @ContributesAndroidInjector
    fun providesAuthActivity(): AuthActivity

    @PerActivity
    @ContributesAndroidInjector
    fun providesSamlRedirectActivity(): SamlRedirectActivity

    @PerActivity
    @ContributesAndroidInjector
    fun providesLockScreenActivity(): LockScreenActivity

    @PerActivity
    @ContributesAndroidInjector
    fun providesMeltelinActivity(): MeltelinActivity
}
