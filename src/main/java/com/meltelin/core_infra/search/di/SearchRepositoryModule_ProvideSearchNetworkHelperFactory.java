/*
 * Dagger factory for the search network helper. Both get() and the static
 * provideSearchNetworkHelper call the module's method again on each use, so this class caches
 * nothing and any sharing comes from the component's scoping.
 */
package com.meltelin.core_infra.search.di;

import com.meltelin.core_infra.search.repository.SearchNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchRepositoryModule_ProvideSearchNetworkHelperFactory implements Factory<SearchNetworkHelper> {
  private final SearchRepositoryModule module;

  public SearchRepositoryModule_ProvideSearchNetworkHelperFactory(SearchRepositoryModule module) {
    this.module = module;
  }

  @Override
  public SearchNetworkHelper get() {
    return provideSearchNetworkHelper(module);
  }

  public static SearchRepositoryModule_ProvideSearchNetworkHelperFactory create(
      SearchRepositoryModule module) {
    return new SearchRepositoryModule_ProvideSearchNetworkHelperFactory(module);
  }

  // This method can be called without a factory instance. If the module returns null, this throws
  // a NullPointerException with the message below instead of injecting null.
  public static SearchNetworkHelper provideSearchNetworkHelper(SearchRepositoryModule instance) {
    return Preconditions.checkNotNull(instance.provideSearchNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
