/*
 * A row that shows a location name and hosts a SupportMapFragment in its map container.
 * mapFragment is the only state shared between the attach and detach callbacks. Attach reuses the
 * stored fragment, or creates one and registers onMapReadyCallback on it. Detach removes the
 * fragment and clears the field. Bind sets only the text and the click listeners, and a long press
 * copies the name to the clipboard.
 */
package com.meltelin.android.settings

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemCameraSettingsLocationBinding
import com.meltelin.core_infra.util.ClipboardHelper
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * Shows the camera location on a map. The map fragment is added to the view hierarchy when the
 * item is attached to the window and removed again when it is detached.
 */
data class CameraSettingsLocationItem(
    private val fragmentManager: FragmentManager,
    private val onMapReadyCallback: OnMapReadyCallback,
    private val locationName: String,
    private val onClick: (() -> Unit)? = null
) : CameraSettingsBaseItem<ItemCameraSettingsLocationBinding>() {

    /**
     * Null before the first attach and after each detach, so the next attach builds and commits a
     * fresh fragment.
     */
    private var mapFragment: SupportMapFragment? = null
    private var mapInit = false

    // Creates the map fragment on first use and places it into the location map container.
    private fun getMapFragmentAndCallback(): SupportMapFragment {
        var fragment = mapFragment
        if (fragment == null) {
            fragment = SupportMapFragment.newInstance().also { fragment ->
                fragment.getMapAsync(onMapReadyCallback)
                // Commits synchronously and is allowed even after the host's state is saved. The
                // replace needs the location_map view to be findable in the host's hierarchy,
                // which holds once the row is attached.
                fragmentManager.beginTransaction()
                    .replace(R.id.location_map, fragment)
                    .commitNowAllowingStateLoss()
            }
        }

        // Storing the fragment here as well makes repeated attaches reuse the same fragment
        // instead of committing another one.
        mapFragment = fragment
        return fragment
    }

    override fun onViewAttachedToWindow(viewHolder: GroupieViewHolder<ItemCameraSettingsLocationBinding>) {
        super.onViewAttachedToWindow(viewHolder)

        // Groupie's viewType defaults to getLayout(), so this check matches this item's own
        // layout.
        if (viewType == R.layout.item_camera_settings_location) {
            mapFragment = getMapFragmentAndCallback()
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: GroupieViewHolder<ItemCameraSettingsLocationBinding>) {
        super.onViewDetachedFromWindow(viewHolder)

        if (viewType == R.layout.item_camera_settings_location) {
            // Removal is also synchronous, so the fragment leaves the container before the row can
            // be recycled for another item.
            mapFragment?.let {
                fragmentManager.beginTransaction()
                    .remove(it)
                    .commitNowAllowingStateLoss()
            }

            mapFragment = null
        }
    }

    override fun getLayout() = R.layout.item_camera_settings_location

    override fun initializeViewBinding(view: View) = ItemCameraSettingsLocationBinding.bind(
        view
    )

    override fun bind(viewBinding: ItemCameraSettingsLocationBinding, position: Int) {
        viewBinding.root.setOnClickListener { onClick?.invoke() }
        // Always reports handled, and copies locationName under the localized location label.
        viewBinding.root.setOnLongClickListener {
            viewBinding.root.context.let { context ->
                ClipboardHelper.copyPlainText(context, context.getString(R.string.location), locationName)
                Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
                true
            }
        }
        viewBinding.location.text = locationName
    }

    /**
     * Any location item is the same row, and its content counts as changed only when locationName
     * differs. The fragment manager, the callback and onClick play no part in either check.
     */
    override fun isSameAs(other: Item<*>) = other is CameraSettingsLocationItem

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return when (other) {
            is CameraSettingsLocationItem -> {
                other.locationName == locationName
            }

            else -> {
                false
            }
        }
    }
}
