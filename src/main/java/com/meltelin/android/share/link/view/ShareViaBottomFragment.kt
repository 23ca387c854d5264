/*
 * A bottom sheet that lets the user pick a general share or a contact share for one item. onAttach
 * reads the share mode and the shared item from the fragment arguments and throws if either is
 * missing. Each of the two buttons gives haptic feedback, then opens ShareFragment with the same
 * mode and item plus a ShareType, then dismisses this sheet. newInstance attaches the arguments
 * and sets the sheet's display options.
 */
package com.meltelin.android.share.link.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.meltelin.android.R
import com.meltelin.android.share.link.ShareMode
import com.meltelin.android.share.link.ShareType
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.android.widget.VKBottomSheetDialogFragment
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback

class ShareViaBottomFragment : VKBottomSheetDialogFragment() {
    private val vibratorService by lazy { requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    private lateinit var shareMode: ShareMode
    private lateinit var shareItem: Parcelable

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read here so the lateinit fields are set before any click handler uses them. Because of
        // the safe cast, a value of the wrong type throws just like a missing one.
        shareMode = arguments?.getSerializable(SHARE_MODE) as? ShareMode ?: throw IllegalArgumentException("ShareMode is null!")
        shareItem = arguments?.getParcelable(SHARE_ITEM) ?: throw IllegalArgumentException("shareItem is null!")
        Log.d(LOG_TAG, "shareMode: $shareMode, shareItem: $shareItem")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_share_via, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.general_fab).setOnClickListener(
            DebouncingOnClickListener {
                performHapticFeedback(vibratorService)
                // The dialog is shown on parentFragmentManager, not on this sheet's child manager,
                // so it stays up after the dismiss() that follows.
                showGeneralShareDialog()
                dismiss()
            }
        )

        requireView().findViewById<ImageButton>(R.id.contact_list_fab).setOnClickListener(
            DebouncingOnClickListener {
                performHapticFeedback(vibratorService)
                showContactShareDialog()
                dismiss()
            }
        )
    }

    private fun showGeneralShareDialog() {
        val bundle = Bundle().apply {
            // This key is a plain literal, while the mode and item keys reuse this class's
            // constants. The general and contact builders differ only in this ShareType value.
            putSerializable("share_type", ShareType.GENERAL)
            putSerializable(SHARE_MODE, shareMode)
            putParcelable(SHARE_ITEM, shareItem)
        }
        ShareFragment.newInstance(bundle).show(parentFragmentManager, null)
    }

    private fun showContactShareDialog() {
        val bundle = Bundle().apply {
            putSerializable("share_type", ShareType.CONTACT)
            putSerializable(SHARE_MODE, shareMode)
            putParcelable(SHARE_ITEM, shareItem)
        }
        ShareFragment.newInstance(bundle).show(parentFragmentManager, null)
    }

    companion object {
        private const val LOG_TAG = "ShareViaBottomFragment"

        /**
         * Used both to read this sheet's arguments and to pass the mode on to ShareFragment.
         */
        const val SHARE_MODE = "share_mode"

        const val SHARE_ITEM = "share_item"

        /**
         * The arguments are attached first. The second apply then sets the display options
         * inherited from VKBottomSheetDialogFragment on the new instance before any caller shows
         * it.
         */
        fun newInstance(args: Bundle) = ShareViaBottomFragment().apply {
            arguments = args
        }.apply {
            fullscreenPercent = 1f
            fullscreen = false
            skipCollapsed = false
        }
    }
}
