/*
 * Carries one visibility value; as a data class, events with equal values compare equal.
 */
package com.meltelin.android.navigation.comms

data class BottomTabActionEvent(val visibility: Int)
