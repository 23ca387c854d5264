/*
 * Base full-screen dialog for deleting an item, where the user must type a random four-digit
 * number before delete is enabled. Subclasses supply label and deletable as arguments and handle
 * cancel, delete and close clicks. This class binds the view, shows the thumbnail for the item
 * type and checks each text change against the number.
 */
package com.meltelin.android.widget

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentDeleteCameraBinding
import com.meltelin.android.install.view.SerialNumberChangeListener
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.view.VEditText
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

abstract class BaseDeleteFragment :
    VKDialogFragment(),
    SerialNumberChangeListener,
    FragmentViewBinder<FragmentDeleteCameraBinding> by VFragmentViewBinder(),
    VEditText.VEditTextCallback {

    companion object {
        const val ENTER_ANIMATION_DELAY = 300L
        /**
         * Both bounds are inclusive, so the number always has exactly four digits.
         */
        const val DELETE_CAMERA_CONFIRMATION_NUMBER_MIN = 1000
        const val DELETE_CAMERA_CONFIRMATION_NUMBER_MAX = 9999
    }

    protected var label: String by argument()
    protected var deletable: Deletable by argument()

    /**
     * Lazy, so it is drawn once per fragment instance and reused by onTextChanged; a recreated
     * fragment gets a new number.
     */
    private val deleteConfirmationNumber: String by lazy {
        (DELETE_CAMERA_CONFIRMATION_NUMBER_MIN..DELETE_CAMERA_CONFIRMATION_NUMBER_MAX).random().toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateView(FragmentDeleteCameraBinding.inflate(inflater, container, false), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleDeletable(deletable)

        binding.cancelButton.setOnClickListener { onCancelButtonClicked() }
        binding.deleteButton.setOnClickListener { onDeleteButtonClicked() }
        binding.closeButton.setOnClickListener { onCloseButtonClicked() }
        binding.deleteText.setOnChangedListener(this)
        binding.deleteText.setEditTextCallback(this)

        binding.deletePrompt.text = label
        // The font tag makes Html.fromHtml render the number in a highlight color inside the
        // localized sentence.
        val confirmationWithNumber = getString(
            R.string.delete_camera_confirmation,
            "<font color=#98E2F8>$deleteConfirmationNumber</font>"
        )
        binding.deleteNumberText.text = Html.fromHtml(confirmationWithNumber)
        // Waiting ENTER_ANIMATION_DELAY (300 ms) lets the enter animation finish, and isAdded
        // guards against the fragment being detached by then.
        binding.deleteNumberText.postDelayed(
            {
                if (isAdded) {
                    binding.deleteText.requestFirstFocus(requireActivity())
                }
            },
            ENTER_ANIMATION_DELAY
        )
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; this makes the dialog fill the
        // screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    abstract fun onCancelButtonClicked()

    abstract fun onDeleteButtonClicked()

    abstract fun onCloseButtonClicked()

    override fun onTextChanged(after: String) {
        // Requires an exact match, e.g. "4821" for code 4821; partial input or extra spaces keep
        // it disabled.
        binding.deleteButton.isEnabled = after == deleteConfirmationNumber
    }

    override fun onKeyCodeBack() {
        dismiss()
    }

    private fun handleDeletable(deletable: Deletable) {
        binding.profileThumbnail.setVisibleIf(deletable.type == DeleteType.PROFILE, View.INVISIBLE)
        val isCameraOrSensor = deletable.type == DeleteType.CAMERA || deletable.type == DeleteType.SENSOR
        binding.cameraThumbnailContainer.setVisibleIf(isCameraOrSensor, View.INVISIBLE)
        // Picks the image view for the type, then loads the URL with Glide, or shows iconRes when
        // there is no URL.
        when (deletable.type) {
            DeleteType.CAMERA, DeleteType.SENSOR -> binding.cameraThumbnail
            DeleteType.PROFILE -> binding.profileThumbnail
        }?.let {
            deletable.getImageUrl()?.run {
                Glide.with(requireContext()).load(this).into(it)
            } ?: it.setImageResource(deletable.iconRes)
        }
    }
}
