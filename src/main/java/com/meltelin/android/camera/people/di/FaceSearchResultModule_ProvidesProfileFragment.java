/*
 * Makes ProfileFragment injectable through dagger.android by declaring a subcomponent for it and
 * binding that subcomponent's factory into the class-keyed map of injector factories.
 */
package com.meltelin.android.camera.people.di;

import com.meltelin.android.camera.people.view.ProfileFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = FaceSearchResultModule_ProvidesProfileFragment.ProfileFragmentSubcomponent.class
)
public abstract class FaceSearchResultModule_ProvidesProfileFragment {
  private FaceSearchResultModule_ProvidesProfileFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ProfileFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProfileFragmentSubcomponent.Factory builder);

  /**
   * PerFragment scope on the subcomponent means scoped bindings inside it live as long as one
   * subcomponent instance, and one is made for each fragment injected.
   */
  @PerFragment
  @Subcomponent
  public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ProfileFragment> {
    }
  }
}
