/*
 * Registers, under the DeleteCameraFragment class key, a factory for a per-fragment subcomponent
 * that injects one DeleteCameraFragment instance. The dispatching injector resolves the factory
 * from this map entry when the fragment asks to be injected.
 */
package com.meltelin.android.install.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.install.view.DeleteCameraFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponent DeleteCameraFragment */
@dagger.Module(
    subcomponents = InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent.class)
public abstract class InstallModule_ProvidesDeleteCameraFragment {

  /**
   * Puts the nested Factory into the class-keyed map; without it no injector is found for
   * DeleteCameraFragment.
   */
  @Binds
  @ClassKey(DeleteCameraFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeleteCameraFragmentSubcomponent.Factory factory);

  private InstallModule_ProvidesDeleteCameraFragment() {}

  /**
   * Each injection builds its own subcomponent, so PerFragment bindings are not shared across
   * fragments.
   */
  @PerFragment
  @Subcomponent
  public interface DeleteCameraFragmentSubcomponent
      extends AndroidInjector<DeleteCameraFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeleteCameraFragment> {}
  }
}
