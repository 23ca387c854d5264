/*
 * Registers an injector factory for OrgSearchFragment in the class-keyed map of AndroidInjector
 * factories and declares the subcomponent it builds. Injecting that fragment finds the factory by
 * class and creates a new PerFragment-scoped subcomponent, which then injects that one fragment.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.search.view.OrgSearchFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        FragmentModule_ProvidesOrgSearchFragment.OrgSearchFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvidesOrgSearchFragment {
  /**
   * The private constructor prevents instantiation; only the bindings matter.
   */
  private FragmentModule_ProvidesOrgSearchFragment() {}

  /**
   * Binds the subcomponent factory as the map value, so no factory is written by hand.
   */
  @Binds
  @IntoMap
  @ClassKey(OrgSearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrgSearchFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface OrgSearchFragmentSubcomponent extends AndroidInjector<OrgSearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrgSearchFragment> {}
  }
}
