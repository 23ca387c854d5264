/*
 * Converts each element to its model, keeping the order; an empty iterable gives an empty list,
 * and the second form passes the same user and org ids to every element.
 */
package com.meltelin.common.util

fun <T> Iterable<ResponseToModelConvertible<T>>.toModel(): List<T> {
    return map { it.toModel() }
}

fun <T> Iterable<ResponseToUserOrgModelConvertible<T>>.toModel(userId: String, orgId: String): List<T> {
    return map { it.toModel(userId, orgId) }
}
