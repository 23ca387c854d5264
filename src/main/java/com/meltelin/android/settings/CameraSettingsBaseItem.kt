/*
 * Sealed root for the camera settings Groupie rows, each bound through a ViewBinding of type T.
 */
package com.meltelin.android.settings

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

sealed class CameraSettingsBaseItem<T : ViewBinding> : BindableItem<T>()
