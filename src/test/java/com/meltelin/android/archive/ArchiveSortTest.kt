/*
 * Checks the four date comparators on ArchiveThumbnailItem by sorting three items that differ only
 * in camera name, archive date, footage date and duration.
 */
package com.meltelin.android.archive

import android.net.Uri
import com.meltelin.android.archive.adapter.ArchiveThumbnailItem
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.VideoExport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The orders the archive list can be sorted in, with their tie-breaks. */
@RunWith(RobolectricTestRunner::class)
class ArchiveSortTest {
    /**
     * Every item gets the same thumbnail URI and flags. The export id joins camera, archive date
     * and duration, so the three items stay distinct.
     */
    private fun item(camera: String, archived: Long, footage: Long, duration: Long) = ArchiveThumbnailItem(
        Uri.parse("http://127.0.0.1/thumb.jpg"), null, null, false, null, archived, footage, camera, duration,
        false, false, VideoExport(videoExportId = "$camera-$archived-$duration"), Camera(id = camera)
    )

    @Test
    fun archivesSortByTheirDateWithCameraNameAndDurationBreakingTies() {
        val lobby = item("Lobby", archived = 100, footage = 50, duration = 30)
        val door = item("Door", archived = 200, footage = 40, duration = 30)
        val attic = item("Attic", archived = 100, footage = 50, duration = 10)
        val items = listOf(lobby, door, attic)

        // Lobby and Attic tie on both dates, so their order comes from name or duration. The
        // expected lists always break that tie in the date's direction: Attic first when
        // ascending, Lobby first when descending.
        assertEquals(listOf(door, lobby, attic), items.sortedWith(ArchiveThumbnailItem.dateArchivedDescComparator))
        assertEquals(listOf(attic, lobby, door), items.sortedWith(ArchiveThumbnailItem.dateArchivedAscComparator))
        assertEquals(listOf(door, attic, lobby), items.sortedWith(ArchiveThumbnailItem.dateOfFootageAscComparator))
        assertEquals(listOf(lobby, attic, door), items.sortedWith(ArchiveThumbnailItem.dateOfFootageDescComparator))
    }
}
