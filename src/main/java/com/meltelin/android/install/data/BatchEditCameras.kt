/*
 * Parcelable wrapper around a list of cameras, empty by default, so it can travel in Bundles.
 */
package com.meltelin.android.install.data

import android.os.Parcelable
import com.meltelin.common.models.cameras.Camera
import kotlinx.parcelize.Parcelize

@Parcelize
data class BatchEditCameras(
    val cameras: List<Camera> = ArrayList()
) : Parcelable
