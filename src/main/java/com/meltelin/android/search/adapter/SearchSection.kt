/*
 * Defines the three search sections, each with a plural label, a fixed position index and an icon;
 * indices 0–2 follow the adapter's default group order.
 */
package com.meltelin.android.search.adapter

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import com.meltelin.android.R

@SuppressLint("NonConstantResourceId")
enum class SearchSection(@PluralsRes val displayStringId: Int, val index: Int, @DrawableRes val iconResId: Int) {
  PEOPLE_SECTION(R.plurals.people,0, R.drawable.ic_person_large),
  CAMERAS_SECTION(R.plurals.cameras, 1, R.drawable.ic_camera_menu),
  SITES_SECTION(R.plurals.sites, 2, R.drawable.ic_sites_grid);

    /**
     * These must stay equal to the entries' index values.
     */
    companion object {
      const val PEOPLE_INDEX = 0
      const val CAMERAS_INDEX = 1
      const val SITES_INDEX = 2
    }
}
