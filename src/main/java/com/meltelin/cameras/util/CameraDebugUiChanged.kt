/*
 * An admin-settings action posted when the camera debug options change. Its single shared INSTANCE
 * is reused.
 */
package com.meltelin.cameras.util

import com.meltelin.common.superuser.AdminSettingsAction
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CameraDebugUiChanged(private val unit: Unit) : AdminSettingsAction {
    companion object {
        internal val INSTANCE = CameraDebugUiChanged(Unit)
    }
}
