/*
 * Adds PeopleHistoryViewModel to Dagger's ViewModel map under its class and generates @PerFragment
 * injectors for the two history fragments. Including PeopleRepositoryModule brings its bindings
 * into the same graph, so the view model's dependencies can be resolved from there.
 */
package com.meltelin.android.camera.people.di

import androidx.lifecycle.ViewModel

import com.meltelin.android.camera.people.view.PeopleHistoryFragment
import com.meltelin.android.camera.people.view.SearchPeopleHistoryFragment
import com.meltelin.android.camera.people.viewmodel.PeopleHistoryViewModel
import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.core_infra.people.di.PeopleRepositoryModule

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * This module is used for injecting the PeopleHistoryFragment and the SearchPeopleHistoryFragment.
 */
@Module(includes = [PeopleRepositoryModule::class])
interface PeopleHistoryModule {
    /**
     * The view model is bound into the map rather than provided directly, so lookups go by class
     * key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PeopleHistoryViewModel::class)
    fun bindPeopleHistoryViewModel(viewModel: PeopleHistoryViewModel): ViewModel

    @PerFragment
    @ContributesAndroidInjector
    fun providesPeopleHistoryFragment(): PeopleHistoryFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSearchPeopleHistoryFragment(): SearchPeopleHistoryFragment

}
