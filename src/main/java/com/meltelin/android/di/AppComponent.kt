/*
 * Declares the singleton root Dagger component that injects MeltelinApp from AppModule and Android
 * support injection. The Builder must receive the Application before build() is called.
 */
package com.meltelin.android.di

import android.app.Application

import com.meltelin.android.MeltelinApp
import com.meltelin.android.di.modules.AppModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        AppModule::class
    ]
)
/**
 * Injects MeltelinApp.
 */
interface AppComponent : AndroidInjector<MeltelinApp> {

    @Component.Builder
    interface Builder {

        /**
         * Binds the instance so that modules can take Application as a dependency.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

}
