/*
 * Event value pairing a sender tag with a type, and RESET is its only type.
 */
package com.meltelin.android.search.comms

data class OrgSearchTabEvent(val fromTag: String, val type: Type) {
  enum class Type {
    RESET
  }
}
