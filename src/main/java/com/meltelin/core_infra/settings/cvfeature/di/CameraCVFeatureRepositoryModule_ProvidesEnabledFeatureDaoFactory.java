/*
 * Exposes the module's providesEnabledFeatureDao method as a Dagger Factory. Each get() reads an
 * Android Context from the held provider and passes it with the module to the static helper. That
 * helper calls the module and fails fast on a null DAO.
 */
package com.meltelin.core_infra.settings.cvfeature.di;

import android.content.Context;

import com.meltelin.cameras.persist.EnabledFeatureDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraCVFeatureRepositoryModule_ProvidesEnabledFeatureDaoFactory implements Factory<EnabledFeatureDao> {
  private final CameraCVFeatureRepositoryModule module;

  private final Provider<Context> contextProvider;

  public CameraCVFeatureRepositoryModule_ProvidesEnabledFeatureDaoFactory(
      CameraCVFeatureRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EnabledFeatureDao get() {
    // The Context is fetched fresh on each call, so the DAO is built from whatever Context the
    // provider currently supplies.
    return providesEnabledFeatureDao(module, contextProvider.get());
  }

  public static CameraCVFeatureRepositoryModule_ProvidesEnabledFeatureDaoFactory create(
      CameraCVFeatureRepositoryModule module, Provider<Context> contextProvider) {
    return new CameraCVFeatureRepositoryModule_ProvidesEnabledFeatureDaoFactory(module, contextProvider);
  }

  public static EnabledFeatureDao providesEnabledFeatureDao(CameraCVFeatureRepositoryModule instance,
      Context context) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so a missing DAO fails at injection time.
    return Preconditions.checkNotNull(instance.providesEnabledFeatureDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
