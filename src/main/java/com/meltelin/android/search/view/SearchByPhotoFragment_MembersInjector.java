/*
 * Gives an existing SearchByPhotoFragment its view model factory, the only dependency this
 * injector holds. No setter is declared here, because the field is declared for the parent
 * fragment type.
 */
package com.meltelin.android.search.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SearchByPhotoFragment_MembersInjector implements MembersInjector<SearchByPhotoFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SearchByPhotoFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchByPhotoFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SearchByPhotoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchByPhotoFragment instance) {
    // A fresh value is fetched from the provider on each injectMembers call and written through
    // VKFragment_MembersInjector's static setter.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
