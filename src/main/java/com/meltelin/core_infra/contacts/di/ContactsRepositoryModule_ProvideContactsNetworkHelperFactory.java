/*
 * Supplies a ContactsNetworkHelper by calling the module's provideContactsNetworkHelper each time
 * get() runs. Both get() and the static method go through a null check that throws a
 * NullPointerException rather than return null. The factory keeps no helper between calls.
 */
package com.meltelin.core_infra.contacts.di;

import com.meltelin.core_infra.contacts.repository.ContactsNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactsRepositoryModule_ProvideContactsNetworkHelperFactory implements Factory<ContactsNetworkHelper> {
  private final ContactsRepositoryModule module;

  public ContactsRepositoryModule_ProvideContactsNetworkHelperFactory(ContactsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ContactsNetworkHelper get() {
    return provideContactsNetworkHelper(module);
  }

  public static ContactsRepositoryModule_ProvideContactsNetworkHelperFactory create(ContactsRepositoryModule module) {
    return new ContactsRepositoryModule_ProvideContactsNetworkHelperFactory(module);
  }

  public static ContactsNetworkHelper provideContactsNetworkHelper(ContactsRepositoryModule instance) {
    // When the module returns null, the exception carries this message instead of passing null to
    // dependents such as the contacts repository factory.
    return Preconditions.checkNotNull(instance.provideContactsNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
