/*
 * A settings row showing an icon, a title and an optional subtitle. A tap runs the optional
 * onClick through a debounced listener. A long press copies the subtitle to the clipboard,
 * labelled with the title, and shows a toast.
 */
package com.meltelin.android.settings

import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemCameraSettingsBinding
import com.meltelin.core_infra.util.ClipboardHelper
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.xwray.groupie.Item

data class CameraSettingsItem(
    val topText: String,
    val bottomText: String?,
    @DrawableRes val startIconId: Int,
    val onClick: (() -> Unit)? = null
) : CameraSettingsBaseItem<ItemCameraSettingsBinding>() {
    override fun getLayout(): Int = R.layout.item_camera_settings

    override fun initializeViewBinding(view: View): ItemCameraSettingsBinding {
        return ItemCameraSettingsBinding.bind(view)
    }

    override fun bind(viewBinding: ItemCameraSettingsBinding, position: Int) {
        // With a null onClick, a tap still reaches the listener but does nothing.
        viewBinding.root.setDebouncingOnClickListener { onClick?.invoke() }
        viewBinding.topText.text = topText
        // A null bottomText hides the second line, and assigning null on the next line clears any
        // text left over from a recycled view.
        viewBinding.bottomText.isVisible = bottomText != null
        viewBinding.bottomText.text = bottomText
        viewBinding.startIcon.setImageDrawable(
            ContextCompat.getDrawable(viewBinding.root.context, startIconId)
        )
        // Returns true only when a subtitle exists, so without one the long press is reported as
        // unhandled.
        viewBinding.root.setOnLongClickListener {
            val context = viewBinding.root.context
            bottomText?.let {
                ClipboardHelper.copyPlainText(context, topText, it)
                Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
                true
            } ?: false
        }
    }

    /**
     * Rows match when title, subtitle and icon all match, and onClick is ignored. hasSameContentAs
     * is not overridden, so content comparison uses the inherited default.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return when (other) {
            is CameraSettingsItem -> {
                other.topText == topText && other.bottomText == bottomText &&
                        other.startIconId == startIconId
            }

            else -> false
        }
    }
}
