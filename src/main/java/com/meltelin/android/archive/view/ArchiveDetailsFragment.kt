/*
 * Shows the detail card for one archived video export: its thumbnail, site name, request time,
 * location map and notes, plus a chip menu for share, download, delete and visibility. The item
 * comes from the arguments bundle and is read in onAttach, so it is set before onViewCreated uses
 * it. Site-admin status for the camera's group sets shareable, and editable follows from that or
 * from the export being in the user's own export list. Both flags decide chip and notes
 * visibility, and are applied when the view is built and again when the card menu is inflated.
 * Edits go through the activity-scoped UserArchiveViewModel, whose live data then drive the notes
 * text and the visibility chip, and onStop refreshes the export lists after any edit.
 */
package com.meltelin.android.archive.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.archive.adapter.ArchiveAdapter
import com.meltelin.android.archive.adapter.ArchiveThumbnailItem
import com.meltelin.android.archive.comms.ArchiveCardEvent
import com.meltelin.android.archive.viewmodel.OrganizationArchiveViewModel
import com.meltelin.android.archive.viewmodel.UserArchiveViewModel
import com.meltelin.android.databinding.FragmentArchiveDetailsBinding
import com.meltelin.android.share.link.ShareMode
import com.meltelin.android.share.link.view.ShareViaBottomFragment
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.context.hideKeyboard
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.persist.PermissionState
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.network.ConnectivityUtil
import com.meltelin.core_infra.network.NetworkType
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.util.DownloadUtil
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import java.text.SimpleDateFormat
import java.util.Locale
import org.jetbrains.anko.alert

