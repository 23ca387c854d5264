/*
 * Holds fixed people-filter confidence and score thresholds, all set to 0.9.
 */
package com.meltelin.cameras

object PeopleFilterConfidence {
    const val genderConfidence = 0.9
    const val backpackConfidence = 0.9
    const val upperScore = 0.9
    const val lowerScore = 0.9
}
