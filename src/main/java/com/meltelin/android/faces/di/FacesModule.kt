/*
 * Dagger module that pulls in the faces repository bindings and generates an injector subcomponent
 * for FaceSearchFragment, scoped per fragment. It also adds FacesTimelineViewModel to the
 * multibound ViewModel map, keyed by its own class.
 */
package com.meltelin.android.faces.di

import androidx.lifecycle.ViewModel
import com.meltelin.android.camera.people.view.FaceSearchFragment
import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.faces.viewmodel.FacesTimelineViewModel
import com.meltelin.core_infra.faces.repository.FacesRepositoryModule
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module(includes = [FacesRepositoryModule::class])
interface FacesModule {
    @PerFragment
    @ContributesAndroidInjector
    fun providesFaceSearchFragment(): FaceSearchFragment

    @Binds
    @IntoMap
    @ViewModelKey(FacesTimelineViewModel::class)
    fun bindFacesTimelineViewModel(viewModel: FacesTimelineViewModel): ViewModel
}
