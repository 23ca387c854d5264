/*
 * Turns a NavigationEvent into a fragment and places it in one of up to three stacked bottom
 * cards. handleNavigation picks the fragment from the event's FragmentType, hands the fragment's
 * argument Bundle to the current feature context item, then calls replaceFragment. replaceFragment
 * looks up the card controller for the fragment's bottomCardDepth. Before the swap, it collapses
 * or hides the neighbouring cards, so only the target card takes the requested expanded or
 * collapsed state. All controllers come from the NavigationContextProvider given at construction.
 */
package com.meltelin.android.skyline

import android.content.Context
import android.util.Log

import com.meltelin.android.archive.view.ArchiveFragment
import com.meltelin.android.archive.view.FavoriteCamerasFragment
import com.meltelin.android.camera.people.view.FaceSearchFragment
import com.meltelin.android.camera.people.view.FaceSearchResultsFragment
import com.meltelin.android.camera.people.view.PeopleHistoryFragment
import com.meltelin.android.camera.sites.SitesPreviewFragment
import com.meltelin.android.camera.trouble.view.TroubleshootingFragment
import com.meltelin.android.camera.vehicle.view.VehicleFragment
import com.meltelin.android.floorplans.view.FloorMainFragment
import com.meltelin.android.ftue.view.FtueAdminEmptyFragment
import com.meltelin.android.ftue.view.FtueEmptyFragment
import com.meltelin.android.install.view.EditCameraFocusFragment
import com.meltelin.android.install.view.EditCameraInformationFragment
import com.meltelin.android.install.view.EditCameraZoomFragment
import com.meltelin.android.motionsearch.MotionSearchFragment
import com.meltelin.android.sensor.alert.view.SensorAlertFragment
import com.meltelin.android.sensor.view.SensorDetailsFragment
import com.meltelin.android.sensor.view.SensorSettingsFragment
import com.meltelin.android.settings.view.CameraDetailsFragment
import com.meltelin.android.sites.SitesFragment
import com.meltelin.android.skyline.comms.FeatureContextItem
import com.meltelin.android.skyline.comms.NavigationEvent
import com.meltelin.android.skyline.comms.NavigationEvent.FragmentType
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.core_ui.bottomsheet.BottomCardController

class SkylineNavigator {

    private val context: Context
    /**
     * Source of the feature context item and the card controllers, queried again on every
     * navigation rather than cached here.
     */
    private val navigationContextProvider: NavigationContextProvider

    constructor(context: Context, navigationContextProvider: NavigationContextProvider) {
        this.context = context
        this.navigationContextProvider = navigationContextProvider
    }

    fun handleNavigation(event: NavigationEvent) {

        // The when is used as a value with no else branch, so it must cover every FragmentType; a
        // new value will not compile until a branch is added here.
        val fragment: VKFragment = when (event.fragmentType) {
            // Favorites and both empty-state screens are built without arguments; every other
            // branch passes event.args through.
            FragmentType.FAVORITES -> {
                FavoriteCamerasFragment.newInstance()
            }
            FragmentType.SITES -> {
                SitesFragment.newInstance(event.args)
            }
            FragmentType.FLOOR_PLAN -> {
                FloorMainFragment.newInstance(event.args)
            }
            FragmentType.ARCHIVE -> {
                ArchiveFragment.newInstance(event.args)
            }
            FragmentType.PEOPLE_HISTORY -> {
                PeopleHistoryFragment.newInstance(event.args)
            }
            FragmentType.FACE_SEARCH -> {
                FaceSearchFragment.newInstance(event.args)
            }
            FragmentType.FACE_SEARCH_RESULT -> {
                FaceSearchResultsFragment.newInstance(event.args)
            }
            FragmentType.VEHICLE -> {
                VehicleFragment.newInstance(event.args)
            }
            FragmentType.MOTION_SEARCH -> {
                MotionSearchFragment.newInstance(event.args)
            }
            FragmentType.EDIT_CAMERA -> {
                EditCameraInformationFragment.newInstance(event.args)
            }
            FragmentType.ZOOM -> {
                EditCameraZoomFragment.newInstance(event.args)
            }
            FragmentType.FOCUS -> {
                EditCameraFocusFragment.newInstance(event.args)
            }
            FragmentType.CAMERA_DETAILS -> {
                CameraDetailsFragment.newInstance(event.args)
            }
            FragmentType.SITES_PREVIEW -> {
                SitesPreviewFragment.newInstance(event.args)
            }
            FragmentType.TROUBLESHOOTING -> {
                TroubleshootingFragment.newInstance(event.args)
            }
            FragmentType.NO_CAMERAS_ADMIN -> {
                FtueAdminEmptyFragment.newInstance()
            }
            FragmentType.NO_CAMERAS_NON_ADMIN -> {
                FtueEmptyFragment.newInstance()
            }
            FragmentType.SENSOR_SETTINGS -> {
                SensorSettingsFragment.newInstance(event.args)
            }
            FragmentType.SENSOR_DETAILS -> {
                SensorDetailsFragment.newInstance(event.args)
            }
            FragmentType.SENSOR_ALERTS -> {
                SensorAlertFragment.newInstance(event.args)
            }
        }

        // Arguments are read back from the built fragment rather than taken from event.args, so
        // the provider sees the Bundle the fragment holds; a fragment with no arguments skips this
        // step.
        val arguments = fragment.arguments
        if (arguments != null && !event.ignoreProvideArgs) {
            navigationContextProvider.featureContextItem?.provideArgs(arguments)
        }

        // Placement happens whether or not provideArgs ran.
        replaceFragment(fragment, event.startExpanded, event.replaceIfAlreadyShown)
    }

