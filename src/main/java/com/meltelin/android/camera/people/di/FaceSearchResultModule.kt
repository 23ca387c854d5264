/*
 * Registers the single-camera and multi-camera face search view models in Dagger's ViewModel map,
 * keyed by their classes. It also generates injectors for the two fragments, so each one gets its
 * own @PerFragment-scoped subcomponent.
 */
package com.meltelin.android.camera.people.di

import androidx.lifecycle.ViewModel

import com.meltelin.android.camera.people.view.FaceSearchResultsFragment
import com.meltelin.android.camera.people.view.ProfileFragment
import com.meltelin.android.camera.people.viewmodel.MultiCameraFaceSearchViewModel
import com.meltelin.android.camera.people.viewmodel.SingleCameraFaceSearchViewModel
import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * This module is used for injecting the FaceSearchResultsFragment and the ProfileFragment.
 */
@Module
interface FaceSearchResultModule {

    @Binds
    @IntoMap
    @ViewModelKey(SingleCameraFaceSearchViewModel::class)
    fun bindSingleCameraSearchViewModel(viewModel: SingleCameraFaceSearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MultiCameraFaceSearchViewModel::class)
    fun bindMultiCameraFaceSearchViewModel(viewModel: MultiCameraFaceSearchViewModel): ViewModel

    @PerFragment
    @ContributesAndroidInjector
    fun providesFaceSearchResultsFragment(): FaceSearchResultsFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesProfileFragment(): ProfileFragment

}
