/*
 * Dagger module that adds MotionViewModel to the multibound ViewModel map and generates an
 * injector for MotionSearchFragment. It includes MotionRepositoryModule, which supplies the
 * repository bindings.
 */
package com.meltelin.android.motionsearch.di

import androidx.lifecycle.ViewModel

import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.motionsearch.MotionSearchFragment
import com.meltelin.android.motionsearch.viewmodel.MotionViewModel
import com.meltelin.core_infra.motion.di.MotionRepositoryModule

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module(includes = [MotionRepositoryModule::class])
interface MotionModule {

    /**
     * The map entry's key is MotionViewModel's class, given through ViewModelKey.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MotionViewModel::class)
    fun bindMotionViewModel(viewModel: MotionViewModel): ViewModel

    /**
     * Dagger generates a PerFragment-scoped subcomponent that injects MotionSearchFragment.
     */
    @PerFragment
    @ContributesAndroidInjector
    fun providesMotionSearchFragment(): MotionSearchFragment
}
