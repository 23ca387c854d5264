/*
 * Registers, under the AddDeviceQRFragment class key, a factory for a per-fragment subcomponent
 * that injects one AddDeviceQRFragment instance. When that fragment requests injection, the
 * dispatching injector finds the factory through this map entry.
 */
package com.meltelin.android.install.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.install.view.AddDeviceQRFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponent AddDeviceQRFragment */
@dagger.Module(
    subcomponents = InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent.class)
public abstract class InstallModule_ProvidesAddDeviceQRFragment {

  /**
   * Adds the nested Factory to the class-keyed map; without it no injector can be resolved for
   * AddDeviceQRFragment.
   */
  @Binds
  @ClassKey(AddDeviceQRFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddDeviceQRFragmentSubcomponent.Factory factory);

  private InstallModule_ProvidesAddDeviceQRFragment() {}

  /**
   * Bindings scoped with PerFragment live as long as this subcomponent, one per injected fragment.
   */
  @PerFragment
  @Subcomponent
  public interface AddDeviceQRFragmentSubcomponent
      extends AndroidInjector<AddDeviceQRFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddDeviceQRFragment> {}
  }
}
