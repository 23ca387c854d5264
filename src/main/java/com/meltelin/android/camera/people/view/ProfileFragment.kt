/*
 * Shows the face-search timeline for one identity, with an editable name header, a
 * person-of-interest chip and a delete chip, on top of FaceSearchResultsFragment. The identity
 * comes in through newInstance. originalIdentity keeps the object as passed, while updatedIdentity
 * starts as a deepCopy() and is replaced by each successful server response. When that identity
 * carries a detected-face image location, the screen is in creation mode, and pressing Done
 * creates an identity; otherwise Done renames the existing one. Every write goes through
 * startNewRequest, which disables the header and chips; one observer on globalProfileLiveData
 * re-enables them and applies the result. Focus on the name header drives the overlay, keyboard,
 * header constraint, touch interceptors and chip enablement.
 */
package com.meltelin.android.camera.people.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.iterator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.identity.view.DeleteIdentityFragment
import com.meltelin.android.identity.viewmodel.ProfileViewModel
import com.meltelin.android.search.helper.SearchChipHelper
import com.meltelin.android.sites.filter.CameraFilterListener
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.identity.api.IdentityCreateRequest
import com.meltelin.core_infra.identity.api.IdentityUpdateRequest
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.model.IdentityHyperzoom
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.extensions.activity.showImplicitKeyboard
import com.meltelin.core_ui.extensions.activity.hideImplicitKeyboard
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.context.getProgressBarDrawableSmall
import com.meltelin.core_ui.extensions.edittext.setEndDrawableListener
import com.meltelin.core_ui.extensions.integer.getDpToPx
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.recycler.VRecyclerView
import com.meltelin.core_ui.transitions.VTransitionListener
import com.meltelin.core_ui.view.VEditText
import com.meltelin.core_ui.view.animation.ConstraintSet
import kotlin.collections.firstOrNull

/**
 * A ProfileFragment is an extension of FaceSearchResultsFragment which essentially searches
 * for a cropped face when displaying timeline events. This cropped face (or identity) is passed in
 * through the fragment arguments.
 */
