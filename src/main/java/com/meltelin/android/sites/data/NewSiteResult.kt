/*
 * Wraps the camera groups that CreateSiteUseCase receives from createNewSite.
 */
package com.meltelin.android.sites.data

import com.meltelin.common.models.cameras.CameraGroup

data class NewSiteResult(val cameraGroups: List<CameraGroup>)
