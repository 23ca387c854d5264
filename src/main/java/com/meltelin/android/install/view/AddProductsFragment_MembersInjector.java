/*
 * Fills the injectable fields of an AddProductsFragment. Each injectMembers call obtains a
 * ViewModelProvider.Factory from the held provider and passes it to the VKFragment injector's
 * static setter, which sets the field declared on that base class.
 */
package com.meltelin.android.install.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddProductsFragment_MembersInjector implements MembersInjector<AddProductsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddProductsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddProductsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddProductsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddProductsFragment instance) {
    // get() is called per injection, so instance sharing follows the provider's scoping.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
