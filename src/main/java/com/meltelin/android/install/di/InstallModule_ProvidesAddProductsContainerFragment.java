/*
 * Registers, under the AddProductsContainerFragment class key, a factory for a per-fragment
 * subcomponent that injects one AddProductsContainerFragment instance. When that fragment requests
 * injection, the dispatching injector looks up the factory by the fragment's class in this map.
 */
package com.meltelin.android.install.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.install.view.AddProductsContainerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponent AddProductsContainerFragment */
@dagger.Module(
    subcomponents = InstallModule_ProvidesAddProductsContainerFragment.AddProductsContainerFragmentSubcomponent.class)
public abstract class InstallModule_ProvidesAddProductsContainerFragment {

  /**
   * Binds the nested Factory into the map keyed by fragment class; removing it leaves
   * AddProductsContainerFragment with no injector to resolve.
   */
  @Binds
  @ClassKey(AddProductsContainerFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddProductsContainerFragmentSubcomponent.Factory factory);

  private InstallModule_ProvidesAddProductsContainerFragment() {}

  /**
   * One subcomponent instance is built per injection, and PerFragment bindings are shared only
   * inside it.
   */
  @PerFragment
  @Subcomponent
  public interface AddProductsContainerFragmentSubcomponent
      extends AndroidInjector<AddProductsContainerFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddProductsContainerFragment> {}
  }
}
