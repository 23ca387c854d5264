/*
 * Puts an injector factory for AuthActivity into the class-keyed map of AndroidInjector factories
 * and declares the subcomponent that factory creates. Injecting an AuthActivity looks up its class
 * in that map and builds a new PerActivity-scoped subcomponent, which then injects that activity.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerActivity;
import com.meltelin.android.login.AuthActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ProvidesAuthActivity.AuthActivitySubcomponent.class)
public abstract class ActivityModule_ProvidesAuthActivity {
  /**
   * The private constructor stops instantiation; the class only holds binding declarations.
   */
  private ActivityModule_ProvidesAuthActivity() {}

  /**
   * The subcomponent factory is bound as the map value, so no implementation is written by hand.
   */
  @Binds
  @IntoMap
  @ClassKey(AuthActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent
  public interface AuthActivitySubcomponent extends AndroidInjector<AuthActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthActivity> {}
  }
}
