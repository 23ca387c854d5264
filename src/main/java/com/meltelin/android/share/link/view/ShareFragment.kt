/*
 * Shows a bottom sheet for sharing a link to one item (an archive export, a live camera, a site or
 * a floor plan), either as a general link passed to the Android share sheet or as a message sent
 * to selected contacts. onAttach reads the share mode and item from the fragment arguments and
 * throws if either is missing, while the share type defaults to GENERAL. onViewCreated registers
 * LiveData observers on ShareViewModel, and on ContactListViewModel when sharing with contacts,
 * then inflates a preview that matches the mode, fills in the texts and wires up the controls.
 * User choices from the restriction radio buttons, the expiry picker and the contact chips are
 * pushed into ShareViewModel. The share button asks the view model to create or send the link, and
 * the result comes back through the observers.
 */
package com.meltelin.android.share.link.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.activities.CopyLiveLinkActivity
import com.meltelin.android.archive.adapter.ArchiveThumbnailItem
import com.meltelin.android.camera.sites.ArchivePreview
import com.meltelin.android.camera.sites.CameraPreview
import com.meltelin.android.camera.sites.StackedSitesImagePreviewWidth
import com.meltelin.android.camera.sites.StackedSitesPreview
import com.meltelin.android.contacts.data.ContactSelect
import com.meltelin.android.contacts.view.ContactSelectFragment
import com.meltelin.android.contacts.viewmodel.ContactListViewModel
import com.meltelin.android.databinding.ViewCameraPreviewBinding
import com.meltelin.android.databinding.ViewStackedSiteImagePreviewWidthBinding
import com.meltelin.android.di.ViewModelFactory
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.floorplans.FloorPlanModel
import com.meltelin.android.share.link.ShareMode
import com.meltelin.android.share.link.ShareModel
import com.meltelin.android.share.link.ShareType
import com.meltelin.android.share.link.viewmodel.ShareViewModel
import com.meltelin.android.widget.VKBottomSheetDialogFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.linkexpiry.LinkExpiry
import com.meltelin.core_ui.view.LinkExpiryChangeCallback
import com.meltelin.core_ui.view.LinkExpiryPicker
import javax.inject.Inject

/**
 * Implements LinkExpiryChangeCallback so that a LinkExpiryPicker shown from childFragmentManager
 * can report the chosen expiry back through onDoneClick.
 */
class ShareFragment : VKBottomSheetDialogFragment(), LinkExpiryChangeCallback, Injectable {
  /**
   * Both lateinit fields are set in onAttach and are read by every later lifecycle method, so
   * nothing may touch them before attach.
   */
  private lateinit var shareType: ShareType
  private lateinit var shareMode: ShareMode
  /**
   * onAttach fills only the field that matches shareMode; the other item fields stay null.
   */
  private var archiveItem: ArchiveThumbnailItem? = null
  private var camera: Camera? = null
  private var site: CameraGroup? = null
  private var floorPlanModel: FloorPlanModel? = null
  private var sitePreview: StackedSitesPreview? = null
  /**
   * Kept in a field so that onDestroyView can call cleanup on the camera preview built for LIVE
   * mode.
   */
  private var cameraPreview: CameraPreview? = null

  /**
   * Read once when the fragment object is constructed, not on each use. If it is null, no share
   * type is declared and no contacts are fetched.
   */
  private val currentOrg = AppState.currentOrg

  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  /**
   * The delegate resolves lazily, so the injected viewModelFactory has to be set before the first
   * access, which happens in initiateContacts.
   */
  private val contactListViewModel: ContactListViewModel by viewModels { viewModelFactory }

