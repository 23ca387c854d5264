/*
 * Root Dagger module. Its includes list pulls every listed feature, activity, fragment and service
 * module into whatever component installs it, and its own methods supply app-wide objects. One
 * private SharedPreferences file is built from the Application-bound Context and handed to each
 * preferences wrapper, so they all share one store. The nested Bindings interface exists because
 * @Binds methods must be abstract, and this concrete class cannot hold them.
 */
package com.meltelin.android.di.modules

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.meltelin.android.camera.people.di.CrossCameraModule
import com.meltelin.android.camera.people.di.FaceSearchResultModule
import com.meltelin.android.camera.people.di.PeopleHistoryModule
import com.meltelin.android.camera.vehicle.di.VehicleModule
import com.meltelin.android.contacts.di.ContactsModule
import com.meltelin.android.dashboard.di.DashboardModule
import com.meltelin.android.events.notifications.di.NotificationsModule
import com.meltelin.android.faces.di.FacesModule
import com.meltelin.android.ftue.di.FtueModule
import com.meltelin.android.identity.di.IdentityModule
import com.meltelin.android.install.di.InstallModule
import com.meltelin.android.login.di.LoginModule
import com.meltelin.android.motionsearch.di.MotionModule
import com.meltelin.android.search.di.SearchModule
import com.meltelin.android.search.preference.SearchResultPreferences
import com.meltelin.android.sensor.di.SensorModule
import com.meltelin.android.sensor.perferences.SensorPreferences
import com.meltelin.android.settings.cvfeature.di.CameraCVFeatureModule
import com.meltelin.android.settings.di.SettingsModule
import com.meltelin.android.sites.di.SitesModule
import com.meltelin.android.sites.filter.SitesPreferences
import com.meltelin.android.skyline.di.SkylineModule
import com.meltelin.android.skyline.viewpager.preferences.SkylinePreferences
import com.meltelin.android.stats.di.StatsModule
import com.meltelin.android.util.SystemServiceProvider
import com.meltelin.android.util.feature.di.FeatureFlagsModule
import com.meltelin.cameras.di.modules.CamerasModule
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.core_infra.admin.di.AdminRepositoryModule
import com.meltelin.core_infra.appinit.di.AppInitModule
import com.meltelin.core_infra.crosscamera.di.CrossCameraRepositoryModule
import com.meltelin.core_infra.settings.camera.di.CameraSettingsRepositoryModule
import com.meltelin.core_infra.user.di.UserModule

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The contents of this class could be transitioned to an abstract class if desired.
 */
@Module(
  includes = [
    CrossCameraRepositoryModule::class,
    ViewModelModule::class,
    AppModule.Bindings::class,
    ActivityModule::class,
    FragmentModule::class,
    ServiceModule::class,
    CamerasModule::class,
    NotificationsModule::class,
    VehicleModule::class,
    CrossCameraModule::class,
    FaceSearchResultModule::class,
    PeopleHistoryModule::class,
    MotionModule::class,
    AdminRepositoryModule::class,
    FtueModule::class,
    AppInitModule::class,
    UserModule::class,
    SkylineModule::class,
    IdentityModule::class,
    SettingsModule::class,
    FeatureFlagsModule::class,
    FacesModule::class,
    SearchModule::class,
    StatsModule::class,
    DashboardModule::class,
    CameraCVFeatureModule::class,
    InstallModule::class,
    SensorModule::class,
    ContactsModule::class,
    LoginModule::class,
    SitesModule::class,
    CameraSettingsRepositoryModule::class
  ]
)
/**
 * Concrete with a no-argument constructor, so Dagger can instantiate it itself.
 */
class AppModule {

  @Provides
  fun provideCameraRepository(): CameraHelper {
    // CameraHelper is used as a value here, so it is a Kotlin object. Every injection gets that
    // one instance even without @Singleton.
    return CameraHelper
  }

  /**
   * As an unqualified SharedPreferences binding, this is what every unqualified SharedPreferences
   * request in the graph receives. Adding another unqualified provider would fail as a duplicate
   * binding.
   */
  @Provides
  @Singleton
  fun provideUserPreferences(context: Context): SharedPreferences =
    context.applicationContext.getSharedPreferences(
      "user_prefs", Context.MODE_PRIVATE
    )

  /**
   * Each wrapper below receives the same singleton SharedPreferences, so their keys share one
   * file.
   */
  @Provides
  @Singleton
  fun provideSitesPreferences(
    userPreferences: SharedPreferences
  ): SitesPreferences = SitesPreferences(userPreferences)

  @Provides
  @Singleton
  fun provideSkylinePreferences(
    userPreferences: SharedPreferences,
    context: Context
  ): SkylinePreferences = SkylinePreferences(userPreferences, context)

  @Provides
  @Singleton
  fun provideSearchResultPreferences(
    userPreferences: SharedPreferences,
    context: Context
  ): SearchResultPreferences = SearchResultPreferences(userPreferences, context)

  @Provides
  @Singleton
  fun provideSensorPreferences(
    userPreferences: SharedPreferences,
    context: Context
  ): SensorPreferences = SensorPreferences(userPreferences, context)

  /**
   * The return type is inferred from the constructor call, so the binding's type is
   * SystemServiceProvider.
   */
  @Provides
  @Singleton
  fun provideSystemServiceProvider(context: Context) = SystemServiceProvider(context)

  /**
   *  This is a way to give access to the [Application] instance anywhere where a
   *  [Context] instance required.
   */
  @Module
  interface Bindings {
    // Aliases the Application as Context. The Application itself must be bound elsewhere in the
    // graph, or this binding fails to resolve.
    @Binds
    fun context(app: Application): Context
  }
}
