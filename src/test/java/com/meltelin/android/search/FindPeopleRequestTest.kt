package com.meltelin.android.search

import com.meltelin.android.identity.model.IdentityFilterOption
import com.meltelin.android.identity.model.update
import com.meltelin.core_infra.identity.model.IdentityOrderOption
import com.meltelin.core_infra.identity.model.IdentitySortOption
import com.meltelin.core_infra.identity.model.update
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Find People: the filter and sort chips edit the request manager, and the named list is asked for
 * through getNamedPeopleRequest.
 */
@RunWith(RobolectricTestRunner::class)
class FindPeopleRequestTest {

    @Test
    fun filterAndSortChoicesShapeTheNamedPeopleRequest() {
        val manager = IdentityListRequestManager(RuntimeEnvironment.getApplication().resources, organizationId = "org-1")
        manager.filter!!.isHidden = true
        manager.filter!!.update(IdentityFilterOption.UNNAMED_PEOPLE)
        manager.sort!!.update(IdentitySortOption.NAME)
        manager.sort!!.update(IdentityOrderOption.ASCENDING)

        // An "unnamed" choice is kept; hidden people are never asked for; sort carries over.
        val unnamed = manager.getNamedPeopleRequest().getIdentityListRequest()
        assertEquals("org-1", unnamed.organizationId)
        assertEquals(false, unnamed.filter?.hasName)
        assertEquals(false, unnamed.filter?.isHidden)
        assertEquals("name", unnamed.sort?.field)
        assertEquals("asc", unnamed.sort?.sortDirection)
        // The first load forces named people whatever the chip says.
        assertEquals(true, manager.getNamedPeopleRequest(forceHasName = true).filter?.hasName)

        manager.filter!!.update(IdentityFilterOption.PEOPLE_OF_INTEREST)
        val interest = manager.getNamedPeopleRequest().filter!!
        assertEquals(true, interest.hasName)
        assertEquals(true, interest.isAlert)
    }
}
