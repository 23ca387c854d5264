package com.meltelin.common.responses

import com.meltelin.common.models.cameras.VideoExportModels

/**
 * Response for successful archive status query
 */
class ArchiveStatusSuccess(val exportList: VideoExportModels) : ArchiveStatusResponse()
