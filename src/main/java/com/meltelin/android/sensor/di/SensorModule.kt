/*
 * Wires the sensor screens into Dagger: it pulls in the repository bindings from
 * SensorRepositoryModule, generates an injector subcomponent for each of five sensor fragments,
 * and adds four sensor ViewModels to a ViewModel map multibinding. Each map entry is keyed by the
 * class named in @ViewModelKey. Code that injects that map can then build a ViewModel by class
 * without knowing its constructor.
 */
package com.meltelin.android.sensor.di

import androidx.lifecycle.ViewModel

import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.sensor.alert.view.SensorAlertFragment
import com.meltelin.android.sensor.alert.view.SensorAlertSettingsFragment
import com.meltelin.android.sensor.view.ScalePickerFragment
import com.meltelin.android.sensor.view.SensorDetailsFragment
import com.meltelin.android.sensor.view.SensorSettingsFragment
import com.meltelin.android.sensor.viewmodel.SensorAlertEventsViewModel
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.android.sensor.viewmodel.SensorSettingsViewModel
import com.meltelin.core_infra.sensors.di.SensorRepositoryModule

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * The included module's bindings become visible to every fragment subcomponent generated below.
 */
@Module(includes = [SensorRepositoryModule::class])
interface SensorModule {
    @PerFragment
    @ContributesAndroidInjector
    fun providesSensorDetailsFragment(): SensorDetailsFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSensorSettingsFragment(): SensorSettingsFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesScalePickerFragment(): ScalePickerFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSensorAlertFragment(): SensorAlertFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSensorAlertSettingsFragment(): SensorAlertSettingsFragment

    /**
     * Each ViewModel bound here needs an injectable constructor. Two entries with the same key
     * make Dagger fail at compile time.
     */
    @ViewModelKey(SensorSettingsViewModel::class)
    @IntoMap
    @Binds
    fun bindSensorSettingsViewModel(viewModel: SensorSettingsViewModel): ViewModel

    @ViewModelKey(SensorGraphViewModel::class)
    @IntoMap
    @Binds
    fun bindSensorGraphViewModel(viewModel: SensorGraphViewModel): ViewModel

    @ViewModelKey(SensorAlertsViewModel::class)
    @IntoMap
    @Binds
    fun bindSensorAlertsViewModel(viewModel: SensorAlertsViewModel): ViewModel

    @ViewModelKey(SensorAlertEventsViewModel::class)
    @IntoMap
    @Binds
    fun bindSensorAlertEventsViewModel(viewModel: SensorAlertEventsViewModel): ViewModel
}
