/*
 * Registers, under the AddProductsFragment class key, a factory for a per-fragment subcomponent
 * that injects one AddProductsFragment instance. The dispatching injector reads this map entry
 * when the fragment asks for injection.
 */
package com.meltelin.android.install.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.install.view.AddProductsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponent AddProductsFragment */
@dagger.Module(
    subcomponents = InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent.class)
public abstract class InstallModule_ProvidesAddProductsFragment {

  /**
   * Contributes the nested Factory to the class-keyed map; without it the lookup for
   * AddProductsFragment finds nothing.
   */
  @Binds
  @ClassKey(AddProductsFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddProductsFragmentSubcomponent.Factory factory);

  private InstallModule_ProvidesAddProductsFragment() {}

  /**
   * PerFragment-scoped bindings are reused only within this one subcomponent, so each fragment
   * gets its own.
   */
  @PerFragment
  @Subcomponent
  public interface AddProductsFragmentSubcomponent
      extends AndroidInjector<AddProductsFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddProductsFragment> {}
  }
}
