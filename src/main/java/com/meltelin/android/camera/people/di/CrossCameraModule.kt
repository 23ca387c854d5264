/*
 * Supplies CrossCameraPlayerViewModel to Dagger; with no scope annotation, each injection gets a
 * fresh instance.
 */
package com.meltelin.android.camera.people.di

import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel

import dagger.Module
import dagger.Provides

@Module
class CrossCameraModule {

    @Provides
    fun provideCrossCameraPlayerViewModel(): CrossCameraPlayerViewModel {
        return CrossCameraPlayerViewModel()
    }
}
