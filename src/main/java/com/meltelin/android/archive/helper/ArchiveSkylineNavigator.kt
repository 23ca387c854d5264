/*
 * Turns an ArchiveNavigationEvent into a new fragment and shows it inside a bottom card.
 * handleNavigation picks the fragment from the event type and passes the event args along.
 * replaceFragment then asks the injected provider for the BottomCardController that matches the
 * fragment's bottomCardDepth. For depth 1 it resets that card's height first. It then has the
 * controller swap in the fragment using the fragment's own sheet settings. A missing controller,
 * or a depth other than 0 or 1, only logs a warning and shows nothing.
 */
package com.meltelin.android.archive.helper

import android.content.Context
import android.util.Log

import com.meltelin.android.archive.comms.ArchiveNavigationEvent
import com.meltelin.android.archive.view.ArchiveAddNoteFragment
import com.meltelin.android.archive.view.ArchiveDetailsFragment
import com.meltelin.android.widget.VKFragment
import com.meltelin.core_ui.bottomsheet.BottomCardController

class ArchiveSkylineNavigator(
    private val context: Context,
    private val navigationContextProvider: NavigationContextProvider
) {

    /**
     * Returns the card controller for a depth key; a null result turns navigation into a logged
     * no-op.
     */
    interface NavigationContextProvider {
        fun getController(key: Int): BottomCardController?
    }

    fun handleNavigation(event: ArchiveNavigationEvent) {
        // The when is used as an expression, so every FragmentType needs its own branch here.
        val targetFragment: VKFragment = when (event.fragmentType) {
            ArchiveNavigationEvent.FragmentType.ARCHIVE_DETAIL ->
                ArchiveDetailsFragment.newInstance(args = event.args)

            ArchiveNavigationEvent.FragmentType.ARCHIVE_ADD_NOTE ->
                ArchiveAddNoteFragment.newInstance(args = event.args)
        }

        replaceFragment(targetFragment)
    }

    private fun replaceFragment(
        fragment: VKFragment
    ) {
        // The depth is both the lookup key and the branch selector below; for example, depth 1
        // fetches controller 1 and resets its height before the swap.
        val controller = navigationContextProvider.getController(
            fragment.bottomCardDepth
        )

        if (controller != null) {
            when (fragment.bottomCardDepth) {
                0 -> {
                    // Do nothing
                }

                1 -> {
                    // Reinitialize the card height with its defaults
                    controller.initializeHeight()
                }

                else -> {
                    Log.w(LOG_TAG, "You must provide a valid bottomCardDepth to VKFragment!")
                    // Returns before replaceFragment, so an unsupported depth changes no card even
                    // though a controller was found for it.
                    return
                }
            }

            controller.replaceFragment(
                context = context,
                fragment = fragment,
                tag = fragment.logTag,
                isExpandable = fragment.isExpandable,
                startState = fragment.bottomSheetStartState,
                skipCollapsed = fragment.skipCollapsed,
                skipCollapsedOnDragThumbClick = fragment.skipCollapsedOnDragThumbClick
            )
        } else {
            Log.w(LOG_TAG, "bottomCardController is null!")
        }

    }

    companion object {
        private const val LOG_TAG = "ArchiveSkylineNavigator"
    }
}
