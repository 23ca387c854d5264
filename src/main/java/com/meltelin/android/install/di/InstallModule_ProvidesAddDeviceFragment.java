/*
 * Registers, under the AddDeviceFragment class key, a factory for a per-fragment subcomponent that
 * injects one AddDeviceFragment instance. The dagger.android dispatching injector looks up this
 * map entry when the fragment asks to be injected.
 */
package com.meltelin.android.install.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.install.view.AddDeviceFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** This module provides subcomponent AddDeviceFragment */
@dagger.Module(
    subcomponents = InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent.class)
public abstract class InstallModule_ProvidesAddDeviceFragment {

  /**
   * Puts the nested Factory into the class-keyed injector map; without this entry the dispatching
   * lookup finds no factory for AddDeviceFragment.
   */
  @Binds
  @ClassKey(AddDeviceFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddDeviceFragmentSubcomponent.Factory factory);

  /**
   * The module is read only through its annotations, so it is never instantiated.
   */
  private InstallModule_ProvidesAddDeviceFragment() {}

  @PerFragment
  @Subcomponent
  public interface AddDeviceFragmentSubcomponent
      extends AndroidInjector<AddDeviceFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddDeviceFragment> {}
  }
}
