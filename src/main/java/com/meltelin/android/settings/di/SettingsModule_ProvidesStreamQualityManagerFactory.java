/*
 * Exposes SettingsModule's providesStreamQualityManager method as a Dagger Factory, calling it on
 * the held module instance each time get() runs.
 */
package com.meltelin.android.settings.di;

import com.meltelin.android.settings.helper.StreamQualityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvidesStreamQualityManagerFactory implements Factory<StreamQualityManager> {
  private final SettingsModule module;

  public SettingsModule_ProvidesStreamQualityManagerFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public StreamQualityManager get() {
    return providesStreamQualityManager(module);
  }

  public static SettingsModule_ProvidesStreamQualityManagerFactory create(SettingsModule module) {
    return new SettingsModule_ProvidesStreamQualityManagerFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message if the module
   * method returns null. As a result, consumers of StreamQualityManager never receive null from
   * this path.
   */
  public static StreamQualityManager providesStreamQualityManager(SettingsModule instance) {
    return Preconditions.checkNotNull(instance.providesStreamQualityManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
