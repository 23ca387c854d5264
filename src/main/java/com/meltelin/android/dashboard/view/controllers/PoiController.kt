/*
 * Runs the dashboard's people-of-interest carousel. setup attaches one section to the main
 * adapter, and initPeopleOfInterest loads people for the current organization, optionally narrowed
 * to a site. updatePoiIfNeeded reloads only when the incoming identity differs from the last one
 * seen. Loaded people become IdentityItems in a nested carousel adapter, not in the main adapter.
 * If AppState.currentOrg is null, nothing loads.
 */
package com.meltelin.android.dashboard.view.controllers

import com.meltelin.android.R
import com.meltelin.android.dashboard.view.items.CarouselItem
import com.meltelin.android.dashboard.view.items.FooterPaddingItem
import com.meltelin.android.dashboard.view.items.IdentityItem
import com.meltelin.android.dashboard.view.items.SectionHeaderItem
import com.meltelin.android.dashboard.viewmodel.DashboardPeopleViewModel
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class PoiController(private val carouselItemClick: DashboardCarouselClickListener, private val adapter: VGroupAdapter<GroupieViewHolder>, contextProvider: GroupAdapterContextProvider) {

    // Track state
    private var initialized = false

    // Group adapters
    private val poiCarouselAdapter = VGroupAdapter<GroupieViewHolder>(contextProvider)

    private val poiSection = Section()

    // Track last updated identity
    private var lastChangedIdentity: Identity? = null

    fun setup() {
        if (initialized) {
            return
        }

        initialized = true

        adapter.add(poiSection)
    }

    fun initPeopleOfInterest(dashboardPeopleViewModel: DashboardPeopleViewModel) {
        initPeopleOfInterest(dashboardPeopleViewModel, null)
    }

    fun initPeopleOfInterest(dashboardPeopleViewModel: DashboardPeopleViewModel, site: CameraGroup?) {
        loadPeopleOfInterest(dashboardPeopleViewModel, site, true)
    }

    /**
     * If either identity is null, it counts as changed unless both are null. Otherwise only
     * personId, name, isHidden and isAlert are compared, so changes to any other field do not
     * trigger a reload.
     */
    private fun identityChanged(newIdentity: Identity?): Boolean {
        val lastUpdatedIdentity = lastChangedIdentity

        return if (newIdentity == null || lastUpdatedIdentity == null) {
            newIdentity != lastUpdatedIdentity
        } else {
            (newIdentity.personId != lastUpdatedIdentity.personId
                    || newIdentity.name != lastUpdatedIdentity.name
                    || newIdentity.isHidden != lastUpdatedIdentity.isHidden
                    || newIdentity.isAlert != lastUpdatedIdentity.isAlert)
        }
    }

    fun updatePoiIfNeeded(identity: Identity?, dashboardPeopleViewModel: DashboardPeopleViewModel) {
        updatePoiIfNeeded(identity, dashboardPeopleViewModel, null)
    }

    fun updatePoiIfNeeded(identity: Identity?, dashboardPeopleViewModel: DashboardPeopleViewModel, site: CameraGroup?) {
        val updated = identityChanged(identity)
        // The identity is stored even when unchanged, so the next call compares against the most
        // recent one.
        lastChangedIdentity = identity

        if (updated) {
            loadPeopleOfInterest(dashboardPeopleViewModel, site, false)
        }
    }

    /**
     * Only initPeopleOfInterest passes init = true. If an update arrives before init, the items
     * fill poiCarouselAdapter but no carousel, header or footer has been added to the section yet.
     */
    private fun loadPeopleOfInterest(dashboardPeopleViewModel: DashboardPeopleViewModel, site: CameraGroup?, init: Boolean) {
        AppState.currentOrg?.let { org ->
            dashboardPeopleViewModel.loadPeopleOfInterest(org, site) { peopleOfInterest ->
                val identityItems = peopleOfInterest.map {
                    IdentityItem(it)
                }

                if (init) {
                    // Reinitialize sections
                    if (poiSection.groups.isNullOrEmpty()) {
                        poiSection.add(CarouselItem(poiCarouselAdapter, onItemClickListener = carouselItemClick))
                        poiSection.setHeader(SectionHeaderItem(stringRes = R.string.people_of_interest, iconRes = R.drawable.ic_chip_known_face))
                        poiSection.setFooter(FooterPaddingItem())
                    }
                }

                // This runs on every load, so an empty result clears the carousel.
                poiCarouselAdapter.updateAsync(identityItems)
            }
        }
    }

}
