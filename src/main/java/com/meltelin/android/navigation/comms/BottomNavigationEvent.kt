package com.meltelin.android.navigation.comms

/** Utility class for sending events on bottom navigation item selection
 * @param menuId The menu id of the selected bottom navigation item
 * @param ignoreSameTab Whether we ignore the event if the selected nav item is the same tab that we're already on
 * */
data class BottomNavigationEvent(val menuId: Int, val ignoreSameTab: Boolean = true)
