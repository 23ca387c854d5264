/*
 * Names which organisation-settings screen or action an event targets.
 */
package com.meltelin.android.settings.comms

class OrgSettingsEvent(val type: Type) {

  enum class Type {
    SWITCH_ORGANIZATION,
    PUSH_NOTIFICATIONS,
    ADD_DEVICE,
    MAIN
  }
}
