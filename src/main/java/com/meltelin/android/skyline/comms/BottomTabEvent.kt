/*
 * Reports a bottom tab action, currently only a repeat tap on the tab showing the given fragment
 * tag.
 */
package com.meltelin.android.skyline.comms

data class BottomTabEvent(val type: Type, val fragmentTag: String) {
  enum class Type {
    SAME_TAB_TAP
  }
}
