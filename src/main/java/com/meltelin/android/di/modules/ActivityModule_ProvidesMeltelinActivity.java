package com.meltelin.android.di.modules;

import com.meltelin.android.MeltelinActivity;
import com.meltelin.android.di.annotations.PerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        ActivityModule_ProvidesMeltelinActivity.MeltelinActivitySubcomponent.class
)
public abstract class ActivityModule_ProvidesMeltelinActivity {
  private ActivityModule_ProvidesMeltelinActivity() {}

  /**
   * Keyed by MeltelinActivity's class for the injector map lookup. Any other binding under that key
   * conflicts and fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(MeltelinActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MeltelinActivitySubcomponent.Factory builder);

  /**
   * Each injected MeltelinActivity gets its own subcomponent and its own PerActivity-scoped
   * objects.
   */
  @PerActivity
  @Subcomponent
  public interface MeltelinActivitySubcomponent extends AndroidInjector<MeltelinActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MeltelinActivity> {}
  }
}
