package com.meltelin.android.sensor.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSensorChangeOrderBinding
import com.meltelin.android.sensor.controller.SensorChangeOrderController
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlin.math.roundToInt

/**
 * Represents a reorderable sensor chart.
 * @param sensorReadingType Readings of a particular signal.
 * @param view The view from which this item's chart was obtained.
 * @param parentBitmap A snapshot view of the current view hierarchy to crop this item's chart from.
 * @param y The vertical offset to crop this item's chart from parentBitmap.
 * @param isAvailable Represents if this chart is shown or hidden.
 * @param sensorChangeOrderController Controls the state of the SwipeRevealLayout attached to
 * this sensor chart.
 */
data class SensorChangeOrderItem(
    val sensorReadingType: SensorReadingType,
    val view: View,
    val parentBitmap: Bitmap,
    val y: Int,
    var isAvailable: Boolean,
    private val sensorChangeOrderController: SensorChangeOrderController
) : BindableItem<ItemSensorChangeOrderBinding>() {

    companion object {
        private const val SHOWN_ALPHA = 1f
        private const val HIDDEN_ALPHA = 0.5f
    }

    // Allow access to the ViewBinding associated with this sensor chart.
    var currentBinding: ItemSensorChangeOrderBinding? = null

    override fun bind(viewBinding: ItemSensorChangeOrderBinding, position: Int) {
        // Kept so the bound views can be reached from outside. It is set to null again in unbind,
        // so it is non-null only while bound.
        currentBinding = viewBinding
        val swipeRevealLayout = viewBinding.swipeRevealLayout
        sensorChangeOrderController.bind(
            swipeRevealLayout,
            sensorReadingType.paramString
        )
        updateAvailability(viewBinding, isAvailable)

        viewBinding.snapshot.setImageDrawable(getSensorReadingImage(viewBinding))
        viewBinding.backgroundContainer.setOnClickListener {
            // Keeps the last shown chart from being hidden. When this chart is shown and fewer
            // than two readings are active, the click does nothing.
            if (shouldNotHide()) return@setOnClickListener
            // isAvailable is a constructor var of a data class, so flipping it also changes what
            // equals and hashCode report for this item.
            isAvailable = !isAvailable
            updateAvailability(viewBinding, isAvailable)
            swipeRevealLayout.close(true)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemSensorChangeOrderBinding>) {
        super.unbind(viewHolder)
        // Drops the cropped snapshot so a recycled view does not keep showing or holding it.
        viewHolder.binding.snapshot.setImageDrawable(null)
        currentBinding = null
    }

    /**
     * Checks if the chart is visible and fewer than 2 sensor readings are active.
     *
     * @return true if the chart is visible and fewer than 2 sensor readings are active;
     * otherwise false.
     */
    internal fun shouldNotHide(): Boolean {
        return isAvailable &&
            sensorChangeOrderController.getActiveReadings().size < 2
    }

    /**
     * Get the snapshot of the parent view associated with this sensor chart.
     *
     * @param viewBinding The [ViewBinding] associated with this sensor chart.
     * It is used to get the [Context] that allows us to retrieve
     * [R.dimen.sensor_reading_graph_height].
     *
     * @return The cropped snapshot of the parent's view that is associated with this sensor chart.
     */
    private fun getSensorReadingImage(viewBinding: ItemSensorChangeOrderBinding): Drawable {
        val height = viewBinding.requireContext().resources
            .getDimension(R.dimen.sensor_reading_graph_height).roundToInt()
        // Crops a strip of the full width at offset y. Example: a 120.4px dimension rounds to 120,
        // so y = 300 copies rows 300 to 419. createBitmap throws if view.width is zero or the
        // strip runs past parentBitmap's edges.
        val snapshot = Bitmap.createBitmap(parentBitmap, 0, y, view.width, height)
        return BitmapDrawable(viewBinding.requireContext().resources, snapshot)
    }

    /**
     * Updates the visibility and appearance of [viewBinding] to appear as
     * [HIDDEN_ALPHA] or [SHOWN_ALPHA].
     *
     * @param viewBinding the [ViewBinding] to update.
     * @param availability the state of [viewBinding] to update to.
     */
    internal fun updateAvailability(
        viewBinding: ItemSensorChangeOrderBinding,
        availability: Boolean
    ) {
        val (snapshotTransparency, icon) =
            if (availability) SHOWN_ALPHA to R.drawable.ic_login_password_visible
            else HIDDEN_ALPHA to R.drawable.ic_login_password_hidden
        viewBinding.snapshot.alpha = snapshotTransparency
        viewBinding.visibilityToggle
            .setImageDrawable(ContextCompat.getDrawable(viewBinding.requireContext(), icon))
    }

    override fun getLayout(): Int {
        return R.layout.item_sensor_change_order
    }

    /**
     * Indicates whether this sensor chart represents an item with the same sensorReadingType
     * as [other].
     *
     * @param other Item to be compared to.
     * @return true if [other]'s sensorReadingType is the same as this sensor chart's
     * sensorReadingType.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        // Identity depends only on sensorReadingType, so an item rebuilt with a new snapshot or
        // offset is treated as the same row.
        return other is SensorChangeOrderItem &&
            sensorReadingType == other.sensorReadingType
    }

    /**
     * Indicates whether this sensor chart represents an item with the same data content as [other].
     *
     * @param other Item to be compared to.
     * @return true if [other]'s data content is the same as this sensor chart's data content.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        // isAvailable is left out, so a change to it alone does not count as changed content. The
        // toggle updates the view directly instead.
        return other is SensorChangeOrderItem &&
            view == other.view &&
            parentBitmap == other.parentBitmap &&
            y == other.y
    }

    override fun initializeViewBinding(view: View): ItemSensorChangeOrderBinding {
        return ItemSensorChangeOrderBinding.bind(view)
    }
}
