/*
 * Binds one archive thumbnail row: notes, duration, camera name, time in the camera's zone, status
 * markers, and a thumbnail loaded by Glide behind a spinning placeholder. Clicks leave the row by
 * two paths. The action button posts a collapse event on the default EventBus and then calls the
 * adapter's callback, while the add-note button posts a navigation event carrying the item.
 * Holders are built only through create, and onRecycled cancels the image load so a late result
 * can't land in a reused row.
 */
package com.meltelin.android.archive.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.meltelin.android.R
import com.meltelin.android.archive.comms.ArchiveCardEvent
import com.meltelin.android.archive.comms.ArchiveNavigationEvent
import com.meltelin.android.databinding.HolderThumbnailArchiveImageBinding
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.recycler.AdapterViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus

internal class ArchiveItemViewHolder private constructor(
        override val containerView: View,
        val viewBinding: HolderThumbnailArchiveImageBinding)
    : AdapterViewHolder<ArchiveThumbnailItem>(containerView) {


    companion object {
        /**
         * Every holder shares these options: results are cached on disk in all forms, and loads
         * get high priority.
         */
        private val glideRequestOptions: RequestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)

        fun create(parent: ViewGroup): ArchiveItemViewHolder {

            // attachToRoot is false because RecyclerView adds the row view itself.
            val viewBinding = HolderThumbnailArchiveImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ArchiveItemViewHolder(viewBinding.root, viewBinding)
        }
    }

    /**
     * The adapter reassigns this on each bind; it is read only when the action button is clicked,
     * so the latest value is used.
     */
    private var onOptionsClick: ((ArchiveThumbnailItem, Boolean) -> Unit)? = null

    fun setOnOptionsClickListener(onOptionsClick: ((ArchiveThumbnailItem, Boolean) -> Unit)?) {
        this.onOptionsClick = onOptionsClick
    }

    /**
     * Each holder gets one animated spinner, started once at construction and reused as the Glide
     * placeholder on every bind.
     */
    private val circularProgressDrawable = CircularProgressDrawable(viewBinding.root.context).apply {
        strokeWidth = 10f
        centerRadius = 30f
        setColorSchemeColors(viewBinding.root.context.getColor(R.color.components_chips_bg))
        start()
    }

    override fun onRecycled() {
        //  cancel any pending requests to avoid glide from messing up the views
        Glide.with(viewBinding.root.context).clear(viewBinding.archiveThumbnail)
        // Clearing the drawable as well leaves the view blank until the next bind loads its own
        // image.
        viewBinding.archiveThumbnail.setImageDrawable(null)

        super.onRecycled()
    }

    override fun onBind(item: ArchiveThumbnailItem, position: Int) {
        viewBinding.archiveNotesText.text = item.notesText

        // Both a null note and an empty string count as missing.
        val isNotesTextMissing = item.notesText.isNullOrEmpty()

        //  show add note button only for items whose notes text are missing if the editable mode
        //  is enabled
        viewBinding.addNotesBtn.setVisibleIf(isNotesTextMissing && item.editable)

        viewBinding.archiveDuration.text = ArchiveAdapter.getShortenedDurationString(item.duration)
        viewBinding.cameraName.text = item.cameraName
        // A new formatter is built per bind and given the camera's time zone, so the time reads in
        // the camera's local zone rather than the device's.
        val dateFormat = SimpleDateFormat(ArchiveAdapter.dateFormatPattern, Locale.getDefault())
        dateFormat.timeZone = item.camera.timeZone
        viewBinding.archiveTime.text = dateFormat.format(Date(item.timestamp))


        // Listeners are replaced on each bind so they capture the item now bound, not one from an
        // earlier use of this recycled holder.
        viewBinding.actionBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(ArchiveCardEvent(ArchiveCardEvent.Type.COLLAPSE))
                // The collapse event is posted before the callback runs, and the false flag passes
                // unchanged to the adapter's listener.
                onOptionsClick?.invoke(item, false)
            }
        })

        viewBinding.addNotesBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventBus.getDefault().post(
                        ArchiveNavigationEvent(
                                ArchiveNavigationEvent.FragmentType.ARCHIVE_ADD_NOTE,
                                Bundle().apply {
                                    // putParcelable requires the item to be Parcelable; the
                                    // receiving screen reads it back by this key, and this button
                                    // always sets the standalone flag to true.
                                    putParcelable(
                                            "EXTRA_ARCHIVE_ITEM",
                                            item
                                    )
                                    putBoolean(
                                            "EXTRA_ADD_NOTE_STANDALONE_MODE",
                                            true
                                    )
                                }
                        )
                )
            }
        })

        // Visibility follows item state: the private icon shows for items that aren't public, the
        // highlight for selected items, and the progress view for items in progress.
        viewBinding.privateIcon.setVisibleIf(!item.isPublic)
        viewBinding.selectedHighlightGroup.setVisibleIf(item.isSelected)
        viewBinding.inProgressView.setVisibleIf(item.inProgress)


        // The spinner placeholder shows until the image arrives or onRecycled clears the load.
        Glide.with(viewBinding.root).load(item.imageUrl).placeholder(circularProgressDrawable)
                .apply(glideRequestOptions)
                .into(viewBinding.archiveThumbnail)


    }
}
