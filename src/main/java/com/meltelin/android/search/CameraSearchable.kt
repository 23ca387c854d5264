/*
 * Renders one camera as a full-width search result showing its name, latest thumbnail, group name
 * and an offline marker. While bound, it registers with CameraStatusAggregator, tied to the row
 * view's lifecycle, so status changes update the offline marker. Unbind removes that observer,
 * clears the Glide request and resets the text so a recycled row does not keep showing or updating
 * this camera. isSameAs compares id, group, online state, organization and name, so two items
 * count as the same row only when all five match.
 */
package com.meltelin.android.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.meltelin.android.GlideApp
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemCameraSearchableBinding
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.cameras.status.isOnline
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.status.StatusObserver
import com.meltelin.common.util.ViewLifecycleOwner
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder

data class CameraSearchable(val camera: Camera) :
        Searchable<ItemCameraSearchableBinding>(),
        StatusObserver<CameraStatus> {

    private var image: ImageView? = null
    private var offlineImage: View? = null
    private var label: TextView? = null

    /**
     * Falls back to the base name when the camera has none.
     */
    override val name: String
        get() = camera.name ?: super.name

    override fun getLayout(): Int = R.layout.item_camera_searchable

    /**
     * Returning spanCount makes each result fill an entire grid row.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount

    override val spannableTextView: TextView?
        get() = label

    override fun toString(): String = camera.name ?: super.toString()

    override fun initializeViewBinding(view: View): ItemCameraSearchableBinding =
            ItemCameraSearchableBinding.bind(view)

    override fun bind(viewBinding: ItemCameraSearchableBinding, position: Int) {
        CameraStatusAggregator.observe(camera.id, this, ViewLifecycleOwner(viewBinding.root))

        label = viewBinding.cameraSearchableCameraName
        image = viewBinding.cameraSearchableImage
        offlineImage = viewBinding.cameraSearchableOffline
        // A spannable string, when present, carries the search-match styling; otherwise the plain
        // name is shown.
        label?.text = spannableString ?: name
        image?.let {
            GlideApp.with(viewBinding.requireContext())
                    .load(CameraHelper.getLatestThumbnailUri(camera))
                    .into(it)
        }
        offlineImage?.isVisible = !camera.isOnline()
        // Stays blank when no group matches the camera's groupId.
        viewBinding.cameraSearchableSiteName.text = AppState.getCameraGroupById(camera.groupId)?.name
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemCameraSearchableBinding>) {
        CameraStatusAggregator.removeObserver(camera.id, this)
        image?.let { image ->
            GlideApp.with(viewHolder.binding.requireContext()).clear(image)
        }
        offlineImage?.isVisible = false
        label?.text = null
        label = null
        super.unbind(viewHolder)
    }

    override fun onStatusChanged(status: CameraStatus) {
        // Re-reads camera.isOnline() instead of using the status argument.
        offlineImage?.isVisible = !camera.isOnline()
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is CameraSearchable) {
            camera.id == other.camera.id &&
                    camera.groupId == other.camera.groupId &&
                    camera.isOnline() == other.camera.isOnline() &&
                    camera.organization == other.camera.organization &&
                    camera.name == other.camera.name
        } else {
            super.isSameAs(other)
        }
    }
}
