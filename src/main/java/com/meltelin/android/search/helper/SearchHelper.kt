/*
 * Helpers for search result lists: updateIdentity pushes a changed Identity into the matching row
 * of a Groupie adapter, and openProfile stacks a profile result fragment over the search
 * container.
 */
package com.meltelin.android.search.helper

import androidx.fragment.app.FragmentManager
import com.meltelin.android.R
import com.meltelin.android.analytics.AddedFragmentCallback
import com.meltelin.android.search.IdentitySearchable
import com.meltelin.android.search.SearchByPhotoIdentityItem
import com.meltelin.android.search.view.OrgSearchResultFragment
import com.meltelin.core_infra.identity.model.Identity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Helper methods for updating search adapters and opening profiles.
 */
object SearchHelper {

    /**
     * Scans rows in order and replaces the identity on the first row whose personId matches, for
     * either row type; later rows with the same personId stay unchanged, and null means no match.
     */
    fun updateIdentity(identity: Identity, adapter: GroupAdapter<*>): BindableItem<*>? {
        if (adapter.itemCount < 1) {
            return null
        }
        for (i in 0 until adapter.itemCount) {
            (adapter.getItem(i) as? IdentitySearchable)?.let {
                if (it.identity.personId == identity.personId) {
                    it.identity = identity
                    // A full refresh, so every visible row rebinds, not just the updated one.
                    adapter.notifyDataSetChanged()
                    return it
                }
            }
            // Search-by-photo identity items need their own cast
            (adapter.getItem(i) as? SearchByPhotoIdentityItem)?.let {
                if (it.identity.personId == identity.personId) {
                    it.identity = identity
                    adapter.notifyDataSetChanged()
                    return it
                }
            }
        }
        return null
    }

    /**
     * Open the Profile Fragment
     */
    fun openProfile(
        identity: Identity,
        fragmentManager: FragmentManager,
        tag: String = "profile_result",
        containerViewId: Int = R.id.org_search_skyline_fragment_container,
        addedFragmentCallback: AddedFragmentCallback? = null
    ) {
        // Adds rather than replaces, so the search fragment stays underneath and Back pops the
        // profile; the animations are set before add because they apply only to operations added
        // after them.
        fragmentManager.beginTransaction()
            .addToBackStack(null)
            .setCustomAnimations(0, R.anim.slide_down_to_alpha_70, 0, R.anim.slide_down_to_alpha_70)
            .add(containerViewId, OrgSearchResultFragment.newInstance("ProfileFragment", identity, addedFragmentCallback), tag)
            .commit()
    }

}
