/*
 * Defines the four people filter chips, each with a string resource for its label, and writes a
 * chosen chip onto an IdentityFilter's hasName and isAlert fields.
 */
package com.meltelin.android.identity.model

import com.meltelin.android.R
import com.meltelin.core_infra.identity.model.IdentityFilter

enum class IdentityFilterOption(val chipNameId: Int) {
    ALL_PEOPLE(R.string.all_people),
    PEOPLE_OF_INTEREST(R.string.people_of_interest),
    NAMED_PEOPLE(R.string.named_people),
    UNNAMED_PEOPLE(R.string.unnamed_people),
}

/**
 * Sets both fields on every call, so no earlier choice carries over, and null leaves that
 * criterion open; for example, PEOPLE_OF_INTEREST gives hasName=null and isAlert=true.
 */
fun IdentityFilter.update(filterOption: IdentityFilterOption) {
    when (filterOption) {
        IdentityFilterOption.ALL_PEOPLE -> {
            hasName = null
            isAlert = null
        }
        IdentityFilterOption.PEOPLE_OF_INTEREST -> {
            hasName = null
            isAlert = true
        }
        IdentityFilterOption.NAMED_PEOPLE -> {
            hasName = true
            isAlert = null
        }
        IdentityFilterOption.UNNAMED_PEOPLE -> {
            hasName = false
            isAlert = null
        }
    }
}

/**
 * Ignores its receiver and returns ALL_PEOPLE whichever option it is called on.
 */
fun IdentityFilterOption.getDefault() = IdentityFilterOption.ALL_PEOPLE
