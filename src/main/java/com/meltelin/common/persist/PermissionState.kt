/*
 * Lists the four outcomes PermissionStates.getState can report for a runtime permission.
 */
package com.meltelin.common.persist

enum class PermissionState {
    GRANTED, DENIED, NEVER_REQUESTED, PERMANENTLY_DENIED
}
