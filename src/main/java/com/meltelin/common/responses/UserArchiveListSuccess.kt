/*
 * Success result that wraps the VideoExportListModels for the user archive list.
 */
package com.meltelin.common.responses

import com.meltelin.common.models.cameras.VideoExportListModels

class UserArchiveListSuccess(val exportList: VideoExportListModels) : UserArchiveListResponse()
