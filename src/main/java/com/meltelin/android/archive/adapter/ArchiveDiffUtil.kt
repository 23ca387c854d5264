/*
 * Tells DiffUtil how the old and new archive lists relate when the adapter swaps lists. Identity
 * rests on the export id of thumbnail items, and content equality on a fixed set of display
 * fields. Any pair where either side is not an ArchiveThumbnailItem counts as different on both
 * checks, so such rows are removed and reinserted on every update.
 */
package com.meltelin.android.archive.adapter

import androidx.recyclerview.widget.DiffUtil

class ArchiveDiffUtil(
        private val oldList: List<ArchiveItem>,
        private val newList: List<ArchiveItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        //  archive items items don't yet have stable ids. Use export id instead
        return if (oldItem is ArchiveThumbnailItem && newItem is ArchiveThumbnailItem) {
            // Two thumbnails with the same export id count as one row that may have moved or
            // changed.
            oldItem.export.videoExportId == newItem.export.videoExportId
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return if (oldItem is ArchiveThumbnailItem && newItem is ArchiveThumbnailItem) {
            // Only these fields count, so a change limited to another field, such as duration or
            // timestamp, leaves the row bound as it was.
            oldItem.imageUri == newItem.imageUri &&
                    oldItem.captionText == newItem.captionText &&
                    oldItem.linkText == newItem.linkText &&
                    oldItem.notesText == newItem.notesText &&
                    oldItem.timeRequested == newItem.timeRequested &&
                    oldItem.inProgress == newItem.inProgress &&
                    oldItem.failed == newItem.failed &&
                    oldItem.isPublic == newItem.isPublic &&
                    oldItem.isSelected == newItem.isSelected
        } else {
            false
        }
    }
}
