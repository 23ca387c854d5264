/*
 * Shared default confidence thresholds for people attribute filters.
 */
package com.meltelin.core_infra.people.api

object PeopleFilterConfidence {
    const val genderConfidence = 0.9

    const val backpackConfidence = 0.9
    const val colorConfidence = 0.9
}
