package com.meltelin.android.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltelin.android.di.ViewModelFactory
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel
import com.meltelin.android.siteselector.viewmodel.SiteSelectorViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * This module is used for registering ViewModels for dependency injection.
 */
@Module
interface ViewModelModule {

    /**
     * Any request for ViewModelProvider.Factory receives ViewModelFactory.
     */
    @Binds
    fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    // BEGIN Sites View Model Bindings
    @Binds
    @IntoMap
    @ViewModelKey(SiteSelectorViewModel::class)
    fun bindSiteSelectorViewModel(viewModel: SiteSelectorViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AppInitRefresherViewModel::class)
    fun bindAppInitRefresherViewModel(viewModel: AppInitRefresherViewModel): ViewModel
    // END Sites View Model Bindings
}
