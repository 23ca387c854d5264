/*
 * Registers a Dagger subcomponent for FindPeopleFragment with dagger.android, so the fragment can
 * be injected through an AndroidInjector. The subcomponent's factory is bound into a map keyed by
 * the fragment class, and that map is what AndroidInjector dispatching looks up.
 */
package com.meltelin.android.identity.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.search.view.FindPeopleFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent.class)
public abstract class IdentityModule_ProvidesFindPeopleFragment {
  /**
   * The private constructor stops instantiation; the class exists only to carry abstract bindings.
   */
  private IdentityModule_ProvidesFindPeopleFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FindPeopleFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FindPeopleFragmentSubcomponent.Factory builder);

  /**
   * The PerFragment scope makes scoped bindings live as long as one subcomponent, which
   * dagger.android creates for each injected fragment.
   */
  @Subcomponent
  @PerFragment
  public interface FindPeopleFragmentSubcomponent extends AndroidInjector<FindPeopleFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<FindPeopleFragment> {}
  }
}
