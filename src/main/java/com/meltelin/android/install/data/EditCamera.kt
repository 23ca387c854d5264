/*
 * A camera edit request in which only cameraId is required; name, site and location default to
 * null.
 */
package com.meltelin.android.install.data

import com.meltelin.common.models.CameraLocationModel

data class EditCamera (val cameraId: String,
                       val name: String? = null,
                       val site: EditSite? = null,
                       val location: CameraLocationModel? = null)
