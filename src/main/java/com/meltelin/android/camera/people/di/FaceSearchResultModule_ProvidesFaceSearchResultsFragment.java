/*
 * Registers a subcomponent for FaceSearchResultsFragment so that dagger.android can inject that
 * fragment: the subcomponent's factory is bound into a map keyed by the fragment class, and
 * injection picks the factory by looking up that class.
 */
package com.meltelin.android.camera.people.di;

import com.meltelin.android.camera.people.view.FaceSearchResultsFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent.class
)
public abstract class FaceSearchResultModule_ProvidesFaceSearchResultsFragment {
  /**
   * Private constructor: the class only carries bindings and is never instantiated.
   */
  private FaceSearchResultModule_ProvidesFaceSearchResultsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FaceSearchResultsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FaceSearchResultsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface FaceSearchResultsFragmentSubcomponent extends AndroidInjector<FaceSearchResultsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<FaceSearchResultsFragment> {
    }
  }
}
