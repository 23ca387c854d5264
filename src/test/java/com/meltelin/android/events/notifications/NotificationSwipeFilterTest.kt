/*
 * Binds one motion event from camera cam1 to a NotificationViewHolder built with stub listeners,
 * then presses its camera filter button twice. The state callback always hands the holder the same
 * NotificationsFilterState, and the update callback records each reported state with its filter
 * type. With cam1 absent, the button offers to filter by camera and reports a state holding only
 * cam1. Once cam1 is in the shared state, rebinding turns the label into removing that filter and
 * the report drops cam1. Both times the shared state stays as it was, so the holder changes a
 * copy.
 */
package com.meltelin.android.events.notifications

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltelin.android.R
import com.meltelin.android.events.notifications.api.EventGroup
import com.meltelin.android.events.notifications.api.EventTimestamp
import com.meltelin.android.events.notifications.api.Metadata
import com.meltelin.android.events.notifications.api.NotificationsType
import com.meltelin.android.events.notifications.ui.NotificationViewHolder
import com.meltelin.android.events.notifications.ui.NotificationsFilterCallback
import com.meltelin.android.events.notifications.ui.NotificationsItem.NotificationItem
import com.meltelin.android.events.notifications.ui.SwipeRevealListener
import com.meltelin.android.events.notifications.ui.model.FilterType
import com.meltelin.android.events.notifications.ui.model.NotificationsFilterState
import com.meltelin.android.events.notifications.ui.model.NotificationsFilterStateCallback
import com.meltelin.core_infra.LocalApis
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** F2: swiping an event offers to filter by its camera, or to drop that filter, on a copy of the filters. */
@RunWith(RobolectricTestRunner::class)
class NotificationSwipeFilterTest {

    @Test
    fun cameraButtonTogglesTheEventsCameraInACopyOfTheFilters() {
        // ThreeTen's time zone data is loaded before anything is bound.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
        LocalApis.signIn()
        // The row is inflated under the app theme rather than the bare application context.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val state = NotificationsFilterState()
        val updates = mutableListOf<Pair<NotificationsFilterState, FilterType?>>()
        val holder = NotificationViewHolder.create(
            FrameLayout(context),
            object : SwipeRevealListener { override fun onOpened(id: String) {} },
            object : NotificationsFilterStateCallback { override fun getFilterState() = state },
            object : NotificationsFilterCallback {
                override fun onHandleFilterUpdate(newFilterState: NotificationsFilterState, filterType: FilterType?) {
                    // Every report is kept in order; the assertions read the last one.
                    updates += newFilterState to filterType
                }
            },
            null
        )
        // One timestamp is enough to bind; cam1 is the camera the button adds or removes.
        val item = NotificationItem(EventGroup("cam1", eventTimestamps = listOf(EventTimestamp(timestamp = 1000, metadata = Metadata())),
            eventType = NotificationsType.MOTION))
        val button = holder.itemView.findViewById<TextView>(R.id.filter_by_camera_button)

        // Binding reads the current filter state, so the label depends on whether cam1 is already
        // in it.
        holder.bind(item, 0, false)
        assertEquals(context.getString(R.string.events_filter_filter_by_camera), button.text.toString())
        button.performClick()
        assertEquals(setOf("cam1"), updates.last().first.cameraSet.toSet())
        assertEquals(FilterType.CAMERA, updates.last().second)
        // The caller's state is untouched; only the reported copy gained cam1.
        assertEquals(emptySet<String>(), state.cameraSet.toSet())

        // Adding cam1 to the shared state and binding again stands for a list already filtered by
        // this camera.
        state.cameraSet.add("cam1")
        holder.bind(item, 0, false)
        assertEquals(context.getString(R.string.events_filter_remove_camera_filter), button.text.toString())
        button.performClick()
        assertEquals(emptySet<String>(), updates.last().first.cameraSet.toSet())
        // Removing the filter also works on a copy, so cam1 stays in the shared state.
        assertEquals(setOf("cam1"), state.cameraSet.toSet())
    }
}
