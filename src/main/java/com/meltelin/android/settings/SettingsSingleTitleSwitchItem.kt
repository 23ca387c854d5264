/*
 * A settings list row with a title, an icon and a switch kept in step with a shared
 * MutableLiveData<Boolean>. bind observes the live data so the switch follows its value, and
 * writes the switch's checked state back into it on each click. Because views are recycled, the
 * switch's tag holds a lambda that detaches the observer added by the last bind. That lambda must
 * run before a new observer is added.
 */
package com.meltelin.android.settings

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSingleTitleSwitchBinding
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.util.ViewLifecycleOwner
import com.xwray.groupie.Item

class SettingsSingleTitleSwitchItem(
    val titleText: String,
    @DrawableRes val iconId: Int,
    val stateLiveData: MutableLiveData<Boolean>
) : CameraSettingsBaseItem<ItemSingleTitleSwitchBinding>() {

    override fun bind(viewBinding: ItemSingleTitleSwitchBinding, position: Int) {
        viewBinding.title.text = titleText
        viewBinding.icon.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, iconId))
        @Suppress("UNCHECKED_CAST")
        (viewBinding.alertSwitch.tag as? () -> Unit)?.invoke()
        val observer = Observer<Boolean> { state ->
            viewBinding.alertSwitch.isChecked = state.isTrue
        }
        stateLiveData.observe(ViewLifecycleOwner(viewBinding.root), observer)
        viewBinding.alertSwitch.tag = { stateLiveData.removeObserver(observer) }
        viewBinding.alertSwitch.setOnClickListener { stateLiveData.value = viewBinding.alertSwitch.isChecked }
    }

    override fun initializeViewBinding(view: View): ItemSingleTitleSwitchBinding {
        return ItemSingleTitleSwitchBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_single_title_switch
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is SettingsSingleTitleSwitchItem
                && titleText == other.titleText
                && iconId == other.iconId
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is SettingsSingleTitleSwitchItem
                && stateLiveData.value == other.stateLiveData.value
    }
}
