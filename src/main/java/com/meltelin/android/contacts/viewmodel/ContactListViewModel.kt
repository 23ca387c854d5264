/*
 * Holds a contact picker's state: the loaded contact list, a search filter, and two layers of
 * chosen emails and phone numbers, a pending selection and a confirmed copy. Contacts are loaded
 * either through ContactListUseCase or from the repository's org users, and the org users are also
 * bulk-stored. Each change rebuilds a ContactSelect and posts it through contactListLiveData.
 * Selection edits change only the pending sets until onSelectedConfirmed copies them into the
 * final sets, and onSelectedCancelled copies the final sets back.
 */
package com.meltelin.android.contacts.viewmodel

import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.contacts.adapter.ContactItem
import com.meltelin.android.contacts.data.Contact
import com.meltelin.android.contacts.data.ContactSelect
import com.meltelin.android.contacts.domain.ContactListUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.contacts.api.OrganizationBody
import com.meltelin.core_infra.contacts.model.VOrgUser
import com.meltelin.core_infra.contacts.repository.ContactsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactListViewModel @Inject constructor(private val contactsRepository: ContactsRepository) : ViewModel() {

    private val logTag: String by lazy { this.javaClass.simpleName }

    // Holds numbers saved by the user
    private var finalPhoneNumbers: MutableSet<Contact> = ArraySet()
    // Holds emails saved by the user
    private var finalEmails: MutableSet<Contact> = ArraySet()
    // Holds numbers selected by the user
    private var selectedPhoneNumbers: MutableSet<Contact> = ArraySet()
    // Holds emails selected by the user
    private var selectedEmails: MutableSet<Contact> = ArraySet()

    /**
     * Unfiltered source for every posted list; it is sorted by fullName only when loaded through
     * fetchContacts.
     */
    private var contactList: List<Contact> = emptyList()

    private var searchText: CharSequence = ""

    private val contactSelectLiveData = MutableLiveData<LiveDataWrapper<ContactSelect>>()
    private val contactListUseCase: ContactListUseCase by lazy { ContactListUseCase() }

    /**
     * Stays null until loadSelectedOrgUserContacts emits the stored users it read.
     */
    val selectedOrgUsersFlow = MutableStateFlow<List<VOrgUser>?>(null)
    /**
     * Kept so that loadSelectedOrgUserContacts can wait for an org fetch that is still running.
     */
    private var orgContactsJob: Job? = null

    val contactListLiveData: LiveData<LiveDataWrapper<ContactSelect>>
        get() = contactSelectLiveData

    fun fetchContacts(orgId: String) {
        contactSelectLiveData.value = LiveDataWrapper.loading()
        val params = OrganizationBody(orgId)

        contactListUseCase.invoke(ContactListUseCase.Params(params), viewModelScope) { result ->
            if (result.status == Status.SUCCESS) {
                // A success without data falls back to the current list, so the shown contacts are
                // kept rather than cleared.
                val liveLinkContacts = result.data?.liveLinkContact ?: contactList
                this.contactList = liveLinkContacts.sortedBy { it.fullName }
                updateLiveData() // Update the LiveData
            } else {
                // A non-success result is posted unchanged, so observers see its status in place
                // of the loading state.
                contactSelectLiveData.value = result
            }
        }
    }

    fun fetchOrgContacts(orgId: String, emailOnly: Boolean = true) {
        contactSelectLiveData.value = LiveDataWrapper.loading()
        orgContactsJob = viewModelScope.launch {
            val orgUserContactsResponse = contactsRepository.getOrgUsers(OrganizationBody(orgId))
            val orgUsers = orgUserContactsResponse.data?.users
            // If users is null or the status is not SUCCESS, nothing is posted and the earlier
            // loading state remains.
            if (orgUsers != null) {
                val orgUserContactList = orgUsers.map { it.toContact() }
                if (orgUserContactsResponse.status == Status.SUCCESS) {
                    this@ContactListViewModel.contactList = orgUserContactList
                    contactsRepository.bulkInsertOrgUsers(orgUsers.map { user -> user.toVOrgUser(orgId) })
                    updateLiveData()
                }
            }
        }
    }

    fun loadSelectedOrgUserContacts(orgId: String, userIds: List<String>) {
        viewModelScope.launch {
            // Waiting here lets bulkInsertOrgUsers finish before bulkGetOrgUsers reads; with no
            // job started, the wait is skipped.
            orgContactsJob?.join()
            val users = withContext(Dispatchers.IO) {
                contactsRepository.bulkGetOrgUsers(orgId, userIds).also { selectedOrgUsersFlow.emit(it) }
            }
            // Loaded users join only the pending email set, so getSelectedEmails leaves them out
            // until onSelectedConfirmed runs.
            selectedEmails.addAll(users.map { it.toContact() })
            updateLiveData()
        }
    }

    fun onPhoneRemoved(contact: Contact) {
        selectedPhoneNumbers.remove(contact)
        // Unlike onItemSelected, a removal is confirmed at once, and any other pending changes are
        // confirmed with it.
        onSelectedConfirmed()
        updateLiveData()
    }

    fun onEmailRemoved(contact: Contact) {
        selectedEmails.remove(contact)
        onSelectedConfirmed()
        updateLiveData()
    }

    fun onItemSelected(contactItem: ContactItem) {
        // Matches on contactId, and an item whose id is not in contactList is ignored.
        val selectedContact = contactList.firstOrNull {
            it.contactId == contactItem.contactId
        }
        selectedContact?.let {
            // add and remove return true only when the set changed. For example, if sendPhone is
            // true for a contact already selected and the email state is also unchanged, no update
            // is posted.
            val phoneUpdated = if (contactItem.sendPhone) {
                selectedPhoneNumbers.add(selectedContact)
            } else {
                selectedPhoneNumbers.remove(selectedContact)
            }

            val emailUpdated = if (contactItem.sendEmail) {
                selectedEmails.add(selectedContact)
            } else {
                selectedEmails.remove(selectedContact)
            }

            if (phoneUpdated || emailUpdated) {
                updateLiveData()
            }
        }
    }

    fun onSearchTextChanged(text: CharSequence) {
        searchText = text
        updateLiveData()
    }

    private fun updateLiveData() {
        // A blank search such as "  " shows the full list; otherwise matching is case-insensitive
        // through Contact.contains.
        val filteredList = if (searchText.isBlank()) {
            contactList
        } else {
            contactList.filter {
                it.contains(searchText, true)
            }
        }
        contactSelectLiveData.value = LiveDataWrapper.success(
            ContactSelect(selectedEmails, selectedPhoneNumbers, filteredList)
        )
    }

    fun onSelectedCancelled() {
        // Revert to contacts that user has confirmed selection
        selectedEmails = ArraySet(finalEmails)
        selectedPhoneNumbers = ArraySet(finalPhoneNumbers)
        updateLiveData()
    }

    fun onSelectedConfirmed() {
        finalEmails = ArraySet(selectedEmails)
        finalPhoneNumbers = ArraySet(selectedPhoneNumbers)
    }

    /**
     * Returns the confirmed set, not the pending selection.
     */
    fun getSelectedEmails(): Set<Contact> = finalEmails

    /**
     * Returns confirmed phone numbers, not the pending selection.
     */
    fun getSelectedPhones(): Set<Contact> = finalPhoneNumbers
}
