/*
 * Holds one camera's name, site, location and rotation in a single value compared field by field.
 */
package com.meltelin.android.install.viewmodel

import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.cameras.Location

/**
 * The status and capabilities default to null, so callers may leave them out.
 */
data class CameraInformation(
    val name: String?,
    val site: CameraGroup,
    val location: Location,
    val rotation: Float,
    val setCameraInfoStatus: Status? = null,
    val capabilities: Capabilities? = null
)
