/*
 * Generates Dagger injectors for the first-run screens and registers three view models in the
 * ViewModel map, keyed by their class. It includes OrganizationModule so its bindings are visible
 * to these injectors. Each fragment gets its own @PerFragment subcomponent, so objects with that
 * scope are shared only within one fragment instance.
 */
package com.meltelin.android.ftue.di

import androidx.lifecycle.ViewModel
import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.ftue.view.FtueCreateOrgFragment
import com.meltelin.android.ftue.view.FtueEmptyFragment
import com.meltelin.android.ftue.view.FtueLoadingDialogFragment
import com.meltelin.android.ftue.view.FtueLoadingFragment
import com.meltelin.android.ftue.view.FtueWelcomeFragment
import com.meltelin.android.ftue.viewmodel.AppInitViewModel
import com.meltelin.android.ftue.viewmodel.FtueLoadingViewModel
import com.meltelin.android.ftue.viewmodel.OrganizationViewModel
import com.meltelin.core_infra.organization.di.OrganizationModule
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module(includes = [OrganizationModule::class])
interface FtueModule {

    @PerFragment
    @ContributesAndroidInjector
    fun providesFtueWelcomeFragment(): FtueWelcomeFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesFtueLoadingFragment(): FtueLoadingFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesFtueLoadingDialogFragment(): FtueLoadingDialogFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesFtueCreateOrgFragment(): FtueCreateOrgFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesFtueEmptyFragment(): FtueEmptyFragment

    @Binds
    @ViewModelKey(OrganizationViewModel::class)
    @IntoMap
    fun bindOrganizationViewModel(viewModel: OrganizationViewModel): ViewModel

    @Binds
    @ViewModelKey(AppInitViewModel::class)
    @IntoMap
    fun bindAppInitViewModel(viewModel: AppInitViewModel): ViewModel

    @Binds
    @ViewModelKey(FtueLoadingViewModel::class)
    @IntoMap
    fun bindFtueLoadingViewModel(viewModel: FtueLoadingViewModel): ViewModel
}
