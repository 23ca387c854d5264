/*
 * Registers the login, account-creation and two-factor fragments with Dagger's Android injection.
 * For each of the fourteen abstract methods, @ContributesAndroidInjector makes Dagger generate a
 * subcomponent that injects the returned fragment type. The method is never called: Dagger reads
 * only its return type and annotations. Each generated subcomponent is a child of whatever
 * component installs this module, so it inherits that component's bindings, including those from
 * the included repository module.
 */
package com.meltelin.android.login.di

import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.login.view.CreateAccountFragment
import com.meltelin.android.login.view.CreateEmailFragment
import com.meltelin.android.login.view.CreateOrgFragment
import com.meltelin.android.login.view.CreateShortNameFragment
import com.meltelin.android.login.view.LoginEmailFragment
import com.meltelin.android.login.view.LoginPasswordFragment
import com.meltelin.android.login.view.LoginShortNameFragment
import com.meltelin.android.login.view.LoginTwoFactorFragment
import com.meltelin.android.login.view.Setup2FAAuthAppFragment
import com.meltelin.android.login.view.Setup2FACompleteFragment
import com.meltelin.android.login.view.Setup2FAMethodFragment
import com.meltelin.android.login.view.Setup2FASmsFragment
import com.meltelin.android.login.view.Verify2FAAuthAppFragment
import com.meltelin.android.login.view.Verify2FASmsFragment
import com.meltelin.core_infra.login.di.LoginRepositoryModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Including the repository module gives any component that installs this module those bindings
 * too, so the fragments below can have them injected.
 */
@Module(includes = [LoginRepositoryModule::class])
internal interface LoginModule {
    @PerFragment
    @ContributesAndroidInjector
    fun providesCreateAccountFragment(): CreateAccountFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesCreateEmailFragment(): CreateEmailFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesCreateOrgFragment(): CreateOrgFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesCreateShortNameFragment(): CreateShortNameFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesLoginEmailFragment(): LoginEmailFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesLoginPasswordFragment(): LoginPasswordFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesLoginShortNameFragment(): LoginShortNameFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesLoginTwoFactorFragment(): LoginTwoFactorFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSetup2FAAuthAppFragment(): Setup2FAAuthAppFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSetup2FACompleteFragment(): Setup2FACompleteFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSetup2FAMethodFragment(): Setup2FAMethodFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSetup2FASmsFragment(): Setup2FASmsFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesVerify2FAAuthAppFragment(): Verify2FAAuthAppFragment

    /**
     * A fragment left out of this list cannot be injected: dagger.android fails at runtime because
     * no injector factory is bound for its class.
     */
    @PerFragment
    @ContributesAndroidInjector
    fun providesVerify2FASmsFragment(): Verify2FASmsFragment

}
