/*
 * Dagger module that puts SearchHistoryViewModel and SavedSearchViewModel into the ViewModel
 * multibinding map, each keyed by its own class. It includes SearchRepositoryModule, so that
 * module's bindings come with this one.
 */
package com.meltelin.android.search.di

import androidx.lifecycle.ViewModel
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.search.viewmodel.SavedSearchViewModel
import com.meltelin.android.search.viewmodel.SearchHistoryViewModel
import com.meltelin.core_infra.search.di.SearchRepositoryModule
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [SearchRepositoryModule::class])
interface SearchModule {

    @Binds
    @IntoMap
    @ViewModelKey(SearchHistoryViewModel::class)
    fun bindSearchHistoryViewModel(vm: SearchHistoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SavedSearchViewModel::class)
    fun bindSavedSearchViewModel(vm: SavedSearchViewModel): ViewModel
}
