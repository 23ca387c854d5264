/*
 * Shows one site's online status as a dashboard grid cell, tinted green when every camera is
 * online and cyan otherwise. bind picks the branch by comparing online with total. The branch
 * switches which animation view is visible and which count view shows. The playedAnimation flag is
 * shared by both status helpers, so only the first bind of an item instance animates. Later binds
 * jump straight to the end state. The click callback receives the item itself so the caller can
 * read its site and counts.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.meltelin.android.R
import com.meltelin.android.dashboard.DashboardConstants
import com.meltelin.android.databinding.ItemDashboardSiteOnlineStatusBinding
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import org.jetbrains.anko.textColorResource

/**
 * A compound item holding: a group and number of online cameras.
 * This item is spanSizeAware, and takes up half the width of a 12 span grid
 */
data class SiteOnlineStatusItem(val site: CameraGroup,
                                val orgName: String,
                                val online: Int,
                                val total: Int,
                                val onOfflineClick: ((SiteOnlineStatusItem) -> Unit)?) :
    BindableItem<ItemDashboardSiteOnlineStatusBinding>() {

    /**
     * Tracks whether the entry animation has already run for this instance. It is declared in the
     * class body, not the constructor, so it is left out of the data-class equals, hashCode and
     * copy. A copied item therefore starts at false and animates again.
     */
    private var playedAnimation = false

    override fun initializeViewBinding(view: View): ItemDashboardSiteOnlineStatusBinding {
        return ItemDashboardSiteOnlineStatusBinding.bind(view)
    }

    override fun bind(viewBinding: ItemDashboardSiteOnlineStatusBinding, position: Int) {
        viewBinding.cameraCountButton.apply {
            // The listener is attached on every bind, including the all-online branch, where the
            // button is hidden.
            setDebouncingOnClickListener {
                onOfflineClick?.invoke(this@SiteOnlineStatusItem)
            }
        }
        viewBinding.orgText.text = orgName
        // Example: with total 5 and online 3, the else branch runs and the button shows "2", the
        // number of offline cameras. With total 5 and online 5, the text shows "5" and the button
        // is hidden.
        if (online == total) {
            setOnlineLoading(viewBinding.onlineAnimation, viewBinding.offlineAnimation)
            viewBinding.orgText
                .apply {
                    textColorResource = R.color.accent_green
                    alpha = 0.3f
                }
            viewBinding.siteName
                .apply {
                    text = site.getNameOrDefault(context)
                    textColorResource = R.color.accent_green
                }
            viewBinding.cameraCountText
                .apply { text = online.toString(); visibility = View.VISIBLE }
            viewBinding.cameraCountButton
                .apply { visibility = View.GONE }
        } else {
            setOfflineLoading(viewBinding.onlineAnimation, viewBinding.offlineAnimation)
            viewBinding.orgText
                .apply {
                    textColorResource = R.color.accent_cyan_light
                    alpha = 0.5f
                }
            viewBinding.siteName
                .apply {
                    text = site.getNameOrDefault(context)
                    textColorResource = R.color.accent_cyan_light
                }
            viewBinding.cameraCountText
                .apply { visibility = View.GONE }

            viewBinding.cameraCountButton
                .apply { text = (total - online).toString(); visibility = View.VISIBLE }
        }
    }

    /**
     * The first call plays the Lottie animation. Later calls cancel any running playback and set
     * progress to 1, so a rebind shows the final frame instead of replaying.
     */
    private fun setOnlineLoading(onlineView: LottieAnimationView, offlineView: ImageView) {
        onlineView.visibility = View.VISIBLE
        offlineView.visibility = View.GONE
        if (playedAnimation) {
            onlineView.apply {
                cancelAnimation()
                progress = 1f
            }
        } else {
            onlineView.playAnimation()
        }
        // This is set after either path, so every later bind of this instance skips the animation.
        playedAnimation = true
    }

    /**
     * The first call fades the offline icon to full opacity over 1000 ms. Later calls set alpha to
     * 1 at once. Because the flag is shared with setOnlineLoading, a switch from online to offline
     * on the same instance skips the fade.
     */
    private fun setOfflineLoading(onlineView: LottieAnimationView, offlineView: ImageView) {
        onlineView.visibility = View.GONE
        offlineView.visibility = View.VISIBLE
        if (playedAnimation) {
            offlineView.alpha = 1f
        } else {
            offlineView.animate()
                .setDuration(1000)
                .alpha(1f)
        }
        playedAnimation = true
    }

    /**
     * Matching on site id lets Groupie treat a changed count or name as an update of the same row
     * rather than a new row.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        if (other is SiteOnlineStatusItem) {
            return this.site.id == other.site.id
        }
        return super.isSameAs(other)
    }

    override fun getLayout(): Int {
        return R.layout.item_dashboard_site_online_status
    }

    /**
     * Returns how many span sizes this item uses.
     *
     * @param spanCount   spanCount available
     * @param position position in which will have
     * @return how many spans will take up this item
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        // The span is fixed and does not depend on spanCount or position.
        return DashboardConstants.SPAN_1_ACROSS
    }
}
