/*
 * Forwards archive-status lookups for a video export id to ArchiveHelper, passing the caller's
 * callback through unchanged.
 */
package com.meltelin.cameras.persist

import com.meltelin.cameras.helpers.ArchiveHelper
import com.meltelin.common.responses.ArchiveStatusResponse

class ArchiveRepository {

    fun fetchArchiveStatus(
        videoExportId: String,
        callback: (ArchiveStatusResponse) -> Unit
    ) {
        ArchiveHelper.getArchiveStatus(videoExportId, callback)
    }

    companion object {
        /**
         * Builds a new instance on each call; the class holds no state.
         */
        fun get(): ArchiveRepository {
            return ArchiveRepository()
        }
    }

}
