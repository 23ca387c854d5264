/*
 * A contract for a response that needs a user id and an organisation id to build its model.
 */
package com.meltelin.common.util

interface ResponseToUserOrgModelConvertible<T> {
    fun toModel(userId: String, orgId: String): T
}
