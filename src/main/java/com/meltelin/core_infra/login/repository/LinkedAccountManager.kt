/*
 * Keeps an in-memory index of linked accounts and their organizations, filled from the DAO at
 * startup or from fetched results. insertLinkedAccounts turns fetched accounts into VLinkedAccount
 * values flagged as activated or not, then compares them with the last list it built. Only when
 * the lists differ does it rewrite storage and refill the index through fillData. Lookups read two
 * concurrent sorted maps keyed by organization id. cleanup empties both maps and forgets the last
 * list, so the next insert writes storage again.
 */
package com.meltelin.core_infra.login.repository

import android.util.Log
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization
import com.meltelin.common.persist.AppInitDao
import com.meltelin.core_infra.extensions.contentsEqual
import com.meltelin.core_infra.login.api.LinkedAccountsResponse
import com.meltelin.core_infra.login.models.LinkedAccountObject
import java.util.concurrent.ConcurrentSkipListMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class LinkedAccountManager @Inject constructor(
    private val loginRepository: LoginRepository,
    private val appInitDao: AppInitDao
) {

    /**
     * Background scope for fillAllLinkedAccounts and sendVerificationEmail, whose callers get no
     * result or error back.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    private val mapOfLinkedAccount = ConcurrentSkipListMap<String, VLinkedAccount>()
    private val mapOfLinkedOrganization = ConcurrentSkipListMap<String, VLinkedOrganization>()

    /**
     * The last list built by insertLinkedAccounts; it is null before the first call and after
     * cleanup, which forces the next insert to write storage.
     */
    private var currentList: List<VLinkedAccount>? = null

    fun cleanup() {
        Log.d(LOG_TAG, "cleanup called")
        mapOfLinkedAccount.clear()
        mapOfLinkedOrganization.clear()
        currentList = null
    }

    /**
     * Returns at once and the maps fill later, so lookups made right after this call may still see
     * empty or earlier data.
     */
    fun fillAllLinkedAccounts() {
        scope.launch {
            val accountList = appInitDao.getAllLinkedAccounts()
            Log.d(LOG_TAG, "fillAllLinkedAccounts: ${accountList.size}")
            fillData(accountList)
        }
    }

    suspend fun getLinkedAccounts(headers: Map<String, String>): LinkedAccountsResponse {
        return loginRepository.getLinkedAccounts(headers)
    }

    suspend fun getActivatedAccounts(headers: Map<String, String>): List<String> {
        return loginRepository.getActivatedAccounts(headers)
    }

    suspend fun insertLinkedAccounts(linkedAccounts: List<LinkedAccountObject>?, activatedAccounts: List<String>?): List<VLinkedAccount> {
        // A null input returns an empty list and leaves currentList, storage and the maps
        // untouched.
        if (linkedAccounts == null) return listOf()

        val activatedSet = activatedAccounts?.toSet() ?: setOf()

        // An account counts as activated when its user id is in activatedAccounts; a null
        // activatedAccounts marks every account inactive.
        val accountList = linkedAccounts.map { it.toVLinkedAccount(activatedSet.contains(it.user.userId)) }

        val previousList = currentList
        // isListUnchanged is true when the new list matches the previous one. On the first call
        // previousList is null and accountList never is, so it is false and storage is written.
        val isListUnchanged = if (previousList != null) {
            accountList.contentsEqual(previousList)
        } else {
            previousList == accountList
        }

        // Set before the early return, so the next call compares against this list even when
        // nothing was written.
        currentList = accountList

        if (isListUnchanged) return accountList

        // Deleting before inserting replaces every stored account rather than merging with them.
        appInitDao.deleteLinkedAccounts()
        appInitDao.insertLinkedAccounts(accountList)

        fillData(accountList)

        return accountList
    }

    fun getOrganizations() = mapOfLinkedOrganization.values.toList()

    fun getOrganization(orgId: String) = mapOfLinkedOrganization[orgId]

    val orgSize get() = mapOfLinkedOrganization.size

    fun getAccount(orgId: String) = mapOfLinkedAccount[orgId]

    fun sendVerificationEmail() {
        scope.launch {
            loginRepository.sendVerificationCode()
        }
    }

    private fun fillData(accountList: List<VLinkedAccount>) {
        // associateBy keeps the last organization for each id, so an organization listed under two
        // accounts resolves to the later account's copy, matching the account map built below.
        val listOfOrgs = accountList.map { it.organizations }.flatten()
        val orgs = listOfOrgs.associateBy { it.organizationId }
        // Maps each organization id to the account that owns it; later accounts win
        val map = mutableMapOf<String, VLinkedAccount>()
        accountList.forEach { account ->
            account.organizations.forEach { org ->
                map[org.organizationId] = account
            }
        }

        Log.d(LOG_TAG, "orgs count: ${orgs.size}")
        Log.d(LOG_TAG, "accountList count: ${accountList.size}")

        mapOfLinkedOrganization.clear()
        mapOfLinkedOrganization.putAll(orgs)

        mapOfLinkedAccount.clear()
        mapOfLinkedAccount.putAll(map)
    }
}
