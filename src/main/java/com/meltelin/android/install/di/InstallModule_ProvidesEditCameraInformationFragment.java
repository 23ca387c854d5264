/*
 * Registers, under the EditCameraInformationFragment class key, a factory for a per-fragment
 * subcomponent that injects one EditCameraInformationFragment instance. When the fragment asks for
 * injection, the dispatching injector takes the factory from this map by the fragment's class.
 */
package com.meltelin.android.install.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.install.view.EditCameraInformationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponent EditCameraInformationFragment */
@dagger.Module(
    subcomponents = InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent.class)
public abstract class InstallModule_ProvidesEditCameraInformationFragment {

  /**
   * Contributes the nested Factory to the class-keyed injector map; without it
   * EditCameraInformationFragment has no injector to resolve.
   */
  @Binds
  @ClassKey(EditCameraInformationFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EditCameraInformationFragmentSubcomponent.Factory factory);

  private InstallModule_ProvidesEditCameraInformationFragment() {}

  /**
   * Scoped bindings here are shared only within one subcomponent, which is built anew for each
   * fragment injection.
   */
  @PerFragment
  @Subcomponent
  public interface EditCameraInformationFragmentSubcomponent
      extends AndroidInjector<EditCameraInformationFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditCameraInformationFragment> {}
  }
}
