/*
 * Adds PeopleHistoryFragment to the dagger.android injector map: the abstract binding maps the
 * fragment class key to its subcomponent factory, and that subcomponent supplies the fragment's
 * members.
 */
package com.meltelin.android.camera.people.di;

import com.meltelin.android.camera.people.view.PeopleHistoryFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PeopleHistoryModule_ProvidesPeopleHistoryFragment.PeopleHistoryFragmentSubcomponent.class
)
public abstract class PeopleHistoryModule_ProvidesPeopleHistoryFragment {
  private PeopleHistoryModule_ProvidesPeopleHistoryFragment() {}

  /**
   * Binds rather than a method body: the abstract method only tells Dagger to use the Factory as
   * the map value, widened to AndroidInjector.Factory of any type.
   */
  @Binds
  @IntoMap
  @ClassKey(PeopleHistoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PeopleHistoryFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface PeopleHistoryFragmentSubcomponent extends AndroidInjector<PeopleHistoryFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PeopleHistoryFragment> {
    }
  }
}
