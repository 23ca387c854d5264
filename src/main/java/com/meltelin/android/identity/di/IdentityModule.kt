/*
 * Registers the identity feature's view models with Dagger and sets up injection for two search
 * fragments. Each @Binds @IntoMap method adds its view model to a multibound map of ViewModel,
 * keyed by the class named in @ViewModelKey, for a factory elsewhere to look up. The two
 * @ContributesAndroidInjector methods make Dagger generate a subcomponent for each fragment,
 * scoped @PerFragment.
 */
package com.meltelin.android.identity.di

import androidx.lifecycle.ViewModel

import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.identity.viewmodel.IdentityInMemoryDBViewModel
import com.meltelin.android.identity.viewmodel.IdentityListViewModel
import com.meltelin.android.identity.viewmodel.MultiIdentityHyperZoomViewModel
import com.meltelin.android.identity.viewmodel.ProfileViewModel
import com.meltelin.android.identity.viewmodel.SearchByPhotoViewModel
import com.meltelin.android.identity.viewmodel.SingleIdentityHyperZoomViewModel
import com.meltelin.android.search.view.FindPeopleFragment
import com.meltelin.android.search.view.SearchByPhotoFragment
import com.meltelin.core_infra.identity.repository.IdentityRepositoryModule

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * Including IdentityRepositoryModule brings its repository bindings into any component that
 * installs this module, so classes in this graph that need them can be built.
 */
@Module(includes = [IdentityRepositoryModule::class])
interface IdentityModule {
  @Binds
  @IntoMap
  @ViewModelKey(IdentityListViewModel::class)
  fun bindIdentityListViewModel(viewModel: IdentityListViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(SearchByPhotoViewModel::class)
  fun bindSearchByPhotoViewModel(viewModel: SearchByPhotoViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(ProfileViewModel::class)
  fun bindProfileViewModel(viewModel: ProfileViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(MultiIdentityHyperZoomViewModel::class)
  fun bindMultiIdentityHyperZoomViewModel(viewModel: MultiIdentityHyperZoomViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(SingleIdentityHyperZoomViewModel::class)
  fun bindSingleIdentityHyperZoomViewModel(viewModel: SingleIdentityHyperZoomViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(IdentityInMemoryDBViewModel::class)
  fun bindIdentityInMemoryDBViewModel(viewModel: IdentityInMemoryDBViewModel): ViewModel

  @PerFragment
  @ContributesAndroidInjector
  fun providesFindPeopleFragment(): FindPeopleFragment

  @PerFragment
  @ContributesAndroidInjector
  fun providesSearchByPhotoFragment(): SearchByPhotoFragment
}
