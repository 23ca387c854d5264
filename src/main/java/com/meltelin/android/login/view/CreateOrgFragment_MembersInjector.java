/*
 * Supplies a CreateOrgFragment with a ViewModelProvider.Factory, taking it from the provider
 * stored at construction and leaving the assignment to VKFragment_MembersInjector.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateOrgFragment_MembersInjector implements MembersInjector<CreateOrgFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CreateOrgFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CreateOrgFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CreateOrgFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreateOrgFragment instance) {
    // get() runs once per injection, and this class does not check the result before passing it
    // on, so a null from the provider reaches the helper as null.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
