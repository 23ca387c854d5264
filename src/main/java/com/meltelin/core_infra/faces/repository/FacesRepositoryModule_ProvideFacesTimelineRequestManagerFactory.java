/*
 * Supplies a FacesTimelineRequestManager. Each get() takes a Context from the provider, passes it
 * to the module's provideFacesTimelineRequestManager method and rejects a null result. The module
 * and provider are captured once in the constructor and never change.
 */
package com.meltelin.core_infra.faces.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacesRepositoryModule_ProvideFacesTimelineRequestManagerFactory implements Factory<FacesTimelineRequestManager> {
  private final FacesRepositoryModule module;

  private final Provider<Context> contextProvider;

  public FacesRepositoryModule_ProvideFacesTimelineRequestManagerFactory(
      FacesRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacesTimelineRequestManager get() {
    // The Context is looked up at call time rather than stored, so the factory itself holds no
    // Context.
    return provideFacesTimelineRequestManager(module, contextProvider.get());
  }

  public static FacesRepositoryModule_ProvideFacesTimelineRequestManagerFactory create(
      FacesRepositoryModule module, Provider<Context> contextProvider) {
    return new FacesRepositoryModule_ProvideFacesTimelineRequestManagerFactory(module, contextProvider);
  }

  public static FacesTimelineRequestManager provideFacesTimelineRequestManager(
      FacesRepositoryModule instance, Context context) {
    // A null manager from the module is reported as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFacesTimelineRequestManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
