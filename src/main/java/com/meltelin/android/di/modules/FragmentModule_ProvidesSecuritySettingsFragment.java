/*
 * Puts a factory for SecuritySettingsFragment into the class-keyed map of AndroidInjector
 * factories and declares the subcomponent that factory builds. Each injected fragment gets a new
 * PerFragment-scoped subcomponent, so objects in that scope last only as long as that fragment
 * instance.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.security.SecuritySettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        FragmentModule_ProvidesSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvidesSecuritySettingsFragment {
  /**
   * Blocks construction; the class exists only for its binding declarations.
   */
  private FragmentModule_ProvidesSecuritySettingsFragment() {}

  /**
   * The key is the fragment class, and a duplicate entry for it would stop the graph from
   * building.
   */
  @Binds
  @IntoMap
  @ClassKey(SecuritySettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SecuritySettingsFragmentSubcomponent.Factory builder);

  /**
   * The factory's only input is the fragment itself, which is the instance this subcomponent
   * injects.
   */
  @PerFragment
  @Subcomponent
  public interface SecuritySettingsFragmentSubcomponent
      extends AndroidInjector<SecuritySettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SecuritySettingsFragment> {}
  }
}
