/*
 * Registers a dagger.android subcomponent for SearchByPhotoFragment and binds its factory into the
 * class-keyed injector map. When the fragment requests injection, that factory creates a
 * subcomponent for the instance and injects it.
 */
package com.meltelin.android.identity.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.search.view.SearchByPhotoFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = IdentityModule_ProvidesSearchByPhotoFragment.SearchByPhotoFragmentSubcomponent.class)
public abstract class IdentityModule_ProvidesSearchByPhotoFragment {
  /**
   * Only abstract binding declarations live here, so the class is never instantiated.
   */
  private IdentityModule_ProvidesSearchByPhotoFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SearchByPhotoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchByPhotoFragmentSubcomponent.Factory builder);

  /**
   * Bindings marked PerFragment are shared within one SearchByPhotoFragment's subcomponent and
   * rebuilt for the next fragment instance.
   */
  @Subcomponent
  @PerFragment
  public interface SearchByPhotoFragmentSubcomponent extends AndroidInjector<SearchByPhotoFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SearchByPhotoFragment> {}
  }
}
