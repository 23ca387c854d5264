/*
 * Registers an injector factory for CameraDetailsFragment in the class-keyed map of
 * AndroidInjector factories and declares the subcomponent it builds. When that fragment is
 * injected, the factory found under its class creates a new PerFragment-scoped subcomponent, so
 * scoped objects live for that one fragment instance.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.settings.view.CameraDetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        FragmentModule_ProvidesCameraDetailsFragment.CameraDetailsFragmentSubcomponent.class
)
public abstract class FragmentModule_ProvidesCameraDetailsFragment {
  /**
   * Blocks construction; the class only carries binding declarations.
   */
  private FragmentModule_ProvidesCameraDetailsFragment() {}

  /**
   * A second entry under this class key would conflict and fail the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(CameraDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CameraDetailsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface CameraDetailsFragmentSubcomponent extends AndroidInjector<CameraDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CameraDetailsFragment> {}
  }
}
