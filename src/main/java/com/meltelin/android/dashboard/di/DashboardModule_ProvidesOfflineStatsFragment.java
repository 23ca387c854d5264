/*
 * Registers OfflineStatsFragment with dagger-android. The module declares a fragment-scoped
 * subcomponent and binds that subcomponent's factory into the injector map under the fragment's
 * class. Injecting an OfflineStatsFragment selects this factory by class, and the factory builds
 * the subcomponent that injects the fragment.
 */
package com.meltelin.android.dashboard.di;

import com.meltelin.android.dashboard.view.OfflineStatsFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DashboardModule_ProvidesOfflineStatsFragment.OfflineStatsFragmentSubcomponent.class)
public abstract class DashboardModule_ProvidesOfflineStatsFragment {
  /**
   * The private constructor keeps this declaration-only module from being instantiated.
   */
  private DashboardModule_ProvidesOfflineStatsFragment() {}

  /**
   * Keyed by OfflineStatsFragment.class. A second binding for the same key in one graph fails as a
   * duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(OfflineStatsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OfflineStatsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface OfflineStatsFragmentSubcomponent extends AndroidInjector<OfflineStatsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OfflineStatsFragment> {}
  }
}
