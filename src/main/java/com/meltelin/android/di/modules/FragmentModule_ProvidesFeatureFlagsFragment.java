/*
 * Registers FeatureFlagsFragment in the class-keyed map of AndroidInjector factories and declares
 * its subcomponent. The factory stored under that class creates a new PerFragment-scoped
 * subcomponent for each injected fragment, and that subcomponent fills the fragment's fields, such
 * as disable2faUseCase.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.developer.FeatureFlagsFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        FragmentModule_ProvidesFeatureFlagsFragment.FeatureFlagsFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvidesFeatureFlagsFragment {
  /**
   * Prevents instantiation; the class only holds binding declarations.
   */
  private FragmentModule_ProvidesFeatureFlagsFragment() {}

  /**
   * The subcomponent factory is bound as the map value, keyed by the fragment's class.
   */
  @Binds
  @IntoMap
  @ClassKey(FeatureFlagsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FeatureFlagsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface FeatureFlagsFragmentSubcomponent extends AndroidInjector<FeatureFlagsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FeatureFlagsFragment> {}
  }
}
