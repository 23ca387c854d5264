/*
 * Hooks FtueWelcomeFragment into class-keyed Android injection: a nested subcomponent marked
 * PerFragment injects the fragment, and the Binds method files its Factory under
 * FtueWelcomeFragment.class.
 */
package com.meltelin.android.ftue.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.ftue.view.FtueWelcomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
      subcomponents = FtueModule_ProvidesFtueWelcomeFragment.FtueWelcomeFragmentSubcomponent.class
)
public abstract class FtueModule_ProvidesFtueWelcomeFragment {

  private FtueModule_ProvidesFtueWelcomeFragment() {
  }

  @Subcomponent
  @PerFragment
  public interface FtueWelcomeFragmentSubcomponent extends AndroidInjector<FtueWelcomeFragment> {

    /**
     * The inherited create(instance) takes the fragment itself, so each injection builds a
     * subcomponent for that one instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FtueWelcomeFragment> {

    }
  }

  @Binds
  @IntoMap
  @ClassKey(FtueWelcomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FtueWelcomeFragmentSubcomponent.Factory factory);
}
