/*
 * Builds a ContactsRepository from a ContactsNetworkHelper and a ContactsDao. get() fetches one
 * value from each provider and passes both, with the module, to the static
 * provideContactsRepository, which calls the module and rejects a null result. Nothing is stored,
 * so every get() queries both providers and the module again. A ContactsDao from the module's
 * providesContactsDao can reach this factory through contactsDaoProvider.
 */
package com.meltelin.core_infra.contacts.di;

import com.meltelin.core_infra.contacts.repository.ContactsDao;
import com.meltelin.core_infra.contacts.repository.ContactsNetworkHelper;
import com.meltelin.core_infra.contacts.repository.ContactsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsRepositoryModule_ProvideContactsRepositoryFactory implements Factory<ContactsRepository> {
  private final ContactsRepositoryModule module;

  private final Provider<ContactsNetworkHelper> networkHelperProvider;

  /**
   * Held as a Provider and read only in get(), so the DAO and its Context need not exist until a
   * repository is requested.
   */
  private final Provider<ContactsDao> contactsDaoProvider;

  public ContactsRepositoryModule_ProvideContactsRepositoryFactory(ContactsRepositoryModule module,
      Provider<ContactsNetworkHelper> networkHelperProvider, Provider<ContactsDao> contactsDaoProvider) {
    this.module = module;
    this.networkHelperProvider = networkHelperProvider;
    this.contactsDaoProvider = contactsDaoProvider;
  }

  @Override
  public ContactsRepository get() {
    // The network helper is requested before the DAO because of left-to-right argument evaluation.
    // If the helper provider throws, the DAO provider is never called.
    return provideContactsRepository(module, networkHelperProvider.get(), contactsDaoProvider.get());
  }

  public static ContactsRepositoryModule_ProvideContactsRepositoryFactory create(
      ContactsRepositoryModule module, Provider<ContactsNetworkHelper> networkHelperProvider,
      Provider<ContactsDao> contactsDaoProvider) {
    return new ContactsRepositoryModule_ProvideContactsRepositoryFactory(module, networkHelperProvider, contactsDaoProvider);
  }

  public static ContactsRepository provideContactsRepository(ContactsRepositoryModule instance,
      ContactsNetworkHelper networkHelper, ContactsDao contactsDao) {
    // The module receives the helper first and the DAO second. A null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideContactsRepository(networkHelper, contactsDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
