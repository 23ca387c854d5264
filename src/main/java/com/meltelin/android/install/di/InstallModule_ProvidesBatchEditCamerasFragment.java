/*
 * Registers, under the BatchEditCamerasFragment class key, a factory for a per-fragment
 * subcomponent that injects one BatchEditCamerasFragment instance. When the fragment requests
 * injection, the dispatching injector picks the factory from this map by the fragment's class.
 */
package com.meltelin.android.install.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.install.view.BatchEditCamerasFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponent BatchEditCamerasFragment */
@dagger.Module(
    subcomponents = InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent.class)
public abstract class InstallModule_ProvidesBatchEditCamerasFragment {

  /**
   * Adds the nested Factory to the class-keyed injector map; without this entry
   * BatchEditCamerasFragment cannot be injected through the dispatching lookup.
   */
  @Binds
  @ClassKey(BatchEditCamerasFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BatchEditCamerasFragmentSubcomponent.Factory factory);

  private InstallModule_ProvidesBatchEditCamerasFragment() {}

  /**
   * Scoped PerFragment, so scoped bindings are shared only within one injection graph.
   */
  @PerFragment
  @Subcomponent
  public interface BatchEditCamerasFragmentSubcomponent
      extends AndroidInjector<BatchEditCamerasFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BatchEditCamerasFragment> {}
  }
}
