/*
 * Fills the viewModelFactory field of a ContactSelectFragment with a ViewModelFactory taken from a
 * provider. injectMembers asks the provider once per call and passes the result to the static
 * injectViewModelFactory, which assigns the field directly. That assignment requires the field to
 * be visible from this package.
 */
package com.meltelin.android.contacts.view;

import com.meltelin.android.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactSelectFragment_MembersInjector implements MembersInjector<ContactSelectFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ContactSelectFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ContactSelectFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ContactSelectFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ContactSelectFragment instance) {
    // The provider is asked again for each fragment injected, so whether fragments share one
    // factory depends on the provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field with no checks, so a null argument leaves the field null.
   */
  public static void injectViewModelFactory(ContactSelectFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