@SuppressLint("NonConstantResourceId")
class ProfileFragment : FaceSearchResultsFragment(), CameraFilterListener, Injectable,
    DeleteIdentityFragment.DeleteIdentityInterface, VEditText.VEditTextCallback {

    /**
     * Written once in newInstance; createIdentity reads its detectedFace, not the one on
     * updatedIdentity.
     */
    private var originalIdentity: Identity by argument()
    // Unlike originalIdentity, updatedIdentity contains the currently updated identity data.
    internal var updatedIdentity: Identity by argument()
        /**
         * Only this fragment reassigns it: in newInstance, and in the observer on a SUCCESS
         * response, so later requests use the server's personId and name.
         */
        private set
    /**
     * True from pressing Done until a request callback or the focus transition calls
     * waitForNameUpdate(false); on focus loss handleFocus then keeps the typed text instead of
     * restoring the saved name.
     */
    private var isNameUpdating: Boolean = false
    /**
     * Starts true so the first startNewRequest resets the view model and registers the observer
     * once; later requests skip this so observers do not pile up.
     */
    private var requestInitialized: Boolean = true
    // Refreshes the last seen time header; set in updateLastSeenTime.
    private var updateListSeenTime: (() -> Unit)? = null
    private lateinit var profileViewModel: ProfileViewModel
    /**
     * Camera name of the last tapped thumbnail; null when the item is not an IdentityHyperzoom or
     * no camera matches its id.
     */
    private var lastSelectedCameraName: String? = null
    /**
     * Picks the header text in setErrorHeader: last-seen time while true, and the selected camera
     * name after itemOnClick sets it false.
     */
    private var showLastSeen = true
    override val initWithSeeMostRecentOption = false
    override var firstViewHistoryEvent = true

    /**
     * Turned off in onViewCreated for creation mode; otherwise left on.
     */
    override var enableAppBarOffsetUpdates = true

    override val historyControllerTag = "OrgSearchTimelineController"

    override fun getCardMenuLayoutId(): Int = R.layout.skyline_menu_empty

    override fun reportOnScreen(): Boolean = true

    override val analyticsInteraction: AnalyticsInteraction
        get() = AnalyticsInteraction.PROFILE

    /**
     * Left empty; this screen sets up its own name header in onViewCreated.
     */
    override fun configureHeader() {
        // Do nothing.
    }

    /**
     * Constant true, exposed to the base class through isUsingCameraFilter.
     */
    private val usingCameraFilter = true

    override val isUsingCameraFilter: Boolean get() = usingCameraFilter
    override val useProfileHeader: Boolean = true

    /**
     * Sets up the name header and picks between creation mode and an existing profile.
     * setUpViewModel must run before the else branch uses profileViewModel, since it is lateinit
     * and would throw if read unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize header as not editable. Set editable if user has admin privilege on the org.
        requireView().findViewById<VEditText>(R.id.identity_name_header).isEnabled = AdminCache.hasSiteAdminOnCurrentOrg()
        requireView().findViewById<VEditText>(R.id.identity_name_header).setText(updatedIdentity.name)
        // Example: an empty name on an existing profile shows the unnamed_profile hint.
        updateTextHint(updatedIdentity.name.isNullOrEmpty())

        setUpViewModel()
        requireView().findViewById<VEditText>(R.id.identity_name_header)
            .setOnFocusChangeListener { v, hasFocus -> handleFocus(v, hasFocus) }
        requireView().findViewById<VEditText>(R.id.identity_name_header).editTextCallback = this

        // Creation mode: the overlay stays on for the whole session, and handleFocus does not
        // toggle it.
        if (newProfileImageLocation != null) {
            enableAppBarOffsetUpdates = false
            enableOverlay(true)
            requireView().findViewById<VEditText>(R.id.identity_name_header).hint = getString(R.string.name_this_profile)
        } else {
            // Existing profile: the animation shows until handleResponseState gets a status other
            // than LOADING, and the identity is recorded as recently viewed.
            requireView().findViewById<LottieAnimationView>(R.id.profile_creation_animation).visibility = View.VISIBLE
            profileViewModel.updateRecentlyViewedIdentities(updatedIdentity)
        }

        requireView().findViewById<VEditText>(R.id.identity_name_header)
            .setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Set before the request so that losing focus keeps the typed text and the
                    // spinner shows in the end slot.
                    waitForNameUpdate(true)
                    when (val imageLocation: String? = newProfileImageLocation) {
                        // updateProfileName sends nothing when the text equals the saved name; it
                        // only clears focus.
                        null -> updateProfileName(requireView().findViewById<VEditText>(R.id.identity_name_header).text)
                        else -> createIdentity(
                            imageLocation,
                            requireView().findViewById<VEditText>(R.id.identity_name_header).text.toString()
                        )
                    }
                    updateTextHint(requireView().findViewById<VEditText>(R.id.identity_name_header).text.isNullOrEmpty())
                }
                // Returns true for every action id, so non-Done actions are also consumed.
                return@setOnEditorActionListener true
            }

        // The interceptors are visible only while the header has focus; tapping one clears focus
        // and runs the focus-loss path in handleFocus.
        requireView().findViewById<View>(R.id.touch_interceptor_top).setOnClickListener {
            requireView().findViewById<VEditText>(R.id.identity_name_header).clearFocus()
        }

        requireView().findViewById<View>(R.id.touch_interceptor_bottom).setOnClickListener {
            requireView().findViewById<VEditText>(R.id.identity_name_header).clearFocus()
        }

        // Retry only re-sends a creation request; for an existing profile the click does nothing.
        requireView().findViewById<MaterialButton>(R.id.retry_button).setOnClickListener {
            // Copied to a local because the property getter recomputes on each read, so it cannot
            // be smart-cast.
            val newProfileImageLocation = this.newProfileImageLocation

            if (newProfileImageLocation != null) {
                createIdentity(
                    newProfileImageLocation,
                    requireView().findViewById<VEditText>(R.id.identity_name_header).text.toString()
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing focus on stop runs the focus-loss path, which hides the keyboard and restores
        // the header layout.
        requireView().findViewById<VEditText>(R.id.identity_name_header).clearFocus()
    }

    /**
     * Non-null means creation mode. It is read from updatedIdentity each time, so once a SUCCESS
     * response without a detectedFace replaces updatedIdentity, the screen behaves as an existing
     * profile.
     */
    private val newProfileImageLocation: String?
        get() = updatedIdentity.detectedFace?.imageLocation

    /**
     * The placeholder shows only when the text is empty: unnamed_profile for an existing profile,
     * name_this_profile in creation mode; with text present the hint is removed.
     */
    private fun updateTextHint(putPlaceHolder: Boolean) {
        when {
            putPlaceHolder -> {
                when (this.newProfileImageLocation) {
                    null -> requireView().findViewById<VEditText>(R.id.identity_name_header).hint =
                        getString(R.string.unnamed_profile)
                    else -> requireView().findViewById<VEditText>(R.id.identity_name_header).hint =
                        getString(R.string.name_this_profile)
                }
            }
            else -> requireView().findViewById<VEditText>(R.id.identity_name_header).hint = null
        }
    }

    /**
     * Records the flag, then swaps the header's end drawable: a spinner while updating, the ic_x
     * icon otherwise.
     */
    private fun waitForNameUpdate(isNameUpdating: Boolean) {
        this.isNameUpdating = isNameUpdating
        when (isNameUpdating) {
            true -> {
                requireView().findViewById<VEditText>(R.id.identity_name_header).apply {
                    val drawable: Drawable? = requireContext().getProgressBarDrawableSmall()
                    (drawable as? Animatable)?.start()
                    // setCompoundDrawables uses the drawable's current bounds, unlike the
                    // intrinsic-bounds variant used in the other branch.
                    this.setCompoundDrawables(
                        null,
                        null,
                        drawable,
                        null
                    )
                }
            }
            else -> {
                requireView().findViewById<VEditText>(R.id.identity_name_header).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_x,
                    0
                )
            }
        }
    }

    /**
     * Enables or disables overlay.
     *
     * @param enable Enable / Disable overlay.
     * @param animateDuration Transition duration.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun enableOverlay(
        enable: Boolean,
        animateDuration: Int = com.meltelin.android.camera.people.view.ProfileFragment.Companion.CONTENT_OVERLAY_ANIM_DURATION
    ) {
        // Each container's foreground, when it is a TransitionDrawable, fades forward to show the
        // overlay or reverses to hide it; other foregrounds are left untouched. The default
        // duration is CONTENT_OVERLAY_ANIM_DURATION, 200 ms.
        when (enable) {
            true -> {
                (requireView().findViewById<ConstraintLayout>(R.id.content_container).foreground as? TransitionDrawable)
                    ?.startTransition(animateDuration)
                (requireView().findViewById<ConstraintLayout>(R.id.non_app_bar_container).foreground as? TransitionDrawable)
                    ?.startTransition(animateDuration)
            }
            else -> {
                (requireView().findViewById<ConstraintLayout>(R.id.content_container).foreground as? TransitionDrawable)
                    ?.reverseTransition(animateDuration)
                (requireView().findViewById<ConstraintLayout>(R.id.non_app_bar_container).foreground as? TransitionDrawable)
                    ?.reverseTransition(animateDuration)
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private fun handleFocus(v: View, hasFocus: Boolean) {
        // The header sits in this layout; its constraints are cloned and rewritten below.
        val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.collapse_container)

        // The overlay follows focus only for existing profiles; creation mode turned it on in
        // onViewCreated.
        if (newProfileImageLocation == null) enableOverlay(hasFocus)

        when (hasFocus) {
            true -> {
                // In creation mode the hint is removed while typing and restored on focus loss if
                // the text is still empty.
                if (newProfileImageLocation != null) updateTextHint(false)

                requireActivity().showImplicitKeyboard()
                ConstraintSet().apply {
                    this.clones(constraintLayout)
                    // While focused, the header's end is tied to the identity_name_header_end
                    // guideline; the focus-loss branch passes -1 instead.
                    this.endToEndOf(
                        requireView().findViewById<VEditText>(R.id.identity_name_header).id,
                        requireView().findViewById<Guideline>(R.id.identity_name_header_end).id
                    )
                    this.appliesTo(constraintLayout)
                }
                requireView().findViewById<VEditText>(R.id.identity_name_header).setEndDrawableListener()
            }
            else -> {
                // Removes every end drawable, including a running spinner, while unfocused.
                requireView().findViewById<VEditText>(R.id.identity_name_header).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                // Restores the saved name unless a name request is in flight, so a cancelled edit
                // reverts. Example: saved "Ann", typed "Bo", then tapping outside shows "Ann"
                // again.
                if (!isNameUpdating) requireView().findViewById<VEditText>(R.id.identity_name_header).setText(updatedIdentity.name)
                if (newProfileImageLocation != null) {
                    updateTextHint(requireView().findViewById<VEditText>(R.id.identity_name_header).text.isNullOrEmpty())
                }

                requireActivity().hideImplicitKeyboard(v)
                ConstraintSet().apply {
                    this.clones(constraintLayout)
                    // -1 removes the end constraint of the header
                    this.endToEndOf(requireView().findViewById<VEditText>(R.id.identity_name_header).id, -1)
                    this.appliesTo(constraintLayout)
                }
                // A listener returning false leaves touch handling to the view itself.
                requireView().findViewById<VEditText>(R.id.identity_name_header).setOnTouchListener { _, _ -> false }
            }
        }

        // Iterate through chip group and check if each chip is POI Toggle / Delete chip. For POI Toggle / Delete chip,
        // the chip should remain interactable if the user has admin privilege. For other filter chips, decide interactability by
        // focus status
        for (chip in requireView().findViewById<ChipGroup>(R.id.chip_group)) {
            // Untagged children keep their state. Example: an admin with focus gets every tagged
            // chip disabled; a non-admin without focus gets the POI and delete chips disabled but
            // other tagged chips enabled.
            if (chip.tag != null) {
                if (chip.tag == R.string.poi_toggle_tag || chip.tag == R.string.delete_poi_tag) {
                    chip.isEnabled = !hasFocus && AdminCache.hasSiteAdminOnCurrentOrg()
                } else {
                    chip.isEnabled = !hasFocus
                }
            }
        }

        // Both interceptors share one rule, visible only while focused; the second line writes the
        // same test inverted.
        requireView().findViewById<View>(R.id.touch_interceptor_top).visibility = if (hasFocus) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.touch_interceptor_bottom).visibility = if (!hasFocus) View.GONE else View.VISIBLE
        // Animates the bounds change of the header's parent over 200 ms.
        TransitionManager.go(
            Scene(requireView().findViewById<VEditText>(R.id.identity_name_header).parent as ViewGroup),
            ChangeBounds().apply {
                duration = 200
                addListener(object : VTransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                        if (hasFocus) {
                            // After focus is gained, the end slot changes to the ic_x icon and
                            // isNameUpdating is cleared.
                            waitForNameUpdate(false)
                        }
                    }
                })
            })
    }

    private fun setUpViewModel() {
        // Scoped to the activity, so this instance is shared with other users of the same
        // activity's store and outlives this fragment's view.
        profileViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileViewModel::class.java)
    }

    /**
     * findViewWithTag compares tags with equals, so the boxed resource id matches; null when no
     * such chip is in the group.
     */
    private fun getExistingChip(tag: Int): Chip? = filterChipGroup.findViewWithTag(tag)

    private fun resetPreviousRequests() {
        // Cleared before the observer is added; the observer is bound to viewLifecycleOwner and
        // stops when the view is destroyed.
        profileViewModel.reset()

        profileViewModel.globalProfileLiveData.observe(viewLifecycleOwner, Observer {
            // Any finished result, success or error, re-enables the controls that startNewRequest
            // disabled, subject to admin rights, and hides the POI chip's spinner.
            if (it.status != Status.LOADING) {
                getExistingChip(R.string.poi_toggle_tag)?.apply {
                    this.isEnabled = AdminCache.hasSiteAdminOnCurrentOrg()
                    (this.closeIcon as? Animatable)?.stop()
                    this.isCloseIconVisible = false
                }

                // Checks user permission
                requireView().findViewById<VEditText>(R.id.identity_name_header).isEnabled =
                    AdminCache.hasSiteAdminOnCurrentOrg()
                getExistingChip(R.string.delete_poi_tag)?.isEnabled = AdminCache.hasSiteAdminOnCurrentOrg()
            }

            when (it.status) {
                Status.SUCCESS -> {
                    // A SUCCESS without data changes nothing beyond the re-enabling above.
                    it.data?.let { profile ->
                        setErrorHeader(false)
                        requireView().findViewById<VEditText>(R.id.identity_name_header).setText(profile.name)
                        // Puts the cursor at the end of the new name, or at 0 when the name is
                        // null.
                        requireView().findViewById<VEditText>(R.id.identity_name_header)
                            .setSelection(profile.name?.length ?: 0)

                        // The chip's selection comes only from the server value; the click handler
                        // does not flip it.
                        getExistingChip(R.string.poi_toggle_tag)?.isSelected = profile.isAlert.isTrue()

                        updatedIdentity = profile
                        // A hidden profile, as produced by onDeleteIdentity, closes the screen.
                        if (profile.isHidden.isTrue()) {
                            requireActivity().onBackPressed()
                        }
                    }
                }
                Status.ERROR -> {
                    // In creation mode the typed name stays so Retry can resend it.
                    setErrorHeader(true)
                    // Existing profiles fall back to the last saved name.
                    if (newProfileImageLocation == null) {
                        requireView().findViewById<VEditText>(R.id.identity_name_header).setText(updatedIdentity.name)
                    }
                    CrashLogger.log("$logTag - Profile name update failed!")
                }
                else -> {

                }
            }
        })
    }

    private fun startNewRequest() {
        // Only the first call resets the view model and attaches the observer.
        if (requestInitialized) {
            // Reset viewModel state & observers
            resetPreviousRequests()
            requestInitialized = false
        }
        // Controls stay disabled until the observer sees a status other than LOADING.
        profileViewModel.setLoading()

        requireView().findViewById<VEditText>(R.id.identity_name_header).isEnabled = false
        getExistingChip(R.string.poi_toggle_tag)?.isEnabled = false
        getExistingChip(R.string.delete_poi_tag)?.isEnabled = false
    }

    private fun updateProfileName(name: CharSequence?) {
        val orgId = AppState.currentOrg?.id
        // Sends only when the text differs from the saved name and an org is selected. Example:
        // saved "Ann", typed "Ann" only clears focus; typed "Bo" sends a request.
        if (name?.toString() != updatedIdentity.name && orgId != null) {
            startNewRequest()
            profileViewModel.updateProfileName(
                IdentityUpdateRequest(
                    organizationId = orgId,
                    personId = updatedIdentity.personId,
                    name = name.toString()
                ),
                nameUpdateCallback = {
                    waitForNameUpdate(false)
                    requireView().findViewById<VEditText>(R.id.identity_name_header).clearFocus()
                }
            )
        } else {
            // An unchanged name or no org only drops focus.
            requireView().findViewById<VEditText>(R.id.identity_name_header).clearFocus()
        }
    }

    private fun createIdentity(imageLocation: String, name: String) {
        // Does nothing without a current org. Otherwise it shows the grey "saving" header and the
        // creation animation before sending the request.
        AppState.currentOrg?.id?.let { orgId ->
            updateHeaderColor(R.color.grey_level_3)
            requireView().findViewById<TextSwitcher>(R.id.camera_name_header).setText(getString(R.string.saving))

            requireView().findViewById<LottieAnimationView>(R.id.profile_creation_animation).visibility = View.VISIBLE
            startNewRequest()

            profileViewModel.createIdentity(
                IdentityCreateRequest(
                    organizationId = orgId,
                    featurePhotoImageLocation = imageLocation,
                    name = name
                ),
                detectedFace = originalIdentity.detectedFace?.deepCopy(),
                creationCallback = {
                    waitForNameUpdate(false)
                    requireView().findViewById<VEditText>(R.id.identity_name_header).clearFocus()
                }
            )
        }
    }

    /**
     * Priority is error, then last-seen time, then camera name. Example: showLastSeen false with
     * no camera name sets the cyan color and returns, leaving the text unchanged.
     */
    internal fun setErrorHeader(isError: Boolean) {
        when {
            isError -> {
                updateHeader(getString(R.string.save_failed))
                updateHeaderColor(R.color.accent_red_on_light)
            }
            showLastSeen -> {
                updateHeaderColor(R.color.grey_level_3)
                // Falls back to an empty header when no last-seen closure has been stored.
                updateListSeenTime?.invoke() ?: updateHeader("")
            }
            else -> {
                updateHeaderColor(R.color.accent_cyan_medium)
                updateHeader(lastSelectedCameraName ?: return)
            }
        }
    }

    override fun updateLastSeenTime() {
        // Stored as a closure so setErrorHeader can recompute the relative time later. It reads
        // the first timestamp of the first tall thumbnail, treated as seconds and multiplied by
        // ONE_SECOND_IN_MILLIS; with no thumbnail or timestamp the header is left alone.
        updateListSeenTime = {
            thumbnailAdapter.getFirstThumbnailTallItem()?.timestamps?.firstOrNull()?.toLong()?.let {
                updateHeader(
                    getString(
                        R.string.last_seen_time_ago,
                        DateTimeUtil.getTimeAgo(requireContext().resources, (it * TimeConstants.ONE_SECOND_IN_MILLIS))
                    )
                )
            }
        }
        updateListSeenTime?.invoke()
    }

    /**
     * Needs a current org; the result reaches the chip only through the observer's SUCCESS branch.
     */
    internal fun setAsPersonOfInterest(isPersonOfInterest: Boolean) {
        AppState.currentOrg?.id?.let { orgId ->
            startNewRequest()
            profileViewModel.setAsPersonOfInterest(
                IdentityUpdateRequest(
                    organizationId = orgId,
                    personId = updatedIdentity.personId,
                    isAlert = isPersonOfInterest
                )
            )
        }
    }

    /**
     * Builds the POI chip before the base chips and the delete chip after them, then adjusts the
     * group padding.
     */
    override fun setUpFilterChips(list: List<Int>) {
        val personOfInterestChip = SearchChipHelper.getChip(
            requireActivity(),
            R.string.poi_toggle_tag,
            R.drawable.selector_profile_poi_chip,
            filterChipGroup
        )

        personOfInterestChip.apply {
            text = getString(R.string.person_of_interest)
            chipIconTint = null
            chipBackgroundColor = ContextCompat.getColorStateList(requireContext(), R.color.selector_profile_poi_chip_background)
            closeIconTint = ContextCompat.getColorStateList(
                requireContext(),
                R.color.selector_off_grey0_on_accent_cyan_light
            )
            setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.selector_off_grey0_on_accent_cyan_light
                )
            )
            // The close icon slot holds a small progress drawable, hidden until the chip is
            // tapped.
            closeIcon = requireContext().getProgressBarDrawableSmall()
            isCloseIconVisible = false
            isSelected = updatedIdentity.isAlert.isTrue()
            // Shows the spinner and requests the opposite of the current selection; the observer
            // hides the spinner when the request finishes.
            this.setOnClickListener {
                // Show the progress indicator until the request completes
                isCloseIconVisible = true
                (closeIcon as? Animatable)?.start()
                setAsPersonOfInterest(!isSelected)
            }
        }
        super.setUpFilterChips(list)

        // Top padding is the configured dimension minus 8 dp; the bottom uses its own dimension
        // unchanged.
        filterChipGroup.setPadding(
            filterChipGroup.paddingLeft,
            resources.getDimension(R.dimen.org_search_chip_group_padding_top).toInt() - 8.getDpToPx(),
            filterChipGroup.paddingRight,
            resources.getDimension(R.dimen.org_search_chip_group_padding_bottom).toInt(),
        )

        val deletePoiChip = SearchChipHelper.getChip(
            requireActivity(),
            R.string.delete_poi_tag,
            R.drawable.ic_delete,
            filterChipGroup
        )

        deletePoiChip.apply {
            text = getString(R.string.action_delete)
            setDebouncingOnClickListener {

                // A null or empty name falls back to unnamed_profile; the dialog title joins the
                // delete label, a space, the name and "?".
                val profileName = updatedIdentity.name.takeIf { name ->
                    name.isNullOrEmpty().not()
                } ?: getString(R.string.unnamed_profile)
                profileName?.let { name ->
                    // profileName ensures that name will not be null
                    DeleteIdentityFragment.newInstance("${getString(R.string.action_delete)} $name?", updatedIdentity)
                        .show(this@ProfileFragment.childFragmentManager, null)
                }
            }
        }
    }

    /**
     * Adds list behavior on top of the base setup: dragging drops name focus, and the camera icon
     * stays hidden until an item is picked.
     */
    override fun setupList() {
        super.setupList()
        requireView().findViewById<VRecyclerView>(R.id.recycler_view)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Drop the name focus once the user starts dragging the list
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        val nameHeader: VEditText? = requireView().findViewById(R.id.identity_name_header)
                        nameHeader?.clearFocus()
                    }
                }
            })
        requireView().findViewById<ImageView>(R.id.camera_icon).visibility = View.GONE
        updateHeaderColor(R.color.grey_level_3)
    }

    override fun getStickyHeader(): TextView = requireView().findViewById<MaterialTextView>(R.id.date_header)

    /**
     * After any tap the header stays in camera mode: cyan, with the icon shown and showLastSeen
     * false for the rest of the session.
     */
    override fun itemOnClick(item: ThumbnailItem.ThumbnailTallItem) {
        super.itemOnClick(item)

        updateHeaderColor(R.color.accent_cyan_medium)
        requireView().findViewById<ImageView>(R.id.camera_icon).visibility = View.VISIBLE

        lastSelectedCameraName = (item.data as? IdentityHyperzoom)?.cameraId?.let { AppState.getCameraById(it)?.name }
        showLastSeen = false // We do not want to show last seen if user has selected any item in the list
    }

    /**
     * Always returns the cameras selected in the cameraFilterState.
     */
    override fun getCameraIds(isMultiCameraSearch: Boolean, targetCamera: Camera): List<String> =
        cameraFilterState.cameraIds

    /**
     * The creation animation shows only while a response is LOADING.
     */
    override fun handleResponseState(state: LiveDataWrapper<out Any>) {
        super.handleResponseState(state)
        requireView().findViewById<LottieAnimationView>(R.id.profile_creation_animation).visibility =
            if (state.status == Status.LOADING) View.VISIBLE
            else View.GONE
    }

    /**
     * Deletion is sent as an update with isHidden true and isAlert false; on success the observer
     * sees isHidden and leaves the screen.
     */
    override fun onDeleteIdentity() {
        val orgId = AppState.currentOrg?.id
        startNewRequest()
        if (orgId != null) {
            profileViewModel.deleteIdentity(
                IdentityUpdateRequest(
                    organizationId = orgId,
                    personId = updatedIdentity.personId,
                    isAlert = false,
                    isHidden = true
                )
            )
        } else {
            Log.d(logTag, "onDeleteIdentity failed because orgId is null!")
        }
    }

    override fun onIdentityDeleteDialogDismiss() {
        // Do nothing... Not relevant.
    }

    /**
     * Called by VEditText on the back key; clearing focus runs the focus-loss path.
     */
    override fun onKeyCodeBack() {
        Log.d(logTag, "onKeyCodeBack")
        requireView().findViewById<VEditText>(R.id.identity_name_header).clearFocus()
    }

    override fun onCameraFilterApply(selectedCameraIds: List<String>) {
        // Clears the sticky date header before the base class applies the new camera filter.
        getStickyHeader().text = ""

        super.onCameraFilterApply(selectedCameraIds)
    }

    /**
     * Creation mode skips the base class's empty-state handling.
     */
    override val ignoreEmptyState: Boolean get() = newProfileImageLocation != null

    override fun getIdentityEndpointEnabled(context: Context): Boolean = true

    companion object {

        /**
         * Default overlay fade time in milliseconds.
         */
        private const val CONTENT_OVERLAY_ANIM_DURATION = 200
        const val FRAGMENT_TAG = "ProfileFragment"

        /**
         * Sets arguments first, then writes the identities through their delegates;
         * updatedIdentity gets a separate deepCopy() result, so the original object stays as
         * passed.
         */
        fun newInstance(
            args: Bundle,
            identity: Identity
        ) =
            ProfileFragment().apply {
                arguments = args
                originalIdentity = identity
                updatedIdentity = identity.deepCopy()
            }
    }
}
