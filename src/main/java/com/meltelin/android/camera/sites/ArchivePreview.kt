/*
 * Binds one archive thumbnail item into an existing item view for a preview. The shared archive
 * adapter fills in the common fields. This class then shows the add-notes button only for
 * unlabelled exports, hides the private icon, action row, progress card and selection highlight,
 * and loads the image with Glide.
 */
package com.meltelin.android.camera.sites

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.archive.adapter.ArchiveAdapter
import com.meltelin.android.archive.adapter.ArchiveThumbnailItem
import com.meltelin.core_ui.extensions.view.setVisibleIf

class ArchivePreview(private val view: View) {

    fun load(archiveItem: ArchiveThumbnailItem) {
        // This runs before the visibility changes below, so those changes are applied last for the
        // views they touch.
        ArchiveAdapter.setArchiveItemData(view, archiveItem)

        // Views are looked up again on every `load` call; none are cached on the instance.
        val addNotesBtn: MaterialTextView = view.findViewById(R.id.addNotesBtn)
        addNotesBtn.setVisibleIf(archiveItem.export.label.isNullOrBlank())

        val privateIcon: ImageButton = view.findViewById(R.id.private_icon)
        privateIcon.visibility = View.GONE

        val actionContainer: LinearLayout = view.findViewById(R.id.action_container)
        actionContainer.visibility = View.GONE

        val inProgressView: MaterialCardView = view.findViewById(R.id.inProgressView)
        inProgressView.visibility = View.GONE

        val selectedHighlightGroup: Group = view.findViewById(R.id.selectedHighlightGroup)
        selectedHighlightGroup.visibility = View.GONE

        val thumbnail: ImageView = view.findViewById(R.id.archive_thumbnail)

        Glide.with(view)
            .load(archiveItem.imageUrl)
            .thumbnail()
            .apply(glideRequestOptions)
            .into(thumbnail)
    }

    companion object {

        /**
         * One options object is shared by every instance. It sets a broken-image drawable on
         * failure, caches in Glide's disk cache under the `ALL` strategy, and requests high load
         * priority.
         */
        private val glideRequestOptions = RequestOptions()
            .error(R.drawable.ic_broken_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
    }
}
