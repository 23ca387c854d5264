/*
 * Declares how FtueEmptyFragment is injected: a PerFragment subcomponent handles one fragment, and
 * its Factory is bound into the class-keyed injector map under FtueEmptyFragment.
 */
package com.meltelin.android.ftue.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.ftue.view.FtueEmptyFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
      subcomponents = FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent.class
)
public abstract class FtueModule_ProvidesFtueEmptyFragment {

  private FtueModule_ProvidesFtueEmptyFragment() {
  }

  @Subcomponent
  @PerFragment
  public interface FtueEmptyFragmentSubcomponent extends AndroidInjector<FtueEmptyFragment> {

    /**
     * Declares no methods of its own; create(instance), inherited from AndroidInjector.Factory,
     * builds a subcomponent for that one fragment.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FtueEmptyFragment> {

    }
  }

  @Binds
  @IntoMap
  @ClassKey(FtueEmptyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FtueEmptyFragmentSubcomponent.Factory factory);
}
