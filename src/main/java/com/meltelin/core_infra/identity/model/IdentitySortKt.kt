/*
 * Changes an IdentitySort in place from the option enums by storing each option's string form.
 */
@file:JvmName("IdentitySortKt")

package com.meltelin.core_infra.identity.model

/**
 * A null argument leaves that part unchanged, so the field or the direction can be updated on its
 * own.
 */
fun IdentitySort.update(sortOption: IdentitySortOption?, orderOption: IdentityOrderOption?) {
    sortOption?.let { update(sortOption) }
    orderOption?.let { update(orderOption) }
}

fun IdentitySort.update(sortOption: IdentitySortOption) {
    field = sortOption.asString
}

fun IdentitySort.update(orderOption: IdentityOrderOption) {
    sortDirection = orderOption.asString
}
