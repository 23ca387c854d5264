/*
 * Dagger factory for the search repository. Each get() asks the helper provider for a helper and
 * passes it to the module's method. Whether repositories share one helper therefore depends on the
 * provider's scope, not on this class.
 */
package com.meltelin.core_infra.search.di;

import com.meltelin.core_infra.search.repository.SearchNetworkHelper;
import com.meltelin.core_infra.search.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchRepositoryModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  private final SearchRepositoryModule module;

  private final Provider<SearchNetworkHelper> networkHelperProvider;

  public SearchRepositoryModule_ProvideSearchRepositoryFactory(SearchRepositoryModule module,
      Provider<SearchNetworkHelper> networkHelperProvider) {
    this.module = module;
    this.networkHelperProvider = networkHelperProvider;
  }

  @Override
  public SearchRepository get() {
    // The provider is read only here, on each call, and never in the constructor.
    return provideSearchRepository(module, networkHelperProvider.get());
  }

  public static SearchRepositoryModule_ProvideSearchRepositoryFactory create(
      SearchRepositoryModule module, Provider<SearchNetworkHelper> networkHelperProvider) {
    return new SearchRepositoryModule_ProvideSearchRepositoryFactory(module, networkHelperProvider);
  }

  // A null repository from the module fails here with NullPointerException rather than reaching
  // the injection site.
  public static SearchRepository provideSearchRepository(SearchRepositoryModule instance,
      SearchNetworkHelper networkHelper) {
    return Preconditions.checkNotNull(instance.provideSearchRepository(networkHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
