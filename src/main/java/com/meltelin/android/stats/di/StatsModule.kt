/*
 * Dagger module that includes StatsRepositoryModule and adds CameraStatsViewModel to a multibound
 * ViewModel map keyed by ViewModelKey.
 */
package com.meltelin.android.stats.di

import androidx.lifecycle.ViewModel

import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.stats.viewmodel.CameraStatsViewModel
import com.meltelin.core_infra.stats.repository.StatsRepositoryModule

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [StatsRepositoryModule::class])
interface StatsModule {

    /**
     * Binds the injected instance as a ViewModel, stored under its own class key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CameraStatsViewModel::class)
    fun bindCameraStatsViewModel(viewModel: CameraStatsViewModel): ViewModel
}
