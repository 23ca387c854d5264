/*
 * Lets the stacked-sites preview logic fill the height-based layout binding. Each abstract view
 * accessor returns the matching view from that binding, so `AbsStackedSitesPreview.load` decides
 * which slots, overlay and label to show.
 */
package com.meltelin.android.camera.sites

import android.content.Context
import android.widget.TextView
import com.meltelin.android.databinding.ViewStackedSiteImagePreviewHeightBinding

/**
 * The context goes to the base class, which uses it for Glide and for the plural camera-count
 * string.
 */
class StackedSitesImagePreviewHeight(context: Context, private val binding: ViewStackedSiteImagePreviewHeightBinding) : AbsStackedSitesPreview(context) {

    override fun cameraPlayerContainer0() = binding.cameraPlayerContainer0
    override fun cameraPlayerView0() = binding.cameraPlayerView0
    override fun cameraPlayerContainer1() = binding.cameraPlayerContainer1
    override fun cameraPlayerView1() = binding.cameraPlayerView1
    override fun cameraPlayerContainer2() = binding.cameraPlayerContainer2
    override fun cameraPlayerView2() = binding.cameraPlayerView2
    override fun cameraIcon() = binding.cameraIcon
    /**
     * This is the only accessor that declares its type; the others take the type of the binding
     * field, which must fit the abstract return type.
     */
    override fun cameraNumbersText(): TextView = binding.cameraNumbersText
    override fun cameraOfflineOverlay() = binding.cameraOfflineOverlay
}
