/*
 * Shows archive entries in a recycler list. The adapter builds an ArchiveItemViewHolder for
 * thumbnail rows and leaves other view types to its base class. On every bind it hands the
 * options-click callback to each thumbnail holder, and it diffs list updates through
 * ArchiveDiffUtil. The companion holds the duration and date formatting that the holder also uses.
 */
package com.meltelin.android.archive.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meltelin.android.R
import com.meltelin.core_ui.recycler.AbstractItemAdapter
import com.meltelin.core_ui.recycler.AdapterViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ArchiveAdapter : AbstractItemAdapter<ArchiveItem, AdapterViewHolder<ArchiveItem>>() {
    companion object {
        /**
         * Gives the time of day with an AM/PM marker, then the weekday, month and day; it is
         * always paired with the camera's time zone.
         */
        const val dateFormatPattern = "hh:mm:ss a   EEE, MMM dd"
        private const val timeFormatPatternHours = "%02d:%02d:%02d"
        private const val timeFormatPatternMinutes = "%02d:%02d"
        private const val timeFormatPatternSeconds = ":%02d"

        /**
         * View type values: thumbnail rows get their own holder here, and any other value goes to
         * the base adapter.
         */
        const val ITEM_TYPE_ARCHIVE_THUMBNAIL = 0
        const val ITEM_TYPE_HEADER = 1


        /**
         * Picks the shortest form that fits. For example, 3,725,000 ms gives 1 h, 2 min, 5 s and
         * prints "01:02:05"; 65,000 ms prints "01:05"; 5,000 ms prints ":05"; and 0 prints ":00".
         */
        fun getShortenedDurationString(durationInMillis: Long): String {
            val hours = TimeUnit.MILLISECONDS.toHours(durationInMillis)
            // The modulo keeps only the minutes below one hour and the seconds below one minute,
            // because the larger units already count the rest.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis) %
                    TimeUnit.HOURS.toMinutes(1)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(durationInMillis) %
                    TimeUnit.MINUTES.toSeconds(1)
            return when {
                hours > 0 -> String.format(timeFormatPatternHours, hours, minutes, seconds)
                minutes > 0 -> String.format(timeFormatPatternMinutes, minutes, seconds)
                else -> String.format(timeFormatPatternSeconds, seconds)
            }
        }


        fun setArchiveItemData(itemView: View, item: ArchiveThumbnailItem) {
            val dateFormat = SimpleDateFormat(dateFormatPattern, Locale.getDefault())
            val notesText: TextView = itemView.findViewById(R.id.archive_notes_text)
            val archiveDurationText: TextView = itemView.findViewById(R.id.archive_duration)
            val cameraText: TextView = itemView.findViewById(R.id.camera_name)
            val archiveTimeText: TextView = itemView.findViewById(R.id.archive_time)

            notesText.text = item.notesText
            archiveDurationText.text = getShortenedDurationString(item.duration)
            cameraText.text = item.cameraName
            dateFormat.timeZone = item.camera.timeZone
            archiveTimeText.text = dateFormat.format(Date(item.timestamp))
        }
    }

    /**
     * Stays null until set; while it is null, a tap on the action button only posts the holder's
     * event.
     */
    private var onOptionsClicked : ((ArchiveThumbnailItem, Boolean) -> Unit)? = null

    fun setOnOptionsClickedListener(listener: ((ArchiveThumbnailItem, Boolean) -> Unit)?) {
        onOptionsClicked = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder<ArchiveItem> {
        return when (viewType) {
            // The holder is typed to ArchiveThumbnailItem, so it is cast to the ArchiveItem-typed
            // holder this method must return.
            ITEM_TYPE_ARCHIVE_THUMBNAIL -> ArchiveItemViewHolder.create(parent) as ArchiveViewHolder
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(
            holder: AdapterViewHolder<ArchiveItem>, item: ArchiveItem, position: Int
    ) {
        // With the safe cast, holders from the base class get no callback. Reassigning the
        // callback on each bind means a listener set or replaced after holders exist still reaches
        // reused holders.
        val archiveItemViewHolder = (holder as? ArchiveItemViewHolder)
        archiveItemViewHolder?.setOnOptionsClickListener(onOptionsClicked)
        super.onBindViewHolder(holder, item, position)
    }

    /**
     * itemList, the list the base adapter currently shows, serves as the old side of the diff.
     */
    override fun onCreateDiffUtilCallback(newItems: List<ArchiveItem>): ArchiveDiffUtil =
            ArchiveDiffUtil(itemList, newItems)

}
