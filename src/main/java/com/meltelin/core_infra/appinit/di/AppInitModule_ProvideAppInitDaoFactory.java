/*
 * Produces an AppInitDao through the module's provideAppInitDao, passing a Context fetched from
 * contextProvider at call time. get() goes through the static provideAppInitDao, which throws a
 * NullPointerException if the module returns null. Nothing is cached here, so each get() asks the
 * module for a DAO again.
 */
package com.meltelin.core_infra.appinit.di;

import android.content.Context;

import com.meltelin.common.persist.AppInitDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppInitModule_ProvideAppInitDaoFactory implements Factory<AppInitDao> {
  private final AppInitModule module;

  /**
   * The Context is resolved on every get(), not in the constructor, so it is fetched only when a
   * DAO is actually requested.
   */
  private final Provider<Context> contextProvider;

  public AppInitModule_ProvideAppInitDaoFactory(AppInitModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppInitDao get() {
    return provideAppInitDao(module, contextProvider.get());
  }

  public static AppInitModule_ProvideAppInitDaoFactory create(AppInitModule module,
      Provider<Context> contextProvider) {
    return new AppInitModule_ProvideAppInitDaoFactory(module, contextProvider);
  }

  public static AppInitDao provideAppInitDao(AppInitModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAppInitDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