    private fun replaceFragment(
        nextFragment: VKFragment,
        expand: Boolean,
        replaceEvenIfCurrent: Boolean
    ) {

        // The depth the fragment declares decides which card (0, 1 or 2) receives it.
        val bottomCardController = navigationContextProvider.getController(nextFragment.bottomCardDepth)
        // If that card's currentTag already equals the new fragment's logTag, nothing changes
        // unless the event asked to replace anyway; with a null controller the comparison yields
        // false, so control falls through to the null check.
        if (!replaceEvenIfCurrent && bottomCardController?.currentTag?.let { it == nextFragment.logTag } == true) {
            return  //No need to replace if the current card already shown
        }

        if (bottomCardController == null) {
            Log.w(LOG_TAG, "bottomCardController is null!")
            return
        }

        // 0 = primary, 1 = secondary, 2 = tertiary card
        when (nextFragment.bottomCardDepth) {
            // A primary fragment is swapped in without changing the state of the other cards.
            0 -> {
            }
            1 -> showSecondaryCard(bottomCardController, expand)
            // A tertiary card needs a visible secondary card beneath it; when showTertiaryCard
            // refuses, the fragment is not placed at all.
            2 -> {
                if (!showTertiaryCard(bottomCardController, expand, nextFragment.logTag)) {
                    return
                }
            }
            else -> {
                // Any depth outside 0 to 2 drops the navigation with only a warning.
                Log.w(LOG_TAG, "You must provide a valid bottomCardDepth to VKFragment!")
                return
            }
        }

        // Both false flags are fixed for every fragment; expandability, start state, skipCollapsed
        // and closeability come from the fragment itself.
        bottomCardController.replaceFragment(
            context,
            nextFragment,
            nextFragment.logTag,
            false,
            nextFragment.isExpandable,
            nextFragment.bottomSheetStartState,
            nextFragment.skipCollapsed,
            false,
            nextFragment.closeable
        )
    }

    /**
     * Makes the secondary card the active one by collapsing the primary card beneath it and hiding
     * any tertiary card above it.
     */
    private fun showSecondaryCard(secondaryCard: BottomCardController, expandCard: Boolean) {
        val primaryCard = navigationContextProvider.getController(0)
        primaryCard?.collapseCard()
        val tertiaryCard = navigationContextProvider.getController(2)
        tertiaryCard?.hideCard()
        // Height is re-initialized except when the card is already expanded and should stay so:
        // expandCard=true on an expanded card skips it, while expandCard=false always
        // re-initializes before collapsing.
        if (!expandCard || !secondaryCard.isExpanded()) {
            secondaryCard.initializeHeight()
        }
        if (expandCard) {
            secondaryCard.expandCard()
        } else {
            secondaryCard.collapseCard()
        }
    }

    // Returns false when the secondary card is not visible and the tertiary card can't be shown
    private fun showTertiaryCard(tertiaryCard: BottomCardController, expandCard: Boolean, logTag: String?): Boolean {
        val secondaryCard = navigationContextProvider.getController(1)
        if (secondaryCard == null || !secondaryCard.isVisible()) {
            Log.w(LOG_TAG, "showThirdCard - " + logTag + " - secondary card is not currently visible!")
            return false
        }
        // Unlike showSecondaryCard, only the card directly beneath is collapsed; the primary card
        // is left as it is.
        secondaryCard.collapseCard()
        // Same height rule as for the secondary card.
        if (!expandCard || !tertiaryCard.isExpanded()) {
            tertiaryCard.initializeHeight()
        }
        if (expandCard) {
            tertiaryCard.expandCard()
        } else {
            tertiaryCard.collapseCard()
        }
        return true
    }

    enum class ArgumentExtra {
        EXTRA_CAMERA, EXTRA_VSENSOR, EXTRA_VSENSOR_READING, EXTRA_VSENSOR_ALERT_CONFIG
    }

    /**
     * Supplies what the navigator needs from its host. getController is called with a card depth:
     * 0 primary, 1 secondary, 2 tertiary. A null for the target depth aborts the navigation, while
     * a null neighbouring card is skipped.
     */
    interface NavigationContextProvider {
        /**
         * When null, the fragment's arguments are not forwarded anywhere.
         */
        val featureContextItem: FeatureContextItem?
        val cameraPlayerView: CameraPlayerZoomView?
        fun getController(key: Int): BottomCardController?
    }

    companion object {

        const val LOG_TAG = "SkylineNavigator"
    }
}
