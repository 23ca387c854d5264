/*
 * Searches an organisation's people by a photo. The photo is given as a Uri argument and is
 * encoded first. If the encoded image reaches the size limit, an error list is shown. Otherwise
 * the photo is uploaded as an exemplar, and its high-quality detected faces are shown in a flipper
 * and sent to a face search. The results are built into a list: the main photo item, then a
 * "people found" section, then a "not a match" section. Both sections are cached in two item
 * lists, so profile changes reported through the activity-scoped ProfileViewModel can rebuild the
 * list without searching again. Picking a new image resets the LiveData and runs the whole
 * upload-then-search pass again.
 */
package com.meltelin.android.search.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestOptions
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.camera.people.PhotoUtil
import com.meltelin.android.databinding.FragmentOrgSearchPhotoUploadBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.identity.viewmodel.IdentityListViewModel
import com.meltelin.android.identity.viewmodel.ProfileViewModel
import com.meltelin.android.identity.viewmodel.SearchByPhotoViewModel
import com.meltelin.android.search.SearchByPhotoDetectedFaceItem
import com.meltelin.android.search.SearchByPhotoHeaderItem
import com.meltelin.android.search.SearchByPhotoIdentityItem
import com.meltelin.android.search.SearchByPhotoItem
import com.meltelin.android.search.SearchByPhotoMainItem
import com.meltelin.android.search.adapter.OrgSearchLayoutManager
import com.meltelin.android.search.controller.SearchByPhotoCallback
import com.meltelin.android.search.controller.SearchByPhotoController
import com.meltelin.android.search.helper.SearchHelper
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.AppState
import com.meltelin.common.extensions.lifecycle.observeOnce
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.getCurrentOrgIdOrDefault
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.identity.model.DetectedFace
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * Acts as host for SearchByPhotoController: the controller gets this fragment through
 * controllerFragment and returns picked images through onImageSelected. It also supplies the
 * Context for the group adapter and forwards all view-binding members to VFragmentViewBinder.
 */
