/*
 * Includes the CV feature repository module and adds CameraCVFeatureViewModel to the multibound
 * ViewModel map, keyed by its class, so a map-based factory can create it.
 */
package com.meltelin.android.settings.cvfeature.di

import androidx.lifecycle.ViewModel
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.settings.cvfeature.viewmodel.CameraCVFeatureViewModel
import com.meltelin.core_infra.settings.cvfeature.di.CameraCVFeatureRepositoryModule
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [CameraCVFeatureRepositoryModule::class])
interface CameraCVFeatureModule {
    @Binds
    @IntoMap
    @ViewModelKey(CameraCVFeatureViewModel::class)
    fun bindCameraCVFeatureViewModel(viewModel: CameraCVFeatureViewModel): ViewModel
}
