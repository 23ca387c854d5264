/*
 * Wraps one network request as a use case: run passes the organization body from Params to
 * ContactHelper and returns its LiveDataWrapper result unchanged.
 */
package com.meltelin.android.contacts.domain

import com.meltelin.android.contacts.data.ContactSelect
import com.meltelin.android.contacts.helper.ContactHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.contacts.api.OrganizationBody

class ContactListUseCase : AbstractUseCase<LiveDataWrapper<ContactSelect>, ContactListUseCase.Params>() {
    override suspend fun run(params: Params): LiveDataWrapper<ContactSelect> {
        return ContactHelper.createVideoExportEndpoint(params.organizationBody)
    }

    /**
     * Holds the single input the request needs; as a data class, Params with equal bodies compare
     * equal.
     */
    data class Params(val organizationBody: OrganizationBody)
}