class SearchByPhotoFragment : VKFragment(), Injectable, MeltelinActivity.FragmentCallback,
    SearchByPhotoCallback,
    GroupAdapterContextProvider, FragmentViewBinder<FragmentOrgSearchPhotoUploadBinding> {
    override val analyticsInteraction: AnalyticsInteraction
        get() = AnalyticsInteraction.ORG_PHOTO_SEARCH

    /**
     * Null until setUpList runs. Every use is a safe call, so an update made before that is
     * silently dropped.
     */
    private var adapter: GroupAdapter<*>? = null
    /**
     * Set by newInstance before the fragment is attached and replaced in onImageSelected.
     * getResultList reads it as the main item's default image.
     */
    private var originalImage: Uri by argument()
    /**
     * Built on first use: a click on the main item, or a forwarded permission or activity result.
     */
    private val searchByPhotoController by lazy {
        SearchByPhotoController(this)
    }
    /**
     * Cache of the identity items currently shown in the matched section. startSearchByPhoto
     * clears it and refills it; updateMatchedResult edits it when a profile is created or hidden.
     */
    private val identityItemResult = mutableListOf<SearchByPhotoIdentityItem>()
    /**
     * Cache of the detected-face items currently shown under "not a match". It is kept in step
     * with identityItemResult in the same way.
     */
    private val detectedFaceItemResult = mutableListOf<SearchByPhotoDetectedFaceItem>()
    private val viewBinderDelegate = VFragmentViewBinder<FragmentOrgSearchPhotoUploadBinding>()
    private lateinit var searchByPhotoViewModel: SearchByPhotoViewModel
    private lateinit var identityListViewModel: IdentityListViewModel
    private lateinit var profileViewModel: ProfileViewModel

    /**
     * Inflates the binding and passes it to the two-argument overload, which registers it with the
     * view-binder delegate that backs binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = onCreateView(FragmentOrgSearchPhotoUploadBinding.inflate(layoutInflater, container, false), this)

    override fun reportOnScreen(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { requireActivity().onBackPressed() }

        binding.loadingIcon.removeProgressSquares = true
        binding.loadingIcon.fastMode = false

        // Order matters here. startPhotoUpload observes searchByPhotoViewModel, and in the
        // too-large case it writes to the adapter straight away, so both must exist first.
        setUpViewModels()
        setUpList()

        startPhotoUpload(originalImage)
    }

    private fun setUpViewModels() {
        // The search and identity-list ViewModels are scoped to this fragment, so each instance
        // starts with its own upload and search LiveData.
        searchByPhotoViewModel = ViewModelProvider(this, viewModelFactory)
            .get(SearchByPhotoViewModel::class.java)

        identityListViewModel = ViewModelProvider(this, viewModelFactory)
            .get(IdentityListViewModel::class.java)

        // Scoped to the activity, so profile edits made in the profile screen opened from this
        // list reach this observer.
        profileViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(ProfileViewModel::class.java)
        // Only SUCCESS results for the current org are used. If the profile was just created or is
        // now hidden, the whole list is rebuilt; any other change is handed to
        // SearchHelper.updateIdentity with the adapter.
        profileViewModel.globalProfileLiveData
            .observe(viewLifecycleOwner) { identity ->
                if (identity.orgId == AppState.getCurrentOrgIdOrDefault() &&
                    identity.status == Status.SUCCESS) {
                    identity.data?.also {
                        if (it.profileCreated.isTrue() || it.isHidden.isTrue()) {
                            // The same Identity object stays as the LiveData value. Clearing the
                            // flag means a later delivery of that value, for example after the
                            // view is recreated, does not add the person to the list again.
                            if (it.profileCreated.isTrue()) it.profileCreated = null
                            updateMatchedResult(it, it.detectedFace)
                        } else {
                            adapter?.apply { SearchHelper.updateIdentity(it, this) }
                        }
                    }
                }
            }
    }

    private fun setUpList() {
        adapter = VGroupAdapter<GroupieViewHolder>(this).apply {
            binding.searchByPhotoRecycler.adapter = this
            binding.searchByPhotoRecycler.layoutManager = OrgSearchLayoutManager(requireContext(), this)

            // A detected face opens the profile screen with an otherwise empty Identity that
            // carries only that face. A click on the main item goes to the controller.
            setOnItemClickListener { item, _ ->
                when (item) {
                    is SearchByPhotoIdentityItem -> SearchHelper.openProfile(
                        item.identity,
                        parentFragmentManager,
                        addedFragmentCallback = this@SearchByPhotoFragment
                    )
                    is SearchByPhotoDetectedFaceItem -> SearchHelper.openProfile(
                        Identity().apply { detectedFace = item.detectedFace },
                        parentFragmentManager,
                        addedFragmentCallback = this@SearchByPhotoFragment
                    )
                    is SearchByPhotoMainItem -> searchByPhotoController.onSearchByPhoto()
                }
            }
        }
    }

    /**
     * Rebuilds the whole list from the two caches after a profile change. Example: 2 matches and
     * faces F1, F2, F3 are cached, and a profile is created from F2. F2's item is removed, and the
     * new identity is put first. The list becomes main item, "3 people" header, 3 identities, "not
     * a match" header, F1 and F3.
     */
    private fun updateMatchedResult(
        identity: Identity,
        detectedFace: DetectedFace? = null
    ) {
        val result = getResultList()

        // Clean up old lists, so we don't keep duplicate results from last pass
        detectedFaceItemResult.iterator().also {
            while (it.hasNext()) {
                // Compared with equals. When detectedFace is null, only face items whose face is
                // also null are removed.
                if (it.next().detectedFace == detectedFace) {
                    it.remove()
                }
            }
        }

        // Handle matched: person marked as "not a match"
        identity.detectedFace = null
        // A hidden person is removed by personId, so every cached item for that person goes, even
        // a different Identity instance.
        if (identity.isHidden.isTrue()) {
            identityItemResult.iterator().also {
                while (it.hasNext()) {
                    if (it.next().identity.personId == identity.personId) it.remove()
                }
            }
        } else {
            // Index 0 puts the newly created profile at the top of the matched section.
            identityItemResult.add(0, SearchByPhotoIdentityItem(identity))
        }

        // Display matched list
        if (identityItemResult.size > 0) {
            // The count is both the plural selector and the format argument, so 3 items reads as
            // the "3 people found" form.
            result.add(
                SearchByPhotoHeaderItem(
                    resources.getQuantityString(
                        com.meltelin.android.R.plurals.n_people_found,
                        identityItemResult.size,
                        identityItemResult.size
                    ),
                    textColorId = com.meltelin.android.R.color.grey_level_6
                )
            )
        }
        result.addAll(identityItemResult)

        // Display detect face list
        if (detectedFaceItemResult.isNotEmpty()) {
            result.add(
                SearchByPhotoHeaderItem(
                    getString(com.meltelin.android.R.string.not_a_match),
                    subHeaderText = resources.getQuantityString(
                        com.meltelin.android.R.plurals.not_a_match_description,
                        detectedFaceItemResult.size
                    ),
                    textColorId = com.meltelin.android.R.color.grey_level_6
                )
            )
            result.addAll(detectedFaceItemResult)
        }

        // Groupie computes the diff asynchronously here. The initial search result uses the
        // synchronous update instead.
        adapter?.updateAsync(result)
    }

    /**
     * Always returns a new mutable list whose first element is the main item. When image is given,
     * the main item carries that drawable; the too-large case uses this.
     */
    private fun getResultList(
        uri: Uri? = originalImage,
        image: Int? = null
    ): MutableList<SearchByPhotoItem<*>> = mutableListOf(SearchByPhotoMainItem(uri, image))

    /**
     * @param uri image uri to be uploaded for exemplars
     */
    private fun startPhotoUpload(uri: Uri) {
        // The once-observer is registered before uploadExemplar is called, so the response cannot
        // arrive before it is listening. Any status other than SUCCESS is only logged, and the
        // loading state stays on screen.
        updateText(getString(com.meltelin.android.R.string.uploading_photo))
        searchByPhotoViewModel.photoUploadLiveData.observeOnce(this.viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // When data is null on SUCCESS, nothing further happens and no search starts.
                    it.data?.also { uploadResponse ->
                        val highQualityFace = uploadResponse.detectedFaces.filter { face ->
                            face.level == DetectedFace.DetectedFaceQuality.HIGH.asString
                        }
                        // Only faces whose level is HIGH are shown as circle-cropped crops in the
                        // flipper and sent to the search. If there are none, the search runs with
                        // an empty list.
                        loadImage(
                            highQualityFace.map { face -> CameraHelper.getIdentityFaceUri(face.imageUrl) },
                            false,
                            RequestOptions().circleCrop()
                        )
                        startSearchByPhoto(highQualityFace, uri)

                        // Transition: from loading states to result
                        TransitionManager.go(Scene(binding.searchByPhotoContainer))
                    }
                }
                else -> {
                    CrashLogger.logException(
                        Exception("$logTag - Exemplar Image wasn't valid!")
                    )
                }
            }
        }

        // Check file size before uploading the encoded image
        PhotoUtil.uriToEncodedImage(uri, requireContext().contentResolver, logTag).also {
            // The second value of the pair is compared in MB. For example, 15.0 is rejected and
            // 14.9 is uploaded. The rejected case shows the photo at the top, a cannot-upload
            // drawable with a "too large" header, and ends loading without any network call.
            if (it.second.toFloat() >= IMAGE_THRESHOLD_MB) {
                loadImage(listOf(NetworkUtil.getGlideUrlWithHeaders(uri)), true, RequestOptions())
                adapter?.apply {
                    getResultList(image = com.meltelin.android.R.drawable.ic_cannot_upload_photo)
                        .apply {
                            add(
                                SearchByPhotoHeaderItem(
                                    getString(com.meltelin.android.R.string.your_photo_was_too_large),
                                    getString(com.meltelin.android.R.string.your_photo_was_too_large_description),
                                    com.meltelin.android.R.color.grey_level_6
                                )
                            )
                        }.also { update(it) }
                }
                endLoading()
            } else {
                // With no current org, nothing is uploaded and the observer keeps waiting, so the
                // loading state remains.
                AppState.currentOrg?.id?.also { orgId ->
                    searchByPhotoViewModel.uploadExemplar(orgId, it.first)
                }
            }
        }
    }

    /**
     * Clears both caches, registers a once-observer, and then starts the search, for the same
     * ordering reason as the upload.
     */
    private fun startSearchByPhoto(
        highQualityFaces: List<DetectedFace>,
        uri: Uri
    ) {
        updateText(getString(com.meltelin.android.R.string.looking_for_faces))

        identityItemResult.clear()
        detectedFaceItemResult.clear()

        searchByPhotoViewModel.searchResultLiveData.observeOnce(this.viewLifecycleOwner) {
            // Switches from the face flipper to the original photo at the top of the screen.
            loadImage(listOf(NetworkUtil.getGlideUrlWithHeaders(uri)), true, RequestOptions())

            // A set, so a person matched by several faces is listed once, as far as Identity
            // equality goes.
            val matchedIdentities = mutableSetOf<Identity>()
            val detectedFaceResultItem = mutableListOf<SearchByPhotoDetectedFaceItem>()

            // The result map is keyed by detected face. Example: A is SUCCESS with [p1, p2], B is
            // SUCCESS with [p2], and C failed. This gives identities {p1, p2} and face items A and
            // B; C is dropped.
            it?.forEach { entry ->
                entry.value.also { liveDataWrapper ->
                    when (liveDataWrapper.status) {
                        Status.SUCCESS -> {
                            liveDataWrapper.data?.identities?.also {
                                // Every face whose lookup succeeded with a non-null identities
                                // list is added to the "not a match" items, even when that list is
                                // empty.
                                detectedFaceResultItem.add(SearchByPhotoDetectedFaceItem(entry.key))
                                matchedIdentities.addAll(it)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            // Append result to current list
            getResultList().also { result ->
                // Scenario: No Results Found
                if (matchedIdentities.isEmpty() && detectedFaceResultItem.isEmpty()) {
                    result.add(
                        SearchByPhotoHeaderItem(
                            getString(com.meltelin.android.R.string.no_matches_found),
                            getString(com.meltelin.android.R.string.no_matches_found_description),
                            com.meltelin.android.R.color.grey_level_6
                        )
                    )
                }

                // Scenario: Matched People
                if (matchedIdentities.isNotEmpty()) {
                    result.add(
                        SearchByPhotoHeaderItem(
                            resources.getQuantityString(
                                com.meltelin.android.R.plurals.n_people_found,
                                matchedIdentities.size,
                                matchedIdentities.size
                            ),
                            textColorId = com.meltelin.android.R.color.grey_level_6
                        )
                    )
                    // Each identity item goes both into the displayed list and into the cache that
                    // updateMatchedResult rebuilds from later.
                    identityItemResult.addAll(matchedIdentities.map {
                        val item = SearchByPhotoIdentityItem(it)
                        result.add(item)
                        item
                    })
                }

                // Scenario: No matches; but can be added as new person
                if (detectedFaceResultItem.isNotEmpty()) {
                    result.add(
                        SearchByPhotoHeaderItem(
                            getString(com.meltelin.android.R.string.not_a_match),
                            subHeaderText = resources.getQuantityString(
                                com.meltelin.android.R.plurals.not_a_match_description,
                                detectedFaceResultItem.size
                            ),
                            textColorId = com.meltelin.android.R.color.grey_level_6
                        )
                    )
                    detectedFaceItemResult.addAll(detectedFaceResultItem)
                    result.addAll(detectedFaceResultItem)
                }

                adapter?.update(result)
            }
            endLoading()
        }

        // With no current org, no search is sent, the observer stays registered and loading is
        // never ended.
        AppState.currentOrg?.id?.also {
            searchByPhotoViewModel.searchByDetectedFaces(it, highQualityFaces)
        }
    }

    /**
     * true shows the result list and hides the loading group. false, used when a new image is
     * picked, shows the loading group and placeholder again and hides the try-another button.
     */
    private fun endLoading(isResult: Boolean = true) {
        // Transition: from loading states to result
        binding.searchByPhotoRecycler.setVisibleIf(isResult, View.INVISIBLE)
        binding.loadingGroup.setVisibleIf(!isResult, View.INVISIBLE)
        if (!isResult) {
            binding.loadingIconPlaceHolder.setVisibleIf(true, View.INVISIBLE)
            binding.tryAnotherPhotoButton.setVisibleIf(false, View.INVISIBLE)
        }
        TransitionManager.beginDelayedTransition(
            binding.loadingIcon.parent as ViewGroup,
            TransitionSet()
                .addTransition(Fade(Fade.OUT))
                .addTransition(Fade(Fade.IN))
        )
    }

    /**
     * @param uris a list of uri the current latest image uris
     * @param loadTop if load uri as the top item or in hexgon view below main content
     * @param requestOptions glide options used when loading the images into the flipper
     */
    private fun loadImage(
        uris: List<GlideUrl>,
        loadTop: Boolean,
        requestOptions: RequestOptions
    ) {
        // The true branch only hides the flipper and the button; the photo itself appears through
        // the list's main item. The false branch starts the flipper cycling through the given face
        // crops.
        binding.loadingIconPlaceHolder.visibility = View.GONE
        if (loadTop) {
            binding.loadingIcon.setVisibleIf(false, View.INVISIBLE)
            binding.tryAnotherPhotoButton.setVisibleIf(false, View.INVISIBLE)
        } else {
            // The value is the flipper interval.
            binding.loadingIcon.onCreate(VIEW_FLIPPER_INTERVAL)
            binding.loadingIcon.setVisibleIf(true, View.INVISIBLE)
            binding.loadingIcon.onBind(uris, requestOptions, uris.toString())
            binding.tryAnotherPhotoButton.setVisibleIf(true, View.INVISIBLE)
        }

        TransitionManager.go(
            Scene(binding.loadingIcon.parent as ViewGroup),
            TransitionSet()
                .addTransition(Fade(Fade.OUT))
                .addTransition(Fade(Fade.IN))
        )
    }

    private fun updateText(text: String) {
        binding.loadingLabel.text = text
    }

    /**
     * The controller made the permission requests through controllerFragment, so their results are
     * handed back to it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // let search photo controller handles all permission requests result
        searchByPhotoController.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * Picker results are handed to the controller, which reports a chosen image through
     * onImageSelected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(logTag, "onActivityResult - requestCode: $requestCode, resultCode: $resultCode, data: $data")
        searchByPhotoController.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    override val controllerFragment: Fragment
        get() = this

    /**
     * A null uri leaves the current results untouched. The flipper is stopped and both LiveData
     * are replaced before the new upload. Otherwise the new observers would receive the previous
     * upload and search values at once, because LiveData delivers its latest value to a new
     * observer. originalImage is updated first, so getResultList's default main item shows the new
     * photo.
     */
    override fun onImageSelected(uri: Uri?) {
        uri ?: return
        binding.loadingIcon.onStop()
        searchByPhotoViewModel.searchResultLiveData.removeObservers(this)
        searchByPhotoViewModel.photoUploadLiveData.removeObservers(this)
        searchByPhotoViewModel.searchResultLiveData = MutableLiveData()
        searchByPhotoViewModel.photoUploadLiveData = MutableLiveData()
        originalImage = uri
        adapter?.clear()
        endLoading(false)
        startPhotoUpload(originalImage)
    }

    override fun onBackPressed(): Boolean = false

    /**
     * Null once the fragment is detached, which the adapter has to tolerate.
     */
    override val providerContext: Context?
        get() = context
    override val binding: FragmentOrgSearchPhotoUploadBinding
        get() = viewBinderDelegate.binding

    /**
     * Work run by the delegate before the view is destroyed.
     */
    override var doBeforeOnDestroyView: (() -> Unit)?
        get() = viewBinderDelegate.doBeforeOnDestroyView
        set(value) {
            viewBinderDelegate.doBeforeOnDestroyView = value
        }

    override val fragmentViewLifecycle: Lifecycle?
        get() = viewBinderDelegate.fragmentViewLifecycle

    /**
     * Nullable form of binding, valid only while the view exists.
     */
    override val _binding: FragmentOrgSearchPhotoUploadBinding?
        get() = viewBinderDelegate._binding

    override fun onCreateView(
        binding: FragmentOrgSearchPhotoUploadBinding,
        fragment: Fragment
    ): View = viewBinderDelegate.onCreateView(binding, fragment)

    companion object {
        // Encoded images at or above this size (MB) are not uploaded
        private const val IMAGE_THRESHOLD_MB = 15.0f
        // Passed to loadingIcon.onCreate when the face flipper starts.
        private const val VIEW_FLIPPER_INTERVAL = 400
        // The only place originalImage is set before the view exists. onViewCreated uploads it at
        // once.
        fun newInstance(
            originalImage: Uri
        ) = SearchByPhotoFragment().apply {
            this.originalImage = originalImage // setting this immediately
        }
    }
}
