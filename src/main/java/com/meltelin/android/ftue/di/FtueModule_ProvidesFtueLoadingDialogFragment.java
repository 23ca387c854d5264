/*
 * Makes FtueLoadingDialogFragment injectable through the Android injector map: a subcomponent for
 * that dialog fragment is declared with PerFragment, and its Factory is entered into the map with
 * FtueLoadingDialogFragment.class as key.
 */
package com.meltelin.android.ftue.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.ftue.view.FtueLoadingDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
      subcomponents = FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent.class
)
public abstract class FtueModule_ProvidesFtueLoadingDialogFragment {

  private FtueModule_ProvidesFtueLoadingDialogFragment() {
  }

  @Subcomponent
  @PerFragment
  public interface FtueLoadingDialogFragmentSubcomponent extends AndroidInjector<FtueLoadingDialogFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FtueLoadingDialogFragment> {

    }
  }

  /**
   * The key is the exact class being injected; a lookup for any other class, a subclass included,
   * does not reach this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(FtueLoadingDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FtueLoadingDialogFragmentSubcomponent.Factory factory);
}
