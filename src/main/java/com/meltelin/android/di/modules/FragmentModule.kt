/*
 * Registers eleven fragment types with Dagger Android, each getting a generated subcomponent and
 * injector scoped by @PerFragment. Because AppModule includes this module, these subcomponents are
 * children of the component that installs AppModule, not of an activity subcomponent. As a result,
 * @PerActivity bindings cannot be reached from them.
 */
package com.meltelin.android.di.modules

import com.meltelin.android.archive.view.FavoriteCamerasFragment
import com.meltelin.android.camera.sites.SitesPreviewFragment
import com.meltelin.android.developer.FeatureFlagsFragment
import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.floorplans.view.FloorPlanFragment
import com.meltelin.android.search.view.OrgSearchFragment
import com.meltelin.android.security.SecuritySettingsFragment
import com.meltelin.android.settings.view.CameraDetailsFragment
import com.meltelin.android.sites.SitesFragment
import com.meltelin.android.sites.filter.CameraFilterFragment
import com.meltelin.android.siteselector.view.SiteSelectorFragment
import com.meltelin.android.skyline.SkylineFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Module of fragments.
 * This is the place to put all of your fragments.
 */

@Module
interface FragmentModule {

    @PerFragment
    @ContributesAndroidInjector
    fun providesFavoriteCamerasFragment(): FavoriteCamerasFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSitesFragment(): SitesFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesCameraFilterFragment(): CameraFilterFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSitesPreviewFragment(): SitesPreviewFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesFloorPlanFragment(): FloorPlanFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSkylineFragment(): SkylineFragment

    /**
     * A new fragment needs a method like this here, and the fragment must still request injection
     * itself for its fields to be filled.
     */
    @PerFragment
    @ContributesAndroidInjector
    fun providesCameraDetailsFragment(): CameraDetailsFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSecuritySettingsFragment(): SecuritySettingsFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesFeatureFlagsFragment(): FeatureFlagsFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesSiteSelectorFragment(): SiteSelectorFragment

    /**
     * Dagger ignores the method name; the return type alone selects the fragment.
     */
    @PerFragment
    @ContributesAndroidInjector
    fun providesOrgSearchFragment(): OrgSearchFragment
}
