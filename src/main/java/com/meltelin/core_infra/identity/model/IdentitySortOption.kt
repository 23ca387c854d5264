/*
 * Lists the fields identities can be sorted by, each paired with the string stored in
 * IdentitySort.field.
 */
package com.meltelin.core_infra.identity.model

enum class IdentitySortOption(val asString: String) {
    DATE_CREATED("created"),
    NAME("name")
}
