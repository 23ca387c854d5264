/*
 * Registers a factory for a subcomponent that injects FaceSearchFragment, keyed by the
 * FaceSearchFragment class, so a class-keyed injector map can find it when the fragment asks to be
 * injected.
 */
package com.meltelin.android.faces.di;

import com.meltelin.android.camera.people.view.FaceSearchFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
      subcomponents = FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent.class
)
public abstract class FacesModule_ProvidesFaceSearchFragment {

  private FacesModule_ProvidesFaceSearchFragment() {
  }

  @Subcomponent
  @PerFragment
  public interface FaceSearchFragmentSubcomponent extends AndroidInjector<FaceSearchFragment> {

    /**
     * Empty body: create(instance) is inherited from AndroidInjector.Factory.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FaceSearchFragment> {

    }
  }

  @Binds
  @IntoMap
  @ClassKey(FaceSearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FaceSearchFragmentSubcomponent.Factory factory);
}
