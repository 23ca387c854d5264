/*
 * Adds SamlRedirectActivity to the class-keyed map of AndroidInjector factories and declares its
 * subcomponent. When that activity is injected, the entry found under its class creates a new
 * PerActivity-scoped subcomponent, whose job is only to inject that one activity instance.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.activities.SamlRedirectActivity;
import com.meltelin.android.di.annotations.PerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        ActivityModule_ProvidesSamlRedirectActivity.SamlRedirectActivitySubcomponent.class
)
public abstract class ActivityModule_ProvidesSamlRedirectActivity {
  /**
   * Blocks construction; the class exists only for its binding declarations.
   */
  private ActivityModule_ProvidesSamlRedirectActivity() {}

  /**
   * A second map entry under SamlRedirectActivity's class key would conflict and stop the graph
   * from building.
   */
  @Binds
  @IntoMap
  @ClassKey(SamlRedirectActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SamlRedirectActivitySubcomponent.Factory builder);

  /**
   * Its factory takes the activity itself, which becomes the instance this subcomponent injects.
   */
  @PerActivity
  @Subcomponent
  public interface SamlRedirectActivitySubcomponent extends AndroidInjector<SamlRedirectActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SamlRedirectActivity> {}
  }
}
