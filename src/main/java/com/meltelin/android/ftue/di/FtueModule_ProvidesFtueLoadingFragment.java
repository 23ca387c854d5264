/*
 * Provides injection for FtueLoadingFragment through a PerFragment subcomponent whose Factory is
 * bound into the class-keyed injector map, so the fragment is resolved by its own class.
 */
package com.meltelin.android.ftue.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.ftue.view.FtueLoadingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
      subcomponents = FtueModule_ProvidesFtueLoadingFragment.FtueLoadingFragmentSubcomponent.class
)
public abstract class FtueModule_ProvidesFtueLoadingFragment {

  /**
   * The private constructor and abstract declaration keep the class a holder of declarations only.
   */
  private FtueModule_ProvidesFtueLoadingFragment() {
  }

  @Subcomponent
  @PerFragment
  public interface FtueLoadingFragmentSubcomponent extends AndroidInjector<FtueLoadingFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FtueLoadingFragment> {

    }
  }

  @Binds
  @IntoMap
  @ClassKey(FtueLoadingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FtueLoadingFragmentSubcomponent.Factory factory);
}
