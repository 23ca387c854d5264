/*
 * Dagger module that wires the contacts layer: one network helper hands its API to one repository,
 * which also receives a DAO from the Room database.
 */
package com.meltelin.core_infra.contacts.di

import android.content.Context

import com.meltelin.core_infra.contacts.repository.ContactsDao
import com.meltelin.core_infra.contacts.repository.ContactsDatabase
import com.meltelin.core_infra.contacts.repository.ContactsNetworkHelper
import com.meltelin.core_infra.contacts.repository.ContactsRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ContactsRepositoryModule {

    @Singleton
    @Provides
    fun provideContactsNetworkHelper(): ContactsNetworkHelper {
        return ContactsNetworkHelper()
    }

    /**
     * Unscoped, so each injection calls getDatabase again, which returns the same cached database
     * once it has been built.
     */
    @Provides
    fun providesContactsDao(context: Context): ContactsDao {
        return ContactsDatabase.getDatabase(context).contactsDao()
    }

    @Singleton
    @Provides
    fun provideContactsRepository(networkHelper: ContactsNetworkHelper, contactsDao: ContactsDao): ContactsRepository {
        // The repository gets the helper's API object, not the helper itself.
        return ContactsRepository(networkHelper.api, contactsDao)
    }
}
