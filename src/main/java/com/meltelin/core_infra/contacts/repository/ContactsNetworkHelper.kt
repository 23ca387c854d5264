/*
 * Holds a Retrofit-built ContactsApi created from the inherited retrofit instance.
 */
package com.meltelin.core_infra.contacts.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.contacts.api.ContactsApi

import javax.inject.Singleton

@Singleton
class ContactsNetworkHelper : AbstractNetworkHelper() {
    val api: ContactsApi = retrofit.create(ContactsApi::class.java)
}
