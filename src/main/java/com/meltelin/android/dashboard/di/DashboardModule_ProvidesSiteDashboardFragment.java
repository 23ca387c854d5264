/*
 * Registers SiteDashboardFragment with dagger-android. It declares a fragment-scoped subcomponent
 * and places that subcomponent's factory in the injector map keyed by fragment class. Injecting a
 * SiteDashboardFragment looks up this factory by class and uses the subcomponent it builds to fill
 * the fragment's members.
 */
package com.meltelin.android.dashboard.di;

import com.meltelin.android.dashboard.view.SiteDashboardFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DashboardModule_ProvidesSiteDashboardFragment.SiteDashboardFragmentSubcomponent.class)
public abstract class DashboardModule_ProvidesSiteDashboardFragment {
  /**
   * The private constructor prevents instantiation; Dagger only reads the abstract bindings.
   */
  private DashboardModule_ProvidesSiteDashboardFragment() {}

  /**
   * The SiteDashboardFragment.class key must appear once per graph, or Dagger reports a duplicate
   * binding.
   */
  @Binds
  @IntoMap
  @ClassKey(SiteDashboardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SiteDashboardFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface SiteDashboardFragmentSubcomponent extends AndroidInjector<SiteDashboardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SiteDashboardFragment> {}
  }
}
