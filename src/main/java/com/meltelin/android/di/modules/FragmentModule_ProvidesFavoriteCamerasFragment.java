/*
 * Puts a factory for FavoriteCamerasFragment into the class-keyed map of AndroidInjector factories
 * and declares the subcomponent that factory builds. Injecting the fragment looks up its class,
 * creates a new PerFragment-scoped subcomponent, and uses it to inject that fragment instance.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.archive.view.FavoriteCamerasFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        FragmentModule_ProvidesFavoriteCamerasFragment.FavoriteCamerasFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvidesFavoriteCamerasFragment {
  /**
   * The private constructor stops instantiation; the class is only a holder for bindings.
   */
  private FragmentModule_ProvidesFavoriteCamerasFragment() {}

  /**
   * The class key must be unique in the map, or the graph fails to build.
   */
  @Binds
  @IntoMap
  @ClassKey(FavoriteCamerasFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FavoriteCamerasFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface FavoriteCamerasFragmentSubcomponent
      extends AndroidInjector<FavoriteCamerasFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FavoriteCamerasFragment> {}
  }
}
