/*
 * Manages the drag-to-reorder overlay for one sensor's reading types and sends the chosen order to
 * the graph view model. setUpChangeOrder attaches the shared adapter and an ItemTouchHelper to the
 * overlay RecyclerView once. Long-press drags then swap entries of currentOrdering in step with
 * the adapter rows. getActiveReadings combines that order with each row's availability, and
 * commitChanges saves the result as a preference keyed by the sensor's device id.
 */
package com.meltelin.android.sensor.controller

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSensorGraphCarouselBinding
import com.meltelin.android.sensor.adapter.SensorChangeOrderItem
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.common.extensions.primitive.isFalse
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.viewbinding.requireContext
import com.meltelin.core_ui.views.swipereveal.SwipeRevealLayout
import com.meltelin.core_ui.views.swipereveal.ViewBinderHelper
import com.xwray.groupie.GroupieViewHolder
import java.util.Collections

class SensorChangeOrderController(
    groupAdapterContextProvider: GroupAdapterContextProvider,
    private val sensorGraphViewModel: SensorGraphViewModel,
    private val sensor: VSensor
) {
    private val viewBinderHelper: ViewBinderHelper by lazy {
        ViewBinderHelper()
    }

    val changeOrderAdapter: VGroupAdapter<GroupieViewHolder> by lazy {
        VGroupAdapter(groupAdapterContextProvider)
    }

    /**
     * Guards setUpChangeOrder so that the setup runs once per bind cycle. unbind resets it.
     */
    private var changeOrderInit: Boolean = false

    /**
     * onMove swaps elements of this list in place, so its positions must match the adapter rows.
     */
    var currentOrdering: List<SensorReadingType> = SensorReadingType.availableReadings.toMutableList()
        private set

    private val itemTouchHelperCallback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Rows whose view type is item_sensor_change_order can be dragged up or down. The
            // swipe flags are 0, so no row is swiped.
            return when (viewHolder.itemViewType) {
                R.layout.item_sensor_change_order -> {
                    makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                }
                else -> 0
            }
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPos = source.adapterPosition
            val toPos = target.adapterPosition

            // Moves the dragged entry one step at a time. From 2 to 5 it swaps (2,3), (3,4),
            // (4,5), so the entry ends at 5 and the ones between shift up by one.
            if (fromPos < toPos) {
                for (i in fromPos until toPos) {
                    Collections.swap(currentOrdering, i, i + 1)
                }
            } else {
                // From 5 to 2 it swaps (5,4), (4,3), (3,2) instead.
                for (i in fromPos downTo toPos + 1) {
                    Collections.swap(currentOrdering, i, i - 1)
                }
            }

            changeOrderAdapter.notifyItemMoved(source.adapterPosition, target.adapterPosition)
            return true
        }

        override fun isLongPressDragEnabled() = true

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }

    fun bind(swipeRevealLayout: SwipeRevealLayout, id: String) {
        viewBinderHelper.bind(swipeRevealLayout, id)
    }

    /**
     * After this, the next setUpChangeOrder attaches the layout manager, adapter and touch helper
     * again.
     */
    fun unbind() {
        viewBinderHelper.clearBinding()
        changeOrderInit = false
    }

    /**
     * Returns a copy of currentOrdering that leaves out the type of every adapter row whose
     * isAvailable is false. Rows of other item classes remove nothing. Each remove drops only the
     * first match.
     */
    fun getActiveReadings(): List<SensorReadingType> {
        val displayList: MutableList<SensorReadingType> = mutableListOf()
        displayList.addAll(currentOrdering)
        with(changeOrderAdapter) {
            for (i in 0 until itemCount) {
                val item = getItem(i) as? SensorChangeOrderItem
                if (item?.isAvailable.isFalse()) {
                    item?.let { displayList.remove(it.sensorReadingType) }
                }
            }
        }
        return displayList
    }

    fun commitChanges() {
        val activeReadings: List<SensorReadingType> = getActiveReadings()
        val deviceId = sensor.deviceId

        sensorGraphViewModel.setSensorUserPreference(
            deviceId,
            activeReadings.map { it.paramString }
        )
    }

    /**
     * A layout manager must be set before the adapter can lay out rows. Turning off change
     * animations stops rebinds from cross-fading.
     */
    fun setUpChangeOrder(currentBinding: ItemSensorGraphCarouselBinding) {
        if (!changeOrderInit) {
            val changeOrderOverlay = currentBinding.changeOrderOverlay
            changeOrderOverlay.layoutManager = LinearLayoutManager(currentBinding.requireContext())
            (changeOrderOverlay.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            changeOrderOverlay.adapter = changeOrderAdapter
            ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(changeOrderOverlay)
            changeOrderInit = true
        }
    }

    /**
     * The list is stored as given, not copied, so later drags swap the caller's list.
     */
    fun setNewOrdering(newOrdering: List<SensorReadingType>) {
        currentOrdering = newOrdering
    }

    /**
     * Runs after the property initializers and forces the lazy helper, so the helper is set up
     * before any bind call.
     */
    init {
        viewBinderHelper.setOpenOnlyOne(true)
    }
}
