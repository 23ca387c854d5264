/*
 * Builds a confirm-only info dialog from values that newInstance stores through the argument()
 * delegate, resolving each string resource up front with the caller's Context so that
 * onViewCreated only copies stored text into the views. The listener is the one value kept in a
 * plain field, and the confirm click reports the dialog's tag to it, when set, before dismissing.
 */
package com.meltelin.core_ui.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.meltelin.core_ui.databinding.FragmentInfoDialogBinding
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

/**
 * A one-time info dialog: icon, optional title, message and a confirmation button. Confirming
 * tells the listener the dialog's tag and closes the dialog.
 */
class VKInfoDialogFragment :
    DialogFragment(),
    FragmentViewBinder<FragmentInfoDialogBinding> by VFragmentViewBinder() {

    /**
     * Whoever passes itself to newInstance gets back the infoTag given there, so one listener can
     * serve several of these dialogs and tell them apart.
     */
    interface OnConfirmedListener {
        fun onInfoConfirmed(infoTag: String)
    }

    /**
     * Each of these is written only in newInstance and read only in onViewCreated, so all of them
     * must be set before the dialog's view is created.
     */
    private var infoTag: String by argument()
    private var hideTitle: Boolean by argument()
    private var iconRes: Int by argument()
    private var title: String by argument()
    private var message: String by argument()
    private var confirmationText: String by argument()

    /** Kept in a field, not in the arguments; a recreated dialog reports to no one. */
    private var listener: OnConfirmedListener? = null

    /**
     * The binding is handed to the delegated binder here, before onViewCreated reads binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(FragmentInfoDialogBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.iconImage.setImageResource(iconRes)
        binding.titleText.text = title
        // The title text is set even when it is hidden; hideTitle only changes its visibility.
        binding.titleText.setVisibleIf(!hideTitle)
        binding.messageText.text = message
        binding.confirmButton.text = confirmationText
        binding.confirmButton.setOnClickListener {
            // The listener hears of the click before dismiss; with no listener, the click only
            // closes the dialog.
            listener?.onInfoConfirmed(infoTag)
            dismiss()
        }
    }

    companion object {
        @Suppress("LongParameterList")
        fun newInstance(
            context: Context,
            infoTag: String,
            hideTitle: Boolean,
            @DrawableRes icon: Int,
            @StringRes title: Int,
            @StringRes message: Int,
            @StringRes confirmationText: Int,
            listener: OnConfirmedListener
        ) = VKInfoDialogFragment().apply {
            this.infoTag = infoTag
            this.hideTitle = hideTitle
            this.iconRes = icon
            // Text is resolved here, so the dialog stores strings rather than ids; only the icon
            // stays a resource id, for setImageResource.
            this.title = context.getString(title)
            this.message = context.getString(message)
            this.confirmationText = context.getString(confirmationText)
            this.listener = listener
        }
    }
}
