/*
 * Bottom-sheet screen that edits the note text of one archive item. When the view is created it
 * fills the text field with the item's current notes. Once the field is laid out, it focuses the
 * field, raises the keyboard and posts an event to expand the card. Saving, from the save button
 * or the keyboard's done action, sends the text to the user archive view model, copies it onto the
 * item, hides the keyboard, goes back and marks a refresh. onStop then refetches exports. Between
 * onStart and onStop a keyboard listener keeps the save button above the keyboard.
 */
package com.meltelin.android.archive.view

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meltelin.android.archive.adapter.ArchiveThumbnailItem
import com.meltelin.android.archive.comms.ArchiveCardEvent
import com.meltelin.android.archive.viewmodel.OrganizationArchiveViewModel
import com.meltelin.android.archive.viewmodel.UserArchiveViewModel
import com.meltelin.android.databinding.FragmentArchiveAddNoteBinding
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.AppState
import com.meltelin.common.extensions.context.hideKeyboard
import com.meltelin.core_infra.keyboard.KeyboardStatusProvider
import com.meltelin.core_ui.extensions.activity.showImplicitKeyboard
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.util.ScreenUtil
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

class ArchiveAddNoteFragment :
    VKFragment(),
    KeyboardStatusProvider.KeyboardStatusListener,
    FragmentViewBinder<FragmentArchiveAddNoteBinding> by VFragmentViewBinder<FragmentArchiveAddNoteBinding>() {
    companion object {
        const val EXTRA_ADD_NOTE_STANDALONE_MODE: String = "EXTRA_ADD_NOTE_STANDALONE_MODE"

        fun newInstance(args: Bundle): ArchiveAddNoteFragment {
            val fragment = ArchiveAddNoteFragment()
            // A bundle without a parcelable under "EXTRA_ARCHIVE_ITEM" throws here, so callers
            // must always supply one; standalone mode falls back to false when absent.
            fragment.item = args.getParcelable<ArchiveThumbnailItem>("EXTRA_ARCHIVE_ITEM") ?: throw Exception()
            fragment.standaloneMode = args.getBoolean(EXTRA_ADD_NOTE_STANDALONE_MODE, false)
            return fragment
        }
    }

    /**
     * Set only by updateNote and read in onStop, so exports are refetched only when a save
     * happened; nothing resets it to false.
     */
    private var update: Boolean = false
    override val bottomSheetStartState: Int = BottomSheetBehavior.STATE_EXPANDED
    override val bottomCardDepth: Int = 1
    override val skipCollapsed: Boolean = true
    override val skipCollapsedOnDragThumbClick: Boolean = true
    private var standaloneMode by argument<Boolean>()
    private val vibratorService by lazy { requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    private var item by argument<ArchiveThumbnailItem>()
    private val userArchiveViewModel by activityViewModels<UserArchiveViewModel>()
    private val organizationArchiveViewModel by activityViewModels<OrganizationArchiveViewModel>()
    private val currentOrg by lazy { AppState.currentOrg }
    /**
     * Lazy because it reads binding, so it must not be touched before the view exists; onStart is
     * its first use.
     */
    private val keyboardStatusProvider by lazy {
        KeyboardStatusProvider(
            requireContext(),
            requireActivity().windowManager,
            binding.addNotesContainer
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateView(FragmentArchiveAddNoteBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.notes.apply {
            setText(item.notesText)
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            // Returning false leaves the editor's default handling of the action in place after
            // the note is saved.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateNote()
                }
                false
            }

            // ensure keyboard is shown appropriately
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                requestFocus()
                requireActivity().showImplicitKeyboard()
                eventBus.post(ArchiveCardEvent(ArchiveCardEvent.Type.EXPAND_TOP))
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first makes it one-shot, so later layout changes
                        // do not refocus the field or post another expand event.
                        view.removeOnLayoutChangeListener(this)
                        view.requestFocus()
                        requireActivity().showImplicitKeyboard()
                        eventBus.post(ArchiveCardEvent(ArchiveCardEvent.Type.EXPAND_TOP))
                    }
                })
            }
        }

        binding.backArrow.setOnClickListener {
            activity?.onBackPressed()
            vibratorService.performHapticFeedback()
        }

        binding.saveButton.setOnClickListener {
            updateNote()
        }
    }

    override fun onStart() {
        super.onStart()
        // Dismissal views stay hidden while this screen is started; onStop shows them again.
        updateDismissalViews(false)
        keyboardStatusProvider.addListener(this)
    }

    override fun onStop() {
        keyboardStatusProvider.removeListener(this)
        updateDismissalViews(true)
        // The refresh runs only after a save, and after the dismissal views are restored.
        if (update) {
            updateViewModels()
        }
        requireActivity().hideKeyboard()
        super.onStop()
    }

    /**
     * Shows or hides the dismissal views depending on the notes view's entry point
     * (standalone or in archive card)
     */
    private fun updateDismissalViews(show: Boolean) {
        // Standalone mode toggles this fragment's own back arrow. In card mode the flag goes out
        // in an event instead, with the value 1, which matches bottomCardDepth.
        if (standaloneMode) {
            binding.backArrow.isVisible = show
        } else {
            eventBus.post(ArchiveCardEvent(ArchiveCardEvent.Type.UPDATE_DISMISSAL_VIEWS, show, 1))
        }
    }

    /**
     * Each call sends an edit, so the done action and the save button can each trigger one; the
     * view model gets the same text that is written onto the item.
     */
    private fun updateNote() {
        userArchiveViewModel.editExportLabel(
            item.export.videoExportId,
            binding.notes.text.toString()
        )
        item.notesText = binding.notes.text.toString()
        requireActivity().hideKeyboard()
        vibratorService.performHapticFeedback()
        activity?.onBackPressed()
        update = true
    }

    private fun updateViewModels() {
        userArchiveViewModel.apply {
            fetchVideoExports()
        }

        // The organization list is refetched only when a current org with a non-null id exists;
        // currentOrg is captured on first access, so later org changes are not seen.
        currentOrg?.id?.let(organizationArchiveViewModel::fetchVideoExports)
    }

    override fun onKeyboardStatusChanged(keyboardHeight: Int, keyboardOpen: Boolean) {
        // Keyboard callbacks can arrive after the fragment is detached, when resources and
        // requireActivity are unusable.
        if (!isAdded) return

        // Open keyboard: the bottom margin equals its height. Closed: the height plus half the
        // bottom navigation size, e.g. height 0 with a navigation size of 96 px gives a margin of
        // 48.
        if (keyboardOpen) {
            (binding.saveButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = keyboardHeight
        } else {
            (binding.saveButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = keyboardHeight +
                ScreenUtil.getBottomNavigationSize(resources, requireActivity()) / 2
        }

        // The margin was changed on the existing params object, so a layout pass has to be
        // requested for it to take effect.
        binding.saveButton.requestLayout()
    }
}
