/*
 * Fills the injectable fields of an AddProductsContainerFragment. Each injectMembers call draws a
 * ViewModelProvider.Factory from the held provider and hands it to the VKDialogFragment injector's
 * static setter, which assigns the field declared on that dialog base class.
 */
package com.meltelin.android.install.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddProductsContainerFragment_MembersInjector implements MembersInjector<AddProductsContainerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddProductsContainerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddProductsContainerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddProductsContainerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddProductsContainerFragment instance) {
    // The provider is queried on every call, so whether instances are shared rests on its scope.
    VKDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