  /**
   * Created with the default factory, unlike contactListViewModel.
   */
  private val shareViewModel: ShareViewModel by viewModels()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A missing or wrongly typed SHARE_TYPE falls back to GENERAL, whereas SHARE_MODE below has no
    // default and throws.
    shareType = (arguments?.getSerializable(SHARE_TYPE) as? ShareType) ?: ShareType.GENERAL
    shareMode =
      (arguments?.getSerializable(SHARE_MODE) as? ShareMode)
        ?: throw IllegalArgumentException("ShareMode is null!")
    Log.d(LOG_TAG, "shareType: $shareType, shareMode: $shareMode")
    // Each mode requires its own item under SHARE_ITEM. A missing item fails here at attach time,
    // before any view is built.
    when (shareMode) {
      ShareMode.ARCHIVE ->
        archiveItem =
          arguments?.getParcelable(SHARE_ITEM)
            ?: throw IllegalArgumentException("Archive was null even though type was ARCHIVE")
      ShareMode.LIVE -> {
        camera =
          arguments?.getParcelable(SHARE_ITEM)
            ?: throw IllegalArgumentException("Camera was null even though type was LIVE")
      }
      ShareMode.SITE -> {
        site =
          arguments?.getParcelable(SHARE_ITEM)
            ?: throw IllegalArgumentException("Site was null even though type was SITE")
      }
      ShareMode.FLOOR_PLAN -> {
        floorPlanModel =
          arguments?.getParcelable(SHARE_ITEM)
            ?: throw IllegalArgumentException("FloorPlan was null even though type was FLOOR_PLAN")
      }
      else -> {}
    }
    Log.d(
      LOG_TAG,
      "shareMode: $shareMode, site: $site, camera: $camera, floorPlanModel: $floorPlanModel, archiveItem: $archiveItem"
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_share, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Runs first, so the view model already has the share type and entity id, and the observers
    // are registered, before any button can start a request.
    initiateShare()

    // GENERAL hides the contacts section entirely, while CONTACT loads the contacts and shows them
    // as chips.
    when (shareType) {
      ShareType.GENERAL -> {
        requireView().findViewById<ConstraintLayout>(R.id.contacts_container).visibility = View.GONE
      }
      ShareType.CONTACT -> {
        initiateContacts()
      }
      else -> {}
    }

    // Each branch inflates its preview into share_type_container. The requireNotNull checks repeat
    // the guarantee already made in onAttach.
    when (shareMode) {
      ShareMode.ARCHIVE -> {
        val archive =
          requireNotNull(archiveItem) {
            "Archive was null!"
          }
        val view =
          View.inflate(
            requireContext(),
            R.layout.holder_thumbnail_archive_image,
            requireView().findViewById(R.id.share_type_container)
          )
        ArchivePreview(view).load(archive)
      }
      ShareMode.LIVE -> {
        val sharedCamera =
          requireNotNull(camera) {
            "Camera was null!"
          }

        val binding =
          ViewCameraPreviewBinding.inflate(
            LayoutInflater.from(requireContext()),
            requireView().findViewById(R.id.share_type_container),
            true
          )
        // Stored in a field so that onDestroyView can release it.
        cameraPreview = CameraPreview(requireContext(), binding)
        cameraPreview?.load(sharedCamera)
      }
      ShareMode.SITE -> {
        val sharedSite =
          requireNotNull(site) {
            "Site was null!"
          }

        val binding =
          ViewStackedSiteImagePreviewWidthBinding.inflate(
            LayoutInflater.from(requireContext()),
            requireView().findViewById(R.id.share_type_container),
            true
          )
        StackedSitesImagePreviewWidth(binding.root.context, binding).load(sharedSite, true)
      }
      ShareMode.FLOOR_PLAN -> {
        // Floor plans get only the static preview layout; no item data is bound to it.
        View.inflate(
          requireContext(),
          R.layout.view_floor_plan_preview,
          requireView().findViewById(R.id.share_type_container)
        )
      }
      else -> {}
    }

    requireView().findViewById<MaterialTextView>(R.id.title).text = getShareTitle()

    setDescriptionText(requireView().findViewById(R.id.share_description))

    requireView().findViewById<MaterialButton>(R.id.share_btn).text = getSendMessage()

    requireView().findViewById<MaterialTextView>(R.id.link_expire_message).text = getExpireMessage()

    requireView().findViewById<MaterialRadioButton>(R.id.public_mode).text = getPublicMessage()

    requireView().findViewById<MaterialRadioButton>(R.id.private_mode).text = getPrivateMessage()

    // Public means live plus archive download, and private means live only with no download. The
    // two view model calls always change together and in opposite directions.
    requireView()
      .findViewById<RadioGroup>(R.id.restriction_radio_group)
      .setOnCheckedChangeListener { _, checkedId ->
        when (checkedId) {
          R.id.public_mode -> {
            shareViewModel.onLiveOnlyChanged(false)
            shareViewModel.onDownloadableArchiveChanged(true)
          }
          R.id.private_mode -> {
            shareViewModel.onLiveOnlyChanged(true)
            shareViewModel.onDownloadableArchiveChanged(false)
          }
          else -> {}
        }
      }

    requireView().findViewById<ConstraintLayout>(R.id.contacts_container).setOnClickListener {
      ContactSelectFragment.newInstance().show(childFragmentManager, null)
    }

    // Opens the picker seeded with the current expiry; the chosen value comes back through
    // onDoneClick.
    requireView().findViewById<ConstraintLayout>(R.id.expiry_container).setOnClickListener {
      LinkExpiryPicker.newInstance(shareViewModel.linkExpiry).show(childFragmentManager, null)
    }

    requireView().findViewById<ImageButton>(R.id.close_button).setOnClickListener { dismiss() }

    // The request depends on both mode and type. ARCHIVE with CONTACT sends the archive link to
    // contacts, ARCHIVE with GENERAL creates an archive link, and every other mode uses the
    // non-archive pair. Results arrive through the observers set up in initiateShare.
    requireView().findViewById<MaterialButton>(R.id.share_btn).setOnClickListener {
      if (shareMode == ShareMode.ARCHIVE) {
        when (shareType) {
          ShareType.CONTACT -> {
            shareViewModel.shareArchiveLinkWithContacts()
          }
          ShareType.GENERAL -> {
            shareViewModel.createArchiveLink()
          }
          else -> {}
        }
      } else {
        when (shareType) {
          ShareType.CONTACT -> {
            shareViewModel.shareLinkWithContacts()
          }
          ShareType.GENERAL -> {
            shareViewModel.createLink()
          }
          else -> {}
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the preview built in onViewCreated, because the view it renders into is gone at
    // this point.
    sitePreview?.cleanup()
    cameraPreview?.cleanup()
  }

  @SuppressLint("NullSafeMutableLiveData")
  private fun initiateShare() {
    // Skipped when there is no current organisation, in which case the view model never receives a
    // type or an entity id.
    currentOrg?.let { shareViewModel.declareType(shareType, it, getEntityId()) }
    // Uses viewLifecycleOwner so the observer stops when the view is destroyed and is registered
    // again on the next onViewCreated.
    shareViewModel.shareLiveData.observe(
      viewLifecycleOwner,
      Observer {
        // Guards against a result delivered after the fragment has been removed, where requireView
        // or requireActivity would throw.
        if (!isAdded) {
          Log.w(logTag, "Fragment is no longer added after getShareLiveData")
          return@Observer
        }
        // Only SUCCESS with non-null data updates the UI; any other status leaves the expiry text
        // and the button unchanged.
        when (it.status) {
          Status.SUCCESS -> {
            it.data?.let { shareModel -> updateExpiryAndButtons(shareModel) }
          }
          else -> {}
        }
      }
    )

    // Only the result stream that matches the share type is observed, so a CONTACT sheet never
    // reacts to createLinksData and a GENERAL sheet never reacts to contactLinksData.
    if (shareType == ShareType.CONTACT)
      shareViewModel.contactLinksData.observe(
        viewLifecycleOwner,
        Observer {
          if (!isAdded) {
            Log.w(logTag, "Fragment is no longer added after getContactLinksData")
            return@Observer
          }
          when (it.status) {
            Status.SUCCESS -> {
              Toast.makeText(requireActivity(), R.string.link_has_been_sent, Toast.LENGTH_LONG)
                .show()

              // The sheet closes only after a successful send. On error it stays open, so the user
              // can press share again.
              dismiss()
            }
            Status.ERROR -> {
              Toast.makeText(requireActivity(), R.string.general_error, Toast.LENGTH_LONG).show()
            }
            else -> {}
          }
        }
      )
    if (shareType == ShareType.GENERAL) {
      shareViewModel.createLinksData.observe(
        viewLifecycleOwner,
        Observer {
          if (!isAdded) {
            Log.w(logTag, "Fragment is no longer added after getCreateLinksData")
            return@Observer
          }

          when (it.status) {
            Status.SUCCESS -> {
              // Only the first live link's id is used. For example, a response carrying two links
              // shares only the first link's URL.
              val id = it.data?.liveLinks?.firstOrNull()?.liveLinkId
              // A success without any link id is treated as an error, and the sheet stays open.
              if (id == null) {
                Toast.makeText(requireActivity(), R.string.general_error, Toast.LENGTH_LONG).show()
                return@Observer
              }
              // The id is formatted into the archive_link_url string resource to build the URL.
              // The sheet closes right after the chooser is started.
              openAndroidShareSheet(getString(R.string.archive_link_url, id))
              dismiss()
            }
            Status.ERROR -> {
              Toast.makeText(requireActivity(), R.string.general_error, Toast.LENGTH_LONG).show()
            }
            else -> {}
          }
        }
      )
    }
  }

  @SuppressLint("NullSafeMutableLiveData")
  private fun initiateContacts() {
    // Each successful emission with data rebuilds the whole chip list through updateItems.
    contactListViewModel.contactListLiveData.observe(
      viewLifecycleOwner,
      Observer {
        if (!isAdded) {
          Log.w(logTag, "Fragment is no longer added after getContactListLiveData")
          return@Observer
        }
        when (it.status) {
          Status.SUCCESS -> {
            it.data?.let { contactSelect -> updateItems(contactSelect) }
          }
          else -> {}
        }
      }
    )

    // Fetching is skipped when there is no current organisation, which leaves the chip list empty.
    currentOrg?.let { contactListViewModel.fetchContacts(it.id) }
  }

  private fun openAndroidShareSheet(link: String) {
    val intent =
      Intent().apply {
        // The intent is a plain-text send with the link as its body. A subject is added only when
        // getSubjectLine returns non-null; for example, an archive export without a label gets no
        // subject.
        action = Intent.ACTION_SEND
        type = TextType.Plain.typeString
        getSubjectLine()?.let {
          putExtra(Intent.EXTRA_SUBJECT, it)
        }
        putExtra(Intent.EXTRA_TEXT, link)
      }

    // The chooser offers "Copy link" (CopyLiveLinkActivity) next to the apps that take the text.
    startActivity(Intent.createChooser(intent, "Share URL").apply {
      putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(CopyLiveLinkActivity.getLabeledIntent(requireContext(), link)))
    })
  }

  private fun updateExpiryAndButtons(shareModel: ShareModel) {
    // Whether the share button is enabled depends entirely on canShare from the view model.
    requireView().findViewById<MaterialButton>(R.id.share_btn).isEnabled = shareModel.canShare

    // The expiry label is redrawn from the model, so a value picked in LinkExpiryPicker appears
    // only once shareLiveData emits it.
    requireView().findViewById<MaterialTextView>(R.id.link_expiry_txt).text =
      shareModel.linkExpiry.toTextWithNumber(resources)
  }

  private fun getChip(imageResource: Int, name: String): Chip {
    // Inflated without a parent so that the caller can add it to the chip group.
    val chip = View.inflate(context, R.layout.chip_contact, null) as Chip
    chip.setChipIconResource(imageResource)
    // The chip is checked but not clickable and hides its check icon, so it works only as a label.
    // The caller attaches the close icon listener.
    chip.isCheckable = true
    chip.isChecked = true
    chip.isCheckedIconVisible = false
    chip.isClickable = false
    chip.text = name
    return chip
  }

  private fun updateItems(contactSelect: ContactSelect) {
    // The group is cleared first so that each emission rebuilds the chips instead of appending
    // duplicates.
    requireView().findViewById<ChipGroup>(R.id.contact_chip_group).removeAllViews()
    // The view model receives the full selection before the chips are drawn, so a send uses the
    // same contacts that are shown.
    shareViewModel.onSelectedItemsChanged(contactSelect)
    // Phone chips are added before email chips, so each emission keeps that order.
    contactSelect.selectedPhones.forEach { contact ->
      val chip = getChip(R.drawable.chip_phone, contact.fullName)
      chip.setOnCloseIconClickListener { contactListViewModel.onPhoneRemoved(contact) }
      requireView().findViewById<ChipGroup>(R.id.contact_chip_group).addView(chip)
    }

    contactSelect.selectedEmails.forEach { contact ->
      val chip = getChip(R.drawable.chip_email, contact.fullName)
      chip.setOnCloseIconClickListener { contactListViewModel.onEmailRemoved(contact) }
      requireView().findViewById<ChipGroup>(R.id.contact_chip_group).addView(chip)
    }
    // Must run after both loops so that childCount reflects the final set of chips.
    checkChipsEmpty()
  }

  private fun checkChipsEmpty() {
    // The find_contact hint is visible only while the chip group is empty.
    requireView().findViewById<MaterialTextView>(R.id.find_contact).setVisibleIf(
      requireView().findViewById<ChipGroup>(R.id.contact_chip_group).childCount == 0
    )
  }

  /**
   * The picker's result goes only to the view model; the label is refreshed later through
   * shareLiveData in updateExpiryAndButtons.
   */
  override fun onDoneClick(linkExpiry: LinkExpiry) {
    shareViewModel.onLinkExpiryChanged(linkExpiry)
  }

  /**
   * Each mode picks either a contact title or a link title. SITE and FLOOR_PLAN embed the item
   * name; for example, SITE with CONTACT formats share_item with the site's name or its default
   * name.
   */
  private fun getShareTitle() =
    when (shareMode) {
      ShareMode.ARCHIVE -> {
        if (shareType == ShareType.CONTACT) {
          getString(R.string.share_archive_to_contacts)
        } else {
          getString(R.string.send_shareable_link)
        }
      }
      ShareMode.LIVE -> {
        if (shareType == ShareType.CONTACT) {
          getString(R.string.share_live_link)
        } else {
          getString(R.string.send_shareable_link)
        }
      }
      ShareMode.SITE -> {
        val sitename =
          requireNotNull(site) {
              "Site was null!"
            }
            .getNameOrDefault(requireContext())
        if (shareType == ShareType.CONTACT) {
          getString(R.string.share_item, sitename)
        } else {
          getString(R.string.link_to_item, sitename)
        }
      }
      ShareMode.FLOOR_PLAN -> {
        // Uses the same floor_plan_selection format, with building and floor names, that
        // getSubjectLine uses for the share subject.
        val floorPlanName =
          requireNotNull(floorPlanModel) {
              "floorPlanModel was null!"
            }
            .let { getString(R.string.floor_plan_selection, it.buildingName, it.floorName) }
        if (shareType == ShareType.CONTACT) {
          getString(R.string.share_item, floorPlanName)
        } else {
          getString(R.string.link_to_item, floorPlanName)
        }
      }
    }

  /** Sets the text for the description textview Hides the textview if there is no description */
  private fun setDescriptionText(textView: TextView) {
    // Only SITE and FLOOR_PLAN show a description; every other mode clears the view and hides it.
    when (shareMode) {
      ShareMode.SITE -> {
        textView.text = getString(R.string.share_sites_description)
        textView.visibility = View.VISIBLE
      }
      ShareMode.FLOOR_PLAN -> {
        textView.text = getString(R.string.share_floor_plan_description)
        textView.visibility = View.VISIBLE
      }
      else -> {
        textView.text = null
        textView.visibility = View.GONE
      }
    }
  }

  /**
   * GENERAL labels the button for the share sheet, while CONTACT labels it as a direct send.
   */
  private fun getSendMessage() =
    when (shareType) {
      ShareType.GENERAL -> {
        getString(R.string.send_link_to)
      }
      ShareType.CONTACT -> {
        getString(R.string.send)
      }
    }

  /**
   * Supplies the id passed to declareType in initiateShare. For floor plans the nested floorPlan
   * must also be present or this throws, even though onAttach only checked floorPlanModel itself.
   */
  private fun getEntityId() =
    when (shareMode) {
      ShareMode.ARCHIVE -> {
        requireNotNull(archiveItem) {
            "Archive was null!"
          }
          .export
          .videoExportId
      }
      ShareMode.LIVE -> {
        requireNotNull(camera) {
            "Camera was null!"
          }
          .id
      }
      ShareMode.SITE -> {
        requireNotNull(site) {
            "Site was null!"
          }
          .id
      }
      ShareMode.FLOOR_PLAN -> {
        requireNotNull(floorPlanModel?.floorPlan) {
            "Floor Plan was null!"
          }
          .floorPlanId
      }
    }

  /**
   * Returns null when the item has no name, and openAndroidShareSheet then omits the subject.
   */
  private fun getSubjectLine() =
    when (shareMode) {
      ShareMode.ARCHIVE -> {
        archiveItem?.export?.label
      }
      ShareMode.LIVE -> {
        camera?.getNameOrDefault(requireContext())
      }
      ShareMode.SITE -> {
        site?.getNameOrDefault(requireContext())
      }
      ShareMode.FLOOR_PLAN -> {
        floorPlanModel?.let {
          return@let getString(R.string.floor_plan_selection, it.buildingName, it.floorName)
        }
      }
    }

  /**
   * Picks the expiry notice for the mode; unlike the other texts, every mode has its own string.
   */
  private fun getExpireMessage() =
    when (shareMode) {
      ShareMode.ARCHIVE -> {
        // link expiry for archive
        getString(R.string.archive_link_expire_message)
      }
      ShareMode.LIVE -> {
        // link expiry for camera
        getString(R.string.live_link_expire_message)
      }
      ShareMode.SITE -> {
        // link expiry for sites
        getString(R.string.site_link_expire_message)
      }
      ShareMode.FLOOR_PLAN -> {
        // link expiry for floor plans
        getString(R.string.floor_plan_link_expire_message)
      }
    }

  /**
   * These texts match the radio handler: public allows viewing and downloading for archives, and
   * private, below, allows viewing only.
   */
  private fun getPublicMessage() =
    when (shareMode) {
      ShareMode.ARCHIVE -> {
        getString(R.string.access_to_view_and_download_video)
      }
      else -> {
        getString(R.string.access_to_all_video_and_features)
      }
    }

  private fun getPrivateMessage() =
    when (shareMode) {
      ShareMode.ARCHIVE -> {
        getString(R.string.access_to_view_only)
      }
      else -> {
        getString(R.string.access_to_only_live_video)
      }
    }

  /**
   * A single-constant wrapper for the MIME type set on the send intent in openAndroidShareSheet.
   */
  internal enum class TextType(val typeString: String) {
    Plain(TYPE_TEXT_PLAIN)
  }

  /** Use newInstance to get a properly initialized ShareFragment */
  companion object {

    private const val LOG_TAG: String = "ShareFragment"

    /**
     * These argument keys are read in onAttach, so callers must use them when building the Bundle.
     */
    const val SHARE_TYPE = "share_type"

    const val SHARE_MODE = "share_mode"

    const val SHARE_ITEM = "share_item"

    const val TYPE_TEXT_PLAIN = "text/plain"

    /**
     * Returns a new instance of ShareFragment
     *
     * @param args Bundle required to supply initialization arguments - SHARE_TYPE, SHARE_MODE and
     * the share item under SHARE_ITEM
     *
     * If SHARE_TYPE is missing, ShareType.GENERAL is used. SHARE_MODE is always required, and the
     * share item must match it: a Camera for ShareMode.LIVE, an ArchiveThumbnailItem for
     * ShareMode.ARCHIVE, a CameraGroup for ShareMode.SITE and a FloorPlanModel for
     * ShareMode.FLOOR_PLAN.
     */
    fun newInstance(args: Bundle) =
      ShareFragment().apply {
        // Setting the arguments before the fragment is attached lets onAttach read them. The
        // remaining assignments set inherited bottom sheet options on the new instance.
        arguments = args
        fullscreen = true
        fullscreenPercent = 1.0f
        skipCollapsed = true
      }
  }
}
