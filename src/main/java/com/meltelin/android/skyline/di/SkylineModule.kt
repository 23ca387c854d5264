/*
 * Registers UserViewModel in Dagger's ViewModel multibinding map under its class key, so a
 * map-based factory can build it with injected dependencies.
 */
package com.meltelin.android.skyline.di

import androidx.lifecycle.ViewModel
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.skyline.viewmodel.UserViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface SkylineModule {

    @Binds
    @IntoMap
    @ViewModelKey(UserViewModel::class)
    fun bindUserViewModel(viewModel: UserViewModel): ViewModel ;
}
