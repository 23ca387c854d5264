/*
 * Maps each LinkedOrganization, in list order, to a VLinkedOrganization carrying the given userId.
 */
@file:JvmName("LinkedAccountObjectKt")

package com.meltelin.core_infra.login.models

import com.meltelin.common.models.accounts.VLinkedOrganization

fun List<LinkedOrganization>.toVLinkedOrganizationList(userId: String): List<VLinkedOrganization> {
    val vLinkedOrgList = mutableListOf<VLinkedOrganization>()
    this.forEach { linkedOrg ->
        vLinkedOrgList.add(linkedOrg.toVLinkedOrganization(userId))
    }
    return vLinkedOrgList
}
