/*
 * Produces a ContactsDao through the module's providesContactsDao, using a Context fetched from
 * contextProvider on each get(). The static providesContactsDao runs the module call and throws a
 * NullPointerException if it returns null. Nothing is cached in this class, so each get() asks the
 * module for a DAO again.
 */
package com.meltelin.core_infra.contacts.di;

import android.content.Context;

import com.meltelin.core_infra.contacts.repository.ContactsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsRepositoryModule_ProvidesContactsDaoFactory implements Factory<ContactsDao> {
  private final ContactsRepositoryModule module;

  /**
   * This provider is read per call rather than at construction, so the Context is looked up only
   * when a DAO is requested.
   */
  private final Provider<Context> contextProvider;

  public ContactsRepositoryModule_ProvidesContactsDaoFactory(ContactsRepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactsDao get() {
    return providesContactsDao(module, contextProvider.get());
  }

  public static ContactsRepositoryModule_ProvidesContactsDaoFactory create(
      ContactsRepositoryModule module, Provider<Context> contextProvider) {
    return new ContactsRepositoryModule_ProvidesContactsDaoFactory(module, contextProvider);
  }

  public static ContactsDao providesContactsDao(ContactsRepositoryModule instance, Context context) {
    // A null DAO from the module is turned into a NullPointerException here, so repository
    // factories that consume it never receive null.
    return Preconditions.checkNotNull(instance.providesContactsDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
