/*
 * Registers an injector factory for FtueCreateOrgFragment: the nested subcomponent, marked
 * PerFragment, injects one fragment instance, and the Binds method places its Factory into a map
 * keyed by the fragment's class so dispatching injection can find it.
 */
package com.meltelin.android.ftue.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.ftue.view.FtueCreateOrgFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
      subcomponents = FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent.class
)
public abstract class FtueModule_ProvidesFtueCreateOrgFragment {

  private FtueModule_ProvidesFtueCreateOrgFragment() {
  }

  @Subcomponent
  @PerFragment
  public interface FtueCreateOrgFragmentSubcomponent extends AndroidInjector<FtueCreateOrgFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FtueCreateOrgFragment> {

    }
  }

  /**
   * Abstract and never called; it only declares the map entry.
   */
  @Binds
  @IntoMap
  @ClassKey(FtueCreateOrgFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FtueCreateOrgFragmentSubcomponent.Factory factory);
}
