/*
 * Gives an existing FindPeopleFragment its view model factory, the only dependency this injector
 * holds. No setter is declared here, because that field belongs to the parent fragment type.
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
public final class FindPeopleFragment_MembersInjector implements MembersInjector<FindPeopleFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FindPeopleFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FindPeopleFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FindPeopleFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FindPeopleFragment instance) {
    // Each injectMembers call fetches a new value from the provider and passes it to the parent
    // type's shared static setter.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
