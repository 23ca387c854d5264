/*
 * Dagger module that adds the two vehicle view models to the ViewModel map keyed by their class
 * and generates Android injectors for the search and vehicle fragments, each scoped PerFragment.
 * The bindings of VehicleRepositoryModule come with it wherever this module is installed.
 */
package com.meltelin.android.camera.vehicle.di

import androidx.lifecycle.ViewModel
import com.meltelin.android.camera.vehicle.view.SearchVehicleFragment
import com.meltelin.android.camera.vehicle.view.VehicleFragment
import com.meltelin.android.camera.vehicle.viewmodel.CrossCameraVehicleViewModel
import com.meltelin.android.camera.vehicle.viewmodel.VehicleViewModel
import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.core_infra.vehicle.di.VehicleRepositoryModule
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * Including the repository module here makes its bindings available to the view models bound
 * below.
 */
@Module(
    includes = [
      VehicleRepositoryModule::class
    ]
)
interface VehicleModule {
  /** Provide CrossCameraVehicleViewModel binding */
  @Binds
  @IntoMap
  @ViewModelKey(CrossCameraVehicleViewModel::class)
  fun bindCrossCameraVehicleViewModel(viewModel: CrossCameraVehicleViewModel): ViewModel

  /** Provide VehicleViewModel binding */
  @Binds
  @IntoMap
  @ViewModelKey(VehicleViewModel::class)
  fun bindVehicleViewModel(viewModel: VehicleViewModel): ViewModel

  /** Provides SearchVehicleFragment */
  @PerFragment
  @ContributesAndroidInjector
  fun providesSearchVehicleFragment(): SearchVehicleFragment

  /** Provides VehicleFragment */
  @PerFragment
  @ContributesAndroidInjector
  fun providesVehicleFragment(): VehicleFragment
}
