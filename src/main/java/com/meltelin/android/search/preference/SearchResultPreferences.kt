/*
 * Reads and writes three column counts for grids: people history, vehicle history and profile.
 * They are kept in the SharedPreferences store handed to VKUserPreferences. Each key and default
 * is read from app resources once, when the singleton is built. A getter returns the resource
 * default until its update method has stored a value.
 */
package com.meltelin.android.search.preference

import android.content.Context
import android.content.SharedPreferences
import com.meltelin.android.R
import com.meltelin.android.widget.VKUserPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchResultPreferences @Inject constructor(
        userPreferences: SharedPreferences,
        context: Context
) : VKUserPreferences(userPreferences) {

    /**
     * The key comes from string resources, so every instance reads and writes the same entry under
     * this name.
     */
    private val peopleHistoryGridAcrossKey =
            context.applicationContext.getString(R.string.preference_key_people_history_grid_across)

    private val peopleHistoryGridDefaultValue =
            context.applicationContext.resources.getInteger(R.integer.people_history_grid_across_default_value)

    private val vehicleHistoryGridAcrossKey =
            context.applicationContext.getString(R.string.preference_key_vehicle_history_grid_across)

    private val vehicleHistoryGridDefaultValue =
            context.applicationContext.resources.getInteger(R.integer.vehicle_history_grid_across_default_value)

    private val profileGridAcrossKey =
            context.applicationContext.getString(R.string.preference_key_profile_grid_across)

    private val profileGridDefaultValue =
            context.applicationContext.resources.getInteger(R.integer.profile_grid_across_default_value)

    /**
     * Returns whatever was stored, with no range check. A stored 0 or a negative number comes back
     * unchanged.
     */
    fun peopleHistoryGridAcross() =
            userPreferences.getInt(peopleHistoryGridAcrossKey, peopleHistoryGridDefaultValue)

    fun vehicleHistoryGridAcross() =
            userPreferences.getInt(vehicleHistoryGridAcrossKey, vehicleHistoryGridDefaultValue)

    fun profileGridAcross() =
            userPreferences.getInt(profileGridAcrossKey, profileGridDefaultValue)

    /**
     * apply() updates the in-memory map at once and writes to disk in the background. A getter
     * called right afterwards already sees the new count.
     */
    fun updatePeopleHistoryGridAcross(across: Int) {
        userPreferences.edit().putInt(peopleHistoryGridAcrossKey, across).apply()
    }

    fun updateVehicleHistoryGridAcross(across: Int) {
        userPreferences.edit().putInt(vehicleHistoryGridAcrossKey, across).apply()
    }

    fun updateProfileGridAcross(across: Int) {
        userPreferences.edit().putInt(profileGridAcrossKey, across).apply()
    }
}
