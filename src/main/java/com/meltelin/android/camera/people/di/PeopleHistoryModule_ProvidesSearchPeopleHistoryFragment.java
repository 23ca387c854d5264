/*
 * Declares a per-fragment subcomponent for SearchPeopleHistoryFragment and puts its factory into
 * the class-keyed map of AndroidInjector factories, so the fragment can be injected by looking up
 * its own class.
 */
package com.meltelin.android.camera.people.di;

import com.meltelin.android.camera.people.view.SearchPeopleHistoryFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent.class
)
public abstract class PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment {
  private PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SearchPeopleHistoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchPeopleHistoryFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface SearchPeopleHistoryFragmentSubcomponent extends AndroidInjector<SearchPeopleHistoryFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<SearchPeopleHistoryFragment> {
    }
  }
}
