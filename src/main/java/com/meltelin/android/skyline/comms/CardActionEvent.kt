/*
 * Event naming exactly one of six card actions through its type.
 */
package com.meltelin.android.skyline.comms

data class CardActionEvent(val type: Type) {
  enum class Type {
    HIDE_ALL,
    HIDE_TOP_CARD,
    FLIP,
    COLLAPSE,
    INITIALIZE,
    EXPAND_TOP
  }
}
