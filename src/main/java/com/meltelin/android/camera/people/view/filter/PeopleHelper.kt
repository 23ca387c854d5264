/*
 * Maps a Gender to the string resource id of its label, with null falling to R.string.people_any.
 */
package com.meltelin.android.camera.people.view.filter

import com.meltelin.android.R

object PeopleHelper {
    fun genderToString(gender: Gender?): Int {
        return when (gender) {
            Gender.FEMALE -> {
                R.string.appears_female
            }
            Gender.MALE -> {
                R.string.appears_male
            }
            else -> {
                R.string.people_any
            }
        }
    }
}
