/*
 * Dagger module that hands its Singleton-scoped component one StreamQualityManager, built with no
 * arguments.
 */
package com.meltelin.android.settings.di

import com.meltelin.android.settings.helper.StreamQualityManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class SettingsModule {

  @Singleton
  @Provides
  fun providesStreamQualityManager(): StreamQualityManager {
    return StreamQualityManager()
  }

}
