/*
 * Registers, under the EditCameraZoomFragment class key, a factory for a per-fragment subcomponent
 * that injects one EditCameraZoomFragment instance. The dispatching injector resolves that factory
 * from this map entry when the fragment requests injection.
 */
package com.meltelin.android.install.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.install.view.EditCameraZoomFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponent EditCameraZoomFragment */
@dagger.Module(
    subcomponents = InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent.class)
public abstract class InstallModule_ProvidesEditCameraZoomFragment {

  /**
   * Adds the nested Factory to the class-keyed map; without this entry no injector is found for
   * EditCameraZoomFragment.
   */
  @Binds
  @ClassKey(EditCameraZoomFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EditCameraZoomFragmentSubcomponent.Factory factory);

  private InstallModule_ProvidesEditCameraZoomFragment() {}

  /**
   * PerFragment-scoped bindings are reused only inside this subcomponent, one per injected
   * fragment.
   */
  @PerFragment
  @Subcomponent
  public interface EditCameraZoomFragmentSubcomponent
      extends AndroidInjector<EditCameraZoomFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditCameraZoomFragment> {}
  }
}
