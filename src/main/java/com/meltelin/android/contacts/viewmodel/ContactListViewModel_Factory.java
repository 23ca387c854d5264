/*
 * Creates ContactListViewModel instances for Dagger from a single ContactsRepository provider. The
 * provider is stored on construction. Each get() resolves the provider and hands the repository to
 * the view model's constructor through newInstance.
 */
package com.meltelin.android.contacts.viewmodel;

import com.meltelin.core_infra.contacts.repository.ContactsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactListViewModel_Factory implements Factory<ContactListViewModel> {
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  public ContactListViewModel_Factory(Provider<ContactsRepository> contactsRepositoryProvider) {
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  @Override
  public ContactListViewModel get() {
    // Yields a new view model on every call; the repository it receives depends on the provider's
    // scope.
    return newInstance(contactsRepositoryProvider.get());
  }

  public static ContactListViewModel_Factory create(
      Provider<ContactsRepository> contactsRepositoryProvider) {
    return new ContactListViewModel_Factory(contactsRepositoryProvider);
  }

  /**
   * Direct construction path for a caller already holding a repository; get() goes through it too.
   */
  public static ContactListViewModel newInstance(ContactsRepository contactsRepository) {
    return new ContactListViewModel(contactsRepository);
  }
}
