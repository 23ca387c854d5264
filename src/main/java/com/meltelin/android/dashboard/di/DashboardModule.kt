package com.meltelin.android.dashboard.di

import androidx.lifecycle.ViewModel

import com.meltelin.android.dashboard.view.OfflineStatsFragment
import com.meltelin.android.dashboard.view.OrgDashboardFragment
import com.meltelin.android.dashboard.view.SiteDashboardFragment
import com.meltelin.android.dashboard.viewmodel.DashboardEventsViewModel
import com.meltelin.android.dashboard.viewmodel.DashboardPeopleViewModel
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel
import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * This Dagger module is responsible for providing dependencies related to the dashboard feature.
 *
 * It includes bindings for DashboardStatsViewModel, DashboardPeopleViewModel, and
 * DashboardEventsViewModel using the @ViewModelKey and @IntoMap annotations. These view models are
 * part of the dashboard feature.
 *
 * The module also includes bindings for OrgDashboardFragment, SiteDashboardFragment and
 * OfflineStatsFragment using the @PerFragment annotation and @ContributesAndroidInjector. These
 * fragments are part of the dashboard feature as well.
 */
@Module
interface DashboardModule {
  @ViewModelKey(DashboardStatsViewModel::class)
  @Binds
  @IntoMap
  fun bindDashboardStatsViewModel(impl: DashboardStatsViewModel): ViewModel

  @ViewModelKey(DashboardPeopleViewModel::class)
  @Binds
  @IntoMap
  fun bindDashboardPeopleViewModel(impl: DashboardPeopleViewModel): ViewModel

  @ViewModelKey(DashboardEventsViewModel::class)
  @Binds
  @IntoMap
  fun bindDashboardEventsViewModel(impl: DashboardEventsViewModel): ViewModel

  @PerFragment @ContributesAndroidInjector fun providesOrgDashboardFragment(): OrgDashboardFragment

  @PerFragment @ContributesAndroidInjector fun providesSiteDashboardFragment(): SiteDashboardFragment

  @PerFragment
  @ContributesAndroidInjector
  fun providesOfflineStatsFragment(): OfflineStatsFragment
}
