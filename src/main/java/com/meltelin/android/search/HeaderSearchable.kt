/*
 * Renders a full-width section header with an optional icon, whose text crossfades inside a
 * TextSwitcher. The label is the explicit header text if given, otherwise the inherited name; if
 * that is empty, it is built from itemCount and a plurals resource. bind builds the switcher's
 * views once and keeps the switcher. That lets setName refresh the label after itemCount changes,
 * and unbind drops the reference so setName does nothing until the next bind.
 */
package com.meltelin.android.search

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemHeaderSearchableBinding
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.viewbinding.GroupieViewHolder

open class HeaderSearchable(
    private val headerText: String? = null,
    @StringRes val headerTextId: Int = View.NO_ID,
    @ColorRes val textColorId: Int = R.color.grey_level_4,
    @DrawableRes val iconResId: Int? = null,
) : Searchable<ItemHeaderSearchableBinding>()  {

    /**
     * Set in bind and cleared in unbind; while it is null, setName has nothing to update.
     */
    private var headerTextView: TextSwitcher? = null
    var itemCount: Int? = null
    override val forceRemove: Boolean? = true
    /**
     * Returning the whole spanCount makes the header fill its row.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount
    override val name: String get() = headerText ?: super.name

    /**
     * Recomputes the label the same way bind does, using the given context for the plurals lookup;
     * for example, itemCount 3 with quantity string Q shows "3 Q", and a null itemCount counts as
     * 0.
     */
    fun setName(context: Context) {
        headerTextView?.setText((name.ifEmpty {
            if (headerTextId != View.NO_ID) {
                (itemCount ?: 0).let {
                    "$it ${context.resources.getQuantityString(headerTextId, it)}"
                }
            } else {
                ""
            }
        }).capitalize())
    }

    override fun bind(viewBinding: ItemHeaderSearchableBinding, position: Int) {
        // Check if setFactory() has been called on the TextSwitcher, and if so only call if if it hasn't
        if (viewBinding.headerText.childCount < 2) {
            // A ViewSwitcher holds at most two children and setFactory adds two, so a recycled
            // view that already has them must not get the factory again.
            viewBinding.headerText.setFactory(object: ViewSwitcher.ViewFactory {
                override fun makeView(): View {
                    return TextView(
                        ContextThemeWrapper(
                            viewBinding.headerText.context,
                            R.style.MeltelinDark_Text_Subhead_GreyLevel4,
                        ),
                        /*attrs = */null,
                        /*defStyleAttr = */0,
                    ).apply {
                        setTextColor(ContextCompat.getColor(viewBinding.requireContext(), textColorId))
                    }
                }
            })
        }

        // Both animations are reloaded on every bind and cut to 200 ms, so each text change
        // crossfades quickly.
        AnimationUtils.loadAnimation(viewBinding.headerText.context, android.R.anim.fade_in)
            .apply {
                duration = 200
            }
            .let { viewBinding.headerText.inAnimation = it }

        AnimationUtils.loadAnimation(viewBinding.headerText.context, android.R.anim.fade_out)
            .apply {
                duration = 200
            }
            .let { viewBinding.headerText.outAnimation = it }

        viewBinding.headerText.setText(name.ifEmpty {
            if (headerTextId != View.NO_ID) {
                (itemCount ?: 0).let {
                    "$it ${viewBinding.headerText.context.resources.getQuantityString(headerTextId, it)}"
                }
            } else {
                ""
            }
        }.capitalize())
        headerTextView = viewBinding.headerText

        // A null iconResId passes null, which clears any icon left by a previous bind of this
        // view.
        viewBinding.headerIcon.setImageDrawable(
            iconResId?.let { ContextCompat.getDrawable(viewBinding.requireContext(), it) }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemHeaderSearchableBinding>) {
        headerTextView = null
        super.unbind(viewHolder)
    }

    override fun initializeViewBinding(view: View): ItemHeaderSearchableBinding =
        ItemHeaderSearchableBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_header_searchable
}
