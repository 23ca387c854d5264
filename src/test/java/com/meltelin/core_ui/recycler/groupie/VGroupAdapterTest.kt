/*
 * Exercises VGroupAdapter and PagedGroupAdapter with real Groupie items under Robolectric. A data
 * observer records the notifications a section update sends. These show that a changed subtitle
 * rebinds the row in place, while a changed title removes the row and inserts a new one. A
 * laid-out RecyclerView checks that a second click right after the first is dropped. A PagedList
 * built with inline executors checks that a submitted page shows at once.
 */
package com.meltelin.core_ui.recycler.groupie

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.meltelin.core_ui.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VGroupAdapterTest {

    /**
     * Wrapped in AppTheme so views the items inflate can resolve the theme's attributes.
     */
    private val context: Context =
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private val provider = object : GroupAdapterContextProvider {
        override val providerContext: Context = context
    }

    /** Records what the adapter tells its RecyclerView. */
    private class Events : RecyclerView.AdapterDataObserver() {
        val log = mutableListOf<String>()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { log += "changed $positionStart" }
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { log += "inserted $positionStart" }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { log += "removed $positionStart" }
    }

    private fun child(top: String, bottom: String) = GroupChildItem(R.drawable.ic_cancel, top, bottom)

    @Test
    fun sectionUpdateRebindsChangedRowsAndReplacesDifferentOnes() {
        val adapter = VGroupAdapter<GroupieViewHolder>(provider)
        val section = Section().apply {
            setHeader(GroupParentItem(R.drawable.ic_cancel, "Site", "2 cameras"))
            addAll(listOf(child("Door", "online"), child("Yard", "online")))
        }
        adapter.add(section)
        // Registered after the add, so only the updates below are logged.
        val events = Events().also { adapter.registerAdapterDataObserver(it) }

        // A new subtitle keeps the row (same item) and only rebinds it.
        section.update(listOf(child("Door", "offline"), child("Yard", "online")))
        // Position 1 because the header sits at 0.
        assertEquals(listOf("changed 1"), events.log)

        // A new title makes another item: the old row goes, the new one comes.
        events.log.clear()
        section.update(listOf(child("Door", "offline"), child("Gate", "online")))
        // Compared as a set, since the test doesn't fix the order of removal and insertion.
        assertEquals(setOf("removed 2", "inserted 2"), events.log.toSet())
        // The header plus two children.
        assertEquals(3, adapter.itemCount)
        assertEquals("Gate", (adapter.getItem(2) as GroupChildItem).topText)
    }

    @Test
    fun clicksWithinTheDebounceWindowAreDropped() {
        // Haptic feedback is turned off, leaving only the click debounce under test.
        val adapter = VGroupAdapter<GroupieViewHolder>(provider).apply { enableHapticFeedback = false }
        val item = ColorCodedTextsItem(R.color.accent_green, "Online", "12")
        adapter.add(item)
        val clicked = mutableListOf<Item<*>>()
        adapter.setVOnItemClickListener { clickedItem, _ -> clicked += clickedItem; true }

        val recycler = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
            // Measured and laid out at 500 by 500 so the row's view exists as child 0.
            layout(0, 0, 500, 500)
        }
        // Moves the clock on a second first, so the first click is accepted; the second click, at
        // the same time, is the one dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        recycler.getChildAt(0).performClick()
        recycler.getChildAt(0).performClick()

        assertEquals(listOf<Item<*>>(item), clicked)
    }

    @Test
    fun pagedGroupAdapterShowsTheSubmittedPage() {
        val group = PagedListGroup<BindableItem<*>>()
        val adapter = PagedGroupAdapter<BindableItem<*>, com.xwray.groupie.viewbinding.GroupieViewHolder<*>>(group, provider)
        val items = listOf(ColorCodedTextsItem(R.color.accent_green, "a", "1"), ColorCodedTextsItem(R.color.accent_red_on_dark, "b", "2"))
        val source = object : PageKeyedDataSource<Int, BindableItem<*>>() {
            override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, BindableItem<*>>) =
                callback.onResult(items, null, null)
            override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, BindableItem<*>>) = Unit
            override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, BindableItem<*>>) = Unit
        }
        // Page size 2 fits both items in the initial load, and the inline executors make build()
        // load it synchronously, so no looper needs idling.
        val list = PagedList.Builder(source, PagedList.Config.Builder().setPageSize(2).setEnablePlaceholders(false).build())
            .setFetchExecutor { it.run() }
            .setNotifyExecutor { it.run() }
            .build()

        group.submitList(list)

        assertEquals(2, adapter.itemCount)
        // assertSame: the adapter hands out the submitted item itself, not a copy.
        assertSame(items[1], adapter.getItem(1))
    }
}
