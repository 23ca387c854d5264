/*
 * Registers, under the EditCameraFocusFragment class key, a factory for a per-fragment
 * subcomponent that injects one EditCameraFocusFragment instance. When the fragment requests
 * injection, the dispatching injector finds this factory by the fragment's class in the map.
 */
package com.meltelin.android.install.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.install.view.EditCameraFocusFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponent EditCameraFocusFragment */
@dagger.Module(
    subcomponents = InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent.class)
public abstract class InstallModule_ProvidesEditCameraFocusFragment {

  /**
   * Binds the nested Factory into the class-keyed map; without this entry the lookup for
   * EditCameraFocusFragment yields no injector.
   */
  @Binds
  @ClassKey(EditCameraFocusFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EditCameraFocusFragmentSubcomponent.Factory factory);

  private InstallModule_ProvidesEditCameraFocusFragment() {}

  /**
   * PerFragment bindings live only as long as this subcomponent, one per injected fragment.
   */
  @PerFragment
  @Subcomponent
  public interface EditCameraFocusFragmentSubcomponent
      extends AndroidInjector<EditCameraFocusFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditCameraFocusFragment> {}
  }
}