/* Archive Details Fragment is the Archive Thumbnail Details component for Archive */
class ArchiveDetailsFragment :
    VKFragment(),
    FragmentViewBinder<FragmentArchiveDetailsBinding> by VFragmentViewBinder(),
    OnMapReadyCallback, BottomCardController.CardMenuInterface {

    override val bottomCardDepth = 1

    companion object {

        /**
         * Key for the ArchiveThumbnailItem argument; onAttach throws if it is missing.
         */
        const val EXTRA_ARCHIVE_ITEM = "EXTRA_ARCHIVE_ITEM"
        /**
         * Key for a flag that opens the add-note screen once the notes view is laid out;
         * resetBundle sets it back to false after it has been used.
         */
        const val EXTRA_NOTES_FOCUS = "EXTRA_NOTES_FOCUS"

        /**
         * Zoom level used by onMapReady when centering on the camera.
         */
        private const val MAP_ZOOM = 15f
        /**
         * Renders abbreviated month, two-digit day and four-digit year, then the literal word
         * "at", then 12-hour time with an AM/PM marker.
         */
        @JvmField
        val siteDateFormatPattern = "MMM dd, yyyy 'at' hh:mm a"

        /**
         * Callers must put an ArchiveThumbnailItem under EXTRA_ARCHIVE_ITEM, or onAttach will
         * throw.
         */
        fun newInstance(args: Bundle): ArchiveDetailsFragment {
            return ArchiveDetailsFragment().apply {
                arguments = args
            }
        }

        /**
         * Matched in onRequestPermissionsResult to route the storage permission answer back to the
         * download flow.
         */
        const val STORAGE_PERMISSION_REQUEST_CODE = 44676

        /** Resources */
        private val glideRequestOptions = RequestOptions()
            .error(R.drawable.ic_broken_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
    }

    /**
     * Lazy, so AppState.currentOrg is read once, on first use in updateViewModels, and later
     * changes to it are not seen.
     */
    private val currentOrg: Organization? by lazy { AppState.currentOrg }
    /**
     * activityViewModels shares these instances with every fragment of the hosting activity, so
     * label and export changes made elsewhere reach this fragment's observers.
     */
    private val userArchiveViewModel: UserArchiveViewModel by activityViewModels()
    private val organizationArchiveViewModel: OrganizationArchiveViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reading the item here means it is ready before any view callback; a missing or null item
        // fails at attach time.
        item = arguments?.getParcelable<ArchiveThumbnailItem>(EXTRA_ARCHIVE_ITEM)
            ?: throw IllegalArgumentException()
        // getBoolean yields false when the key is absent, so focus is opt-in.
        notesFocus = arguments?.getBoolean(EXTRA_NOTES_FOCUS) ?: false
    }

    /** UI */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return onCreateView(FragmentArchiveDetailsBinding.inflate(inflater, container, false), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Computed once from the item; later label edits through the view model do not change this
        // value.
        val isLabelBlank = item.export.label.isNullOrBlank()

        binding.archiveThumbnailHolderContainer.addNotesBtn.setOnClickListener { goToAddNote() }

        // The shared thumbnail layout carries action, selection and progress views that this
        // detail card hides.
        binding.archiveThumbnailHolderContainer.actionContainer.visibility = View.GONE
        binding.archiveThumbnailHolderContainer.selectedHighlightGroup.visibility = View.GONE
        binding.archiveThumbnailHolderContainer.inProgressView.visibility = View.GONE

        // With no matching group, shareable and editable stay false and no view model observers
        // are registered.
        val group = AppState.getCameraGroupById(item.camera.groupId)
        group?.let { g ->
            shareable = AdminCache.isSiteAdmin(g).isAdmin

            // Admins can always edit; other users only if their loaded export list contains this
            // export, and isTrue turns a missing list (null) into false.
            editable = if (shareable) {
                true
            } else {
                userArchiveViewModel.videoExportResults.value?.data?.videoExports?.any { it.videoExportId == item.export.videoExportId }.isTrue
            }

            shareChip?.setVisibleIf(shareable)
            downloadChip?.setVisibleIf(shareable)
            deleteChip?.setVisibleIf(editable)
            binding.notesGroup.setVisibleIf(editable)
            // Seeds the label live data with the current label, so observers registered below
            // receive it as their first value.
            userArchiveViewModel.archiveLabelLiveData.value = LiveDataWrapper.success(item.export.label)
            // Read-only mode hides the visibility chip, blocks focus on the notes, and shows the
            // notes group only when a label exists.
            if (!editable) {
                setPublic(null)
                binding.notes.isFocusable = false
                binding.notesGroup.setVisibleIf(!isLabelBlank)
            } else {
                if (isLabelBlank) {
                    binding.notes.text = getString(R.string.add_note)
                }
                binding.notes.setOnClickListener { goToAddNote() }
            }

            // The add-notes button appears only for editors of an export that has no label yet.
            binding.archiveThumbnailHolderContainer.addNotesBtn.setVisibleIf(isLabelBlank && editable)
            initializeViewModels()
        }

        // Reuses the list adapter's binding to fill the thumbnail views of this layout from the
        // item.
        ArchiveAdapter.setArchiveItemData(view, item)

        // Falls back to the unnamed-camera string when the group cannot be found.
        binding.site.text = AppState.getCameraGroupById(item.camera.groupId)?.name ?: getString(R.string.unnamed_camera)

        // timeRequested is in seconds, so it is scaled to milliseconds, e.g. 1,700,000,000 becomes
        // 1,700,000,000,000, and formatted in the device locale.
        binding.archivedDate.text = SimpleDateFormat(siteDateFormatPattern, Locale.getDefault()).format(
            item.timeRequested * TimeConstants.ONE_SECOND_IN_MILLIS,
        )

        binding.locationTxt.text = item.camera.location.label

        // Puts the map fragment into location_map; getMapAsync later calls onMapReady once the map
        // is available.
        childFragmentManager.beginTransaction().replace(R.id.location_map, mapFragment).commit()
        mapFragment.getMapAsync(this)

        val text = binding.notes
        // Starts from the item's notes; the observer then shows the latest label, or falls back to
        // item.notesText when the label data is null.
        text.text = item.notesText
        userArchiveViewModel.archiveLabelLiveData.observe(viewLifecycleOwner) { notesWrapper ->
            text.text = notesWrapper.data ?: item.notesText
        }
        text.imeOptions = EditorInfo.IME_ACTION_DONE
        // setRawInputType changes only the keyboard's input type, so the keyboard allows multiple
        // lines and sentence capitals while keeping the Done action set above.
        text.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)

        // Done saves the note; returning false lets the TextView's own Done handling, such as
        // closing the keyboard, still run.
        text.setOnEditorActionListener { _, actionId: Int, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) updateNote()
            false
        }

        // If the notes view has not been laid out yet, opening the note editor waits for its first
        // layout; the listener removes itself so it fires once.
        if (!ViewCompat.isLaidOut(text) || text.isLayoutRequested) {
            text.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        if (notesFocus) {
                            goToAddNote()
                            // Clearing the flag in the arguments keeps a recreated fragment from
                            // reopening the note editor.
                            resetBundle()
                        }
                    }
                },
            )
        } else {
            if (notesFocus) {
                goToAddNote()
                resetBundle()
            }
        }

        // Loads the thumbnail through Glide with the shared options, so a failed load shows the
        // broken-image drawable.
        Glide.with(view)
            .load(item.imageUrl)
            .thumbnail()
            .apply(glideRequestOptions)
            .into(binding.archiveThumbnailHolderContainer.archiveThumbnail)
    }

    /**
     * Export lists are refetched only if a note or visibility change was made here, and the
     * keyboard is closed before the fragment stops.
     */
    override fun onStop() {
        if (update) updateViewModels()
        requireActivity().hideKeyboard()
        super.onStop()
    }

    /** Data */
    /* Pass archiveItem to Archive Detail Fragment*/
    private lateinit var item: ArchiveThumbnailItem
    /**
     * Copied from the arguments in onAttach; consumed once the notes view is ready.
     */
    private var notesFocus = false
    /**
     * Null hides the visibility chip; true or false picks the icon and the action label shown on
     * it.
     */
    private var isPublic: Boolean? = null
    private var shareable = false
    private var editable = false
    /**
     * Set by a visibility tap or a note save, and read in onStop to decide whether to refetch
     * exports.
     */
    private var update = false

    /** UI - Map */
    private val mapFragment: SupportMapFragment = SupportMapFragment.newInstance()

    /**
     * Replaces the arguments with a copy that keeps the item but turns the notes-focus flag off.
     */
    private fun resetBundle() {
        arguments = Bundle().apply {
            putBoolean(EXTRA_NOTES_FOCUS, false)
            putParcelable(EXTRA_ARCHIVE_ITEM, item)
        }
    }

    /** UI - Menu */
    private var shareChip: Chip? = null
    /**
     * Chips stay null until the card menu is inflated, so every call on them is skipped before
     * then.
     */
    private var downloadChip: Chip? = null
    private var deleteChip: Chip? = null
    private var visibilityChip: Chip? = null

    override fun getCardMenuParentLayout(): ViewGroup = binding.archiveDetailCardMenuContainer

    override fun getCardMenuLayoutId(): Int = R.layout.skyline_card_menu_archive_detail

    /**
     * Every child of the menu must be a Chip, since each one is cast before its id is checked;
     * unknown ids are ignored.
     */
    override fun onCardMenuInflated(menuContainer: ViewGroup) {
        for (index in 0 until menuContainer.childCount) {
            val nextChild = menuContainer.getChildAt(index) as Chip
            when (nextChild.id) {
                R.id.action_delete -> {
                    deleteChip = nextChild
                    setUpDeleteButton(nextChild)
                }
                R.id.action_download -> {
                    downloadChip = nextChild
                    setupDownloadButton(nextChild)
                }
                R.id.action_share -> {
                    shareChip = nextChild
                    setUpShareButton(nextChild)
                }
                R.id.action_visibility -> {
                    visibilityChip = nextChild
                    setUpVisibilityButton(nextChild)
                }
                else -> {
                }
            }
        }
        // Reapplies the flags from onViewCreated, because those calls did nothing if the chips did
        // not exist yet.
        shareChip?.setVisibleIf(shareable)
        downloadChip?.setVisibleIf(shareable)
        deleteChip?.setVisibleIf(editable)
        updateVisibilityButton()
    }

    /** Event - Thumbnail */
    private fun setPublic(value: Boolean?) {
        isPublic = value
        updateVisibilityButton()
    }

    /**
     * Uses requireContext, so it must run while the fragment is attached.
     */
    private fun updateVisibilityButton() {
        when (isPublic) {
            true -> {
                visibilityChip?.setVisibleIf(true)
                visibilityChip?.chipIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_public_large)
                visibilityChip?.text = getString(R.string.set_as_private)
            }
            false -> {
                visibilityChip?.setVisibleIf(true)
                visibilityChip?.chipIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_private_large)
                visibilityChip?.text = getString(R.string.set_as_public)
            }
            else -> visibilityChip?.setVisibleIf(false)
        }
    }

    /** Event - Cards Buttons */
    private fun setUpVisibilityButton(visibilityBtn: Button) {
        // Marks the fragment for a refresh on any tap, even if the dialog is cancelled, and shows
        // a prompt only once the visibility is known.
        visibilityBtn.setOnClickListener {
            update = true

            val builder: AlertDialog.Builder = AlertDialog.Builder(this.context)
            isPublic?.let { public ->
                val statusStringResource = getString(
                    if (public) {
                        R.string.private_prompt
                    } else {
                        R.string.public_prompt
                    },
                )
                // A public export is offered the private prompt and a private one the public
                // prompt.
                builder.setMessage(getString(R.string.make_archive_prompt, statusStringResource))
                    .setPositiveButton(R.string.action_yes) { _, _ ->
                        isPublic?.let {
                            // Reads isPublic again on confirmation and requests its opposite, e.g.
                            // true sends false.
                            userArchiveViewModel.setExportVisibility(!it, item.export.videoExportId)
                        }
                    }
                    .setNegativeButton(R.string.action_cancel, null)
                    .show()
            }
        }
    }

    /**
     * Confirming deletes the export and posts a HIDE_ALL card event on the event bus.
     */
    private fun setUpDeleteButton(deleteBtn: Button) {
        deleteBtn.setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(context).apply {
                setMessage(R.string.delete_archive_prompt)
                setPositiveButton(R.string.action_delete) { _, _ ->
                    userArchiveViewModel.deleteVideoExport(item.export.videoExportId)
                    eventBus.post(ArchiveCardEvent(ArchiveCardEvent.Type.HIDE_ALL))
                }
                setNegativeButton(R.string.action_cancel, null)
            }
            builder.show()
        }
    }

    /**
     * Passes ARCHIVE mode and this item under the share_mode and share_item keys to a share sheet
     * hosted as a child fragment.
     */
    private fun setUpShareButton(shareBtn: Button) {
        shareBtn.setOnClickListener {
            val args = Bundle()
            args.putSerializable("share_mode", ShareMode.ARCHIVE)
            args.putParcelable("share_item", item)
            ShareViaBottomFragment.newInstance(args).show(childFragmentManager, null)
        }
    }

    /**
     * Debounced tap; without storage permission it asks for it, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun setupDownloadButton(downloadBtn: Button) {
        downloadBtn.setDebouncingOnClickListener {
            if (DownloadUtil.hasStoragePermissions(requireActivity())) {
                downloadArchivePrompt()
            } else {
                Log.w(logTag, "About to request permission for ${item.export.videoExportId}")
                DownloadUtil.requestStoragePermission(this, STORAGE_PERMISSION_REQUEST_CODE)
            }
        }
    }

    /**
     * Wi-Fi downloads start at once; any other network type first asks the user to confirm the
     * download.
     */
    private fun downloadArchivePrompt() {
        val networkType = ConnectivityUtil.currentNetworkType(requireContext())
        if (networkType.type == NetworkType.WIFI) {
            downloadArchive()
        } else {
            requireActivity().alert {
                titleResource = R.string.download_on_cellular
                messageResource = R.string.download_archive_over_cellular
                positiveButton(R.string.download) { downloadArchive() }
                negativeButton(R.string.action_cancel) { }
                show()
            }
        }
    }

    /**
     * Converts the item's timestamp into the camera's zone before handing it to DownloadUtil, and
     * shows a toast when the callback fires, ignoring its argument.
     */
    internal fun downloadArchive() {
        val zonedDateTime = DateTimeUtil.getZonedDateTime(item.timestamp, item.camera.zoneId)
        DownloadUtil.downloadArchive(requireContext(), item.export.videoExportId, item.camera, zonedDateTime) { _ ->
            Toast.makeText(requireActivity(), R.string.toast_download_started, Toast.LENGTH_SHORT).show()
        }
    }

    /** Event - Edit Buttons */
    private fun goToAddNote() {
        // Adds the note editor over this fragment in the parent's container rather than replacing
        // it, and the back-stack entry lets Back return here with reverse slide animations.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right,
            )
            .add(
                R.id.fragmentContainerView1,
                ArchiveAddNoteFragment.newInstance(Bundle().apply { putParcelable(EXTRA_ARCHIVE_ITEM, item) }),
            )
            .addToBackStack(null)
            .commit()
    }

    /** Event - Remote Calls */
    private fun updateViewModels() {
        // The organization list is refetched only when the current organization has an id.
        userArchiveViewModel.fetchVideoExports()
        currentOrg?.id?.let { organizationArchiveViewModel.fetchVideoExports(it) }
    }

    private fun updateNote() {
        userArchiveViewModel.editExportLabel(item.export.videoExportId, binding.notes.text.toString())
        // Flags the change so onStop refetches the export lists.
        update = true
    }

    /** Event - Listen to View Model */
    private fun initializeViewModels() {
        val videoExportId = item.export.videoExportId

        // Non-admins always have the chip hidden; for admins, only SUCCESS updates are used, and a
        // missing entry for this export leaves the chip unchanged.
        userArchiveViewModel.videoExportStatus.observe(viewLifecycleOwner) {
            if (!shareable) {
                setPublic(null)
                return@observe
            }
            when (it.status) {
                Status.SUCCESS -> {
                    // A non-editor admin gets null here, which hides the chip.
                    setPublic(if (editable) (it.data?.get(videoExportId) ?: return@observe).public else null)
                }
                else -> {}
            }
        }

        // Mirrors the label into the thumbnail's notes text and shows the add-notes button only
        // while an editor's label is blank.
        userArchiveViewModel.archiveLabelLiveData.observe(viewLifecycleOwner) { wrapper ->
            if (wrapper.status == Status.SUCCESS) {
                binding.archiveThumbnailHolderContainer.archiveNotesText.text = wrapper.data
                binding.archiveThumbnailHolderContainer.addNotesBtn.setVisibleIf(editable && wrapper.data.isNullOrBlank())
            }
        }

        // Listening starts after both observers are registered, so they receive its first status.
        userArchiveViewModel.listenToVideoExportStatus(videoExportId)
    }

    /** Map */
    override fun onMapReady(map: GoogleMap) {
        // Places a marker at the camera's coordinates, zooms to MAP_ZOOM and turns off scroll
        // gestures so the map stays centered on the camera.
        val coords = item.camera.location.let { LatLng(it.latitude, it.longitude) }

        map.addMarker(MarkerOptions().position(coords))
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(coords, MAP_ZOOM))
        map.uiSettings.isScrollGesturesEnabled = false
    }

    // region Permissions

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the storage request code is handled; a grant resumes the download prompt, a denial
        // shows a short toast, a permanent denial shows a longer toast, and any other state does
        // nothing.
        when (requestCode) {
            STORAGE_PERMISSION_REQUEST_CODE -> {
                when (DownloadUtil.updatePermissionState(requireActivity(), permissions)) {
                    PermissionState.GRANTED -> {
                        downloadArchivePrompt()
                    }
                    PermissionState.DENIED -> {
                        Toast.makeText(requireActivity(), R.string.download_thumbnail_permission_required, Toast.LENGTH_SHORT).show()
                    }
                    PermissionState.PERMANENTLY_DENIED -> {
                        Toast.makeText(requireActivity(), R.string.storage_permission_was_previously_denied, Toast.LENGTH_LONG).show()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    // endregion
}
