/*
 * Registers a factory for LockScreenActivity in the class-keyed map of AndroidInjector factories
 * and declares the subcomponent it builds. Each injected LockScreenActivity gets a new
 * subcomponent, so objects scoped with PerActivity are shared within one activity instance but not
 * across instances.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerActivity;
import com.meltelin.android.security.LockScreenActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        ActivityModule_ProvidesLockScreenActivity.LockScreenActivitySubcomponent.class
)
public abstract class ActivityModule_ProvidesLockScreenActivity {
  /**
   * Never instantiated; only its binding declarations are read.
   */
  private ActivityModule_ProvidesLockScreenActivity() {}

  /**
   * The class key must be unique in the map, or the graph fails to build.
   */
  @Binds
  @IntoMap
  @ClassKey(LockScreenActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LockScreenActivitySubcomponent.Factory builder);

  /**
   * Only the activity type is fixed here; it is the sole argument the factory needs.
   */
  @PerActivity
  @Subcomponent
  public interface LockScreenActivitySubcomponent extends AndroidInjector<LockScreenActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LockScreenActivity> {}
  }
}
