/*
 * Obtains FeatureFlagsManager through FeatureFlagsModule rather than a constructor. get() draws a
 * FeatureFlagsUseCase from its provider and passes it, along with the stored module, to the static
 * providesFeatureFlagsManager. That method calls the module's method of the same name and refuses
 * a null result. Whether the module returns a new or a shared manager is up to the module.
 */
package com.meltelin.android.util.feature.di;

import com.meltelin.android.util.feature.FeatureFlagsManager;
import com.meltelin.android.util.feature.FeatureFlagsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FeatureFlagsModule_ProvidesFeatureFlagsManagerFactory implements Factory<FeatureFlagsManager> {
  // The same module instance is reused for every get() call.
  private final FeatureFlagsModule module;

  private final Provider<FeatureFlagsUseCase> featureFlagsUseCaseProvider;

  public FeatureFlagsModule_ProvidesFeatureFlagsManagerFactory(FeatureFlagsModule module,
      Provider<FeatureFlagsUseCase> featureFlagsUseCaseProvider) {
    this.module = module;
    this.featureFlagsUseCaseProvider = featureFlagsUseCaseProvider;
  }

  @Override
  public FeatureFlagsManager get() {
    // The use case is fetched anew from the provider each time and then forwarded to the module.
    return providesFeatureFlagsManager(module, featureFlagsUseCaseProvider.get());
  }

  public static FeatureFlagsModule_ProvidesFeatureFlagsManagerFactory create(
      FeatureFlagsModule module, Provider<FeatureFlagsUseCase> featureFlagsUseCaseProvider) {
    return new FeatureFlagsModule_ProvidesFeatureFlagsManagerFactory(module, featureFlagsUseCaseProvider);
  }

  // This static form lets code that already has a module and a use case skip the provider.
  public static FeatureFlagsManager providesFeatureFlagsManager(FeatureFlagsModule instance,
      FeatureFlagsUseCase featureFlagsUseCase) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message, so callers never receive a null manager.
    return Preconditions.checkNotNull(instance.providesFeatureFlagsManager(featureFlagsUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
