/*
 * Renders one linked organization as a list row. The icon label and the name both come from the
 * organization's resolved name. An optional short-name line is shown or hidden, and the icon and
 * name are dimmed when the linked account is not activated. Groupie inflates the row through
 * getLayout and initializeViewBinding, then calls bind each time the row is shown. isSameAs lets
 * the adapter's diff match rows by organization alone.
 */
package com.meltelin.android.navigation.items

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemLinkedOrganizationBinding
import com.meltelin.android.login.util.LoginUtil
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.viewbinding.BindableItem

data class OrganizationItem(val organization: VLinkedOrganization, val account: VLinkedAccount) :
    BindableItem<ItemLinkedOrganizationBinding>() {
    override fun initializeViewBinding(view: View) = ItemLinkedOrganizationBinding.bind(view)

    override fun getLayout() = R.layout.item_linked_organization

    override fun bind(viewBinding: ItemLinkedOrganizationBinding, position: Int) {
        val orgName = organization.getNameOrUnknown(viewBinding.requireContext())
        viewBinding.iconText.text = LoginUtil.getShortenedCharacters(orgName)
        viewBinding.name.text = orgName

        // Both branches set visibility because a recycled view may still hold the state from an
        // earlier row.
        if (organization.shortName.isNullOrEmpty()) {
            viewBinding.shortName.visibility = View.GONE
        } else {
            viewBinding.shortName.text = organization.shortName
            viewBinding.shortName.visibility = View.VISIBLE
        }

        // Alpha is reset to 1.0 in the active case for the same reason, since a view last bound to
        // an inactive account would otherwise stay at 0.6.
        if (account.activated) {
            viewBinding.iconBackground.alpha = 1.0f
            viewBinding.iconText.alpha = 1.0f
            viewBinding.name.alpha = 1.0f
        } else {
            viewBinding.iconBackground.alpha = 0.6f
            viewBinding.iconText.alpha = 0.6f
            viewBinding.name.alpha = 0.6f
        }
    }

    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is OrganizationItem) {
            // The account is ignored here, so a row whose account changed still counts as the same
            // row.
            this.organization == other.organization
        } else {
            super.isSameAs(other)
        }
    }
}
