/*
 * Keeps one dashboard section that shows how many cameras are online, either for the current
 * organization or for a single site, and redraws it only when needed. setup attaches the section
 * to the shared adapter once, and the load and check methods compute counts and pass them to an
 * update method for the organization or the site. Counts come from AppState: every camera under
 * the organization id, or the site's camera ids resolved one by one. The organization item and the
 * site item share the same section, so each update replaces whatever was shown before.
 */
package com.meltelin.android.dashboard.view.controllers

import android.content.Context
import com.meltelin.android.dashboard.view.items.OnlineStatusItem
import com.meltelin.android.dashboard.view.items.SiteOnlineStatusItem
import com.meltelin.cameras.status.isOnline
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrUnknown
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

/**
 * When onOfflineButtonClick is null, the organization item's offline click does nothing.
 */
class OnlineStatusController(private val adapter: VGroupAdapter<GroupieViewHolder>, private val onOfflineButtonClick: (() -> Unit)?) {

    // Track state
    private var initialized = false

    // Group sections
    private val onlineStatusSection by lazy { Section() }

    // Online status
    private var onlineStatusItem: OnlineStatusItem? = null
    private var siteOnlineStatusItem: SiteOnlineStatusItem? = null

    /**
     * The guard makes repeated calls harmless; without it the same section would be added to the
     * adapter twice.
     */
    fun setup() {
        if (initialized) {
            return
        }

        initialized = true

        // Add online status section to group adapter
        adapter.add(onlineStatusSection)
    }

    /**
     * The section stays attached to the adapter. Dropping the stored items makes the next check
     * call treat the display as out of date and rebuild it.
     */
    fun clear() {
        onlineStatusSection.clear()
        onlineStatusItem = null
        siteOnlineStatusItem = null
    }

    fun loadOnlineStatus(context: Context) {
        // Update camera online status
        AppState.currentOrg?.let { org ->
            val cameraInfo: Pair<Int, Int> = getCameraCount(org)
            // The pair is (online, total); for example, 3 of 5 cameras online gives (3, 5).
            val (numOnline: Int, total: Int) = cameraInfo

            updateOnlineStatusSection(context, org, numOnline, total)
        }
    }

    fun loadOnlineStatus(context: Context, site: CameraGroup) {
        // Update camera online status
        val (numOnline: Int, total: Int) = getCameraCount(site)

        updateOnlineStatusSection(context, site, numOnline, total)
    }

    fun checkOnlineStatus(context: Context) {
        // Update camera online status
        AppState.currentOrg?.let { org ->
            val (numOnline: Int, total: Int) = getCameraCount(org)

            // A missing stored item counts as out of date, so the first check after setup or clear
            // always updates.
            val isUpToDate = onlineStatusItem?.let {
                numOnline == it.online && total == it.total
            } ?: false

            if (!isUpToDate) {
                // Update online status
                updateOnlineStatusSection(context, org, numOnline, total)
            }
        }
    }

    fun checkOnlineStatus(context: Context, site: CameraGroup) {
        // Update camera online status
        val (numOnline: Int, total: Int) = getCameraCount(site)

        // Only the stored site item is compared; an organization item shown earlier does not
        // count.
        val isUpToDate = siteOnlineStatusItem?.let {
            numOnline == it.online && total == it.total
        } ?: false

        if (!isUpToDate) {
            // Update online status
            updateOnlineStatusSection(context, site, numOnline, total)
        }
    }

    /**
     * An organization with no cameras gives (0, 0).
     */
    private fun getCameraCount(organization: Organization): Pair<Int, Int>  {
        val cameras = AppState.getCamerasByOrgId(organization.id)
        val total = cameras.size
        val numOnline = cameras.count { it.isOnline() }

        return Pair(numOnline, total)
    }

    private fun getCameraCount(site: CameraGroup): Pair<Int, Int> {
        // Ids that AppState cannot resolve are dropped from both counts; for example, 4 ids with
        // one unknown and two online give (2, 3).
        val cameras = site.cameraIds.mapNotNull { id ->
            AppState.getCameraById(id)
        }
        val total = cameras.size
        val numOnline = cameras.count { it.isOnline() }

        return Pair(numOnline, total)
    }

    /**
     * Because of this early return, loadOnlineStatus(context) also skips counts that have not
     * changed.
     */
    private fun updateOnlineStatusSection(context: Context, organization: Organization, numOnline: Int, total: Int) {
        // Track for any changes
        if (onlineStatusItem?.let {
            numOnline == it.online && total == it.total
        } == true) {
            return
        }

        // Create or update a group
        val item: OnlineStatusItem =
            onlineStatusItem?.copy(online = numOnline, total = total) ?: OnlineStatusItem(
                numOnline,
                total,
                organization.getNameOrUnknown(context),
                organization.id,
                onOfflineClick = {
                    onOfflineButtonClick?.invoke()
                }
            )
        this.onlineStatusItem = item

        // Use update so it can be diffed with groupie
        onlineStatusSection.update(listOf(item))
    }

    /**
     * Unlike the organization version, there is no equality check here, so every call builds a new
     * item.
     */
    private fun updateOnlineStatusSection(context: Context, site: CameraGroup, numOnline: Int, total: Int) {
        // Get name
        val orgName = AppState.currentOrg.getNameOrUnknown(context)

        // Create group
        val item = SiteOnlineStatusItem(site, orgName, numOnline, total, null)
        this.siteOnlineStatusItem = item

        // Use update so it can be diffed with groupie
        this.onlineStatusSection.update(listOf(item))
    }


}
