/*
 * Registers OrgDashboardFragment with dagger-android. A fragment-scoped subcomponent is declared
 * for it, and the subcomponent's factory is bound into the class-keyed injector map. When an
 * OrgDashboardFragment is injected, its class picks this factory, which creates the subcomponent
 * that performs member injection.
 */
package com.meltelin.android.dashboard.di;

import com.meltelin.android.dashboard.view.OrgDashboardFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DashboardModule_ProvidesOrgDashboardFragment.OrgDashboardFragmentSubcomponent.class)
public abstract class DashboardModule_ProvidesOrgDashboardFragment {
  /**
   * The module holds only declarations and cannot be instantiated.
   */
  private DashboardModule_ProvidesOrgDashboardFragment() {}

  /**
   * Uses OrgDashboardFragment.class as the map key. Duplicating that key anywhere in the same
   * graph is a Dagger error.
   */
  @Binds
  @IntoMap
  @ClassKey(OrgDashboardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrgDashboardFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings live for one subcomponent instance, that is, one injection.
   */
  @PerFragment
  @Subcomponent
  public interface OrgDashboardFragmentSubcomponent extends AndroidInjector<OrgDashboardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrgDashboardFragment> {}
  }
}
