/*
 * Shows one camera group (a site) with its name, a rename setting, a share button and a
 * reorderable list of its sensors and cameras under a device count. The group comes from the
 * fragment arguments in onAttach. onViewCreated resets the adapters and counters, then fills the
 * settings list, share button, sensors and cameras in that order, so sensor items come first and
 * both lists add to deviceCount. Camera IDs are recorded in their first order, and onDestroy
 * compares them with the adapter's order to save any drag reordering. A rename goes from the
 * dialog's onDone to the rename use case, then an app-data refresh, and only then to the UI and a
 * sticky UpdateGroupsEvent.
 */
package com.meltelin.android.camera.sites

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.meltelin.android.R
import com.meltelin.android.archive.adapter.BoldHeaderItem
import com.meltelin.android.archive.adapter.Draggable
import com.meltelin.android.archive.adapter.OrderedCameraItem
import com.meltelin.android.archive.adapter.OrderedSensorItem
import com.meltelin.android.archive.view.ItemTouchHandler
import com.meltelin.android.databinding.FragmentSitePreviewBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.settings.CameraSettingsItem
import com.meltelin.android.share.link.ShareMode
import com.meltelin.android.share.link.view.ShareViaBottomFragment
import com.meltelin.android.sites.comms.UpdateGroupsEvent
import com.meltelin.android.sites.domain.RenameSiteUseCase
import com.meltelin.android.sites.helper.SitesHelper
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.appinit.repository.AppInitRepository
import com.meltelin.core_infra.extensions.getPluralString
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.genericinputfragment.GenericInputDialogFragment
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

import javax.inject.Inject

class SitesPreviewFragment : VKFragment(), Injectable, Draggable, GroupAdapterContextProvider,
    GenericInputDialogFragment.FragmentListener {

    companion object {
        const val FRAGMENT_TAG = "SitesPreviewFragment"
        const val EXTRA_SITE = "extra_site"

        /**
         * Callers must put a CameraGroup under EXTRA_SITE in args, or onAttach throws when the
         * fragment attaches.
         */
        fun newInstance(args: Bundle): SitesPreviewFragment {
            val fragment = SitesPreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val bottomSheetStartState = 3
    override val bottomCardDepth = 1

    @Inject
    lateinit var appDataUseCase: AppDataUseCase

    @Inject
    lateinit var initRepo: AppInitRepository

    @Inject
    lateinit var sensorManager: SensorManager

    private val settingsAdapter by lazy { VGroupAdapter<GroupieViewHolder>(this) }
    private val deviceAdapter by lazy { VGroupAdapter<GroupieViewHolder>(this) }
    private var deviceCount = 0
    private var _binding: FragmentSitePreviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * through the non-null assertion.
     */
    private val binding get() = _binding!!
    private val vibratorService by lazy { requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    private val renameSiteUseCase by lazy { RenameSiteUseCase() }
    /**
     * Camera IDs in the order they were first listed; saveCameraOrder compares against this to
     * decide whether anything moved.
     */
    private val cameraOrderPreEdited = mutableListOf<String>()
    /**
     * This section is added to settingsAdapter only for non-default sites; updateEditGroup
     * replaces its single row whenever the name changes.
     */
    private val editGroup by lazy { Section() }
    private lateinit var site: CameraGroup
    /**
     * Resolved on first use in initializeSensorList, and it throws there if no current org is set.
     */
    private val orgId by lazy { AppState.currentOrg!!.id }
    private var siteNameFragment: GenericInputDialogFragment? = null
    /**
     * Holds the last text the user submitted, even when the rename failed, so reopening the dialog
     * prefills it instead of the stored name.
     */
    private var lastSiteName: String? = null
    /**
     * Built over deviceAdapter so drags reorder its groups directly; bindAdapters attaches it to
     * the device RecyclerView.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHandler.createDragAndDropListHelper(deviceAdapter)
    }

    // region Drag and drop
    override val providerContext: Context?
        get() = context

    /**
     * OrderedCameraItem receives this fragment as its Draggable and calls here to start a manual
     * drag of its row.
     */
    override fun startDragging(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }
    //endregion

    //region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read here, before any view exists, because every initializer and the destroy-time save
        // depend on site.
        site = arguments?.getParcelable<CameraGroup?>(EXTRA_SITE)
            ?: throw IllegalArgumentException("CameraGroup site was null for site preview!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSitePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are lazy fields that live longer than the view, so a recreated view would
        // otherwise duplicate every item and double the count; the recorded order is reset to
        // match the fresh list.
        deviceAdapter.clear()
        settingsAdapter.clear()
        cameraOrderPreEdited.clear()
        deviceCount = 0
        bindAdapters()

        updateSiteName(site.getNameOrDefault(requireContext()))
        initializeSettingsList()
        initializeShareButton()
        initializeSensorList()
        initializeCameraList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun shouldLoad(): Boolean {
        return true
    }

    /**
     * Cleanup actions on fragment destroy – Used for drag and drop updates
     */
    override fun onDestroy() {
        super.onDestroy()
        // Runs at fragment destroy rather than view destroy; it reads only the adapter, which
        // stays alive after the binding is cleared.
        saveCameraOrder()
    }
    //endregion

    //region View binding/initialization
    private fun bindAdapters() {
        binding.settingsList.adapter = settingsAdapter
        binding.deviceList.adapter = deviceAdapter

        itemTouchHelper.attachToRecyclerView(binding.deviceList)
    }

    private fun initializeShareButton() {
        binding.shareButton.setOnClickListener(DebouncingOnClickListener {
            vibratorService.performHapticFeedback()
            showShareDialog()
        })
    }

    private fun initializeSettingsList() {
        // The default site gets no option to edit its name
        if (AppState.currentOrg?.defaultCameraGroupId != null && AppState.currentOrg?.defaultCameraGroupId != site.id) {
            settingsAdapter.add(editGroup)
            updateEditGroup(site.getNameOrDefault(requireContext()))
        }
    }

    private fun initializeSensorList() {
        // A null sensor list and an empty filtered one both give no header and add zero to the
        // count.
        val list = sensorManager.getSensorList(orgId)?.filter {
            site.sensorIds.contains(it.deviceId)
        }
        val sensorItems = mutableListOf<Group>()
        if (!list.isNullOrEmpty()) {
            sensorItems.add(
                BoldHeaderItem(
                    requireActivity().getPluralString(
                        R.plurals.Num_Sensors,
                        list.size
                    )
                )
            )
            for (sensor in list) {
                sensorItems.add(
                    OrderedSensorItem(
                        sensor.name,
                        sensor.cameraId?.let { AppState.getCameraById(it) },
                        null
                    )
                )
            }
        }
        deviceAdapter.addAll(sensorItems)
        // For example, 2 matching sensors move the count from 0 to 2 before the cameras are added.
        setDeviceCount(deviceCount + (list?.size ?: 0))
    }

    private fun initializeCameraList() {
        val cameras = mutableListOf<Group>()
        // IDs with no camera in AppState are dropped, so they are neither shown nor recorded in
        // cameraOrderPreEdited.
        site.cameraIds.mapNotNull {
            AppState.getCameraById(it)
        }.forEach {
            cameras.add(
                OrderedCameraItem(
                    it.name,
                    it,
                    this
                )
            )
            cameraOrderPreEdited.add(it.id)
        }
        if (cameras.isNotEmpty()) {
            // The count is taken before the header is inserted: with 2 sensors and 3 cameras it
            // becomes 5. The header's plural uses cameras.size, which is still 3 when the argument
            // is evaluated.
            setDeviceCount(deviceCount + cameras.size)
            cameras.add(
                0, BoldHeaderItem(
                    requireActivity().getPluralString(
                        R.plurals.Num_Cameras,
                        cameras.size
                    )
                )
            )
            deviceAdapter.addAll(cameras)
        }
    }
    //endregion

    //region UI update
    private fun setDeviceCount(count: Int) {
        // Updates the label and the field together so later calls can add to the stored total.
        binding.deviceCount.text =
            requireActivity().getPluralString(R.plurals.Num_Devices, count)
        deviceCount = count
    }

    private fun updateSiteName(displayName: String) {
        // Uses the nullable binding because rename callbacks can arrive after the view is gone;
        // then nothing happens.
        _binding?.siteName?.text = displayName
    }

    private fun updateEditGroup(title: String) {
        // For the default site this section is never added to an adapter, so the update has no
        // visible effect.
        editGroup.update(
            listOf(
                CameraSettingsItem(
                    getString(R.string.site),
                    title,
                    R.drawable.ic_card_menu_site
                ) { showEditSiteName() }
            )
        )
    }
    //endregion

    //region User interactions
    private fun showShareDialog() {
        ShareViaBottomFragment.newInstance(Bundle().apply {
            putSerializable("share_mode", ShareMode.SITE)
            putParcelable("share_item", site)
        }).show(childFragmentManager, null)
    }

    private fun showEditSiteName() {
        // The dialog is kept so the async callbacks can stop its loading state and dismiss it.
        siteNameFragment = GenericInputDialogFragment.show(
            childFragmentManager,
            R.drawable.ic_card_menu_site,
            R.string.edit_site_name,
            lastSiteName ?: site.name
        )
    }

    /**
     * The loading flag is ignored; the rename starts at once with the new text.
     */
    override fun onDone(newText: String, loading: Boolean) {
        lastSiteName = newText
        sendEditCameraName(newText)
    }
    //endregion

    //region Persist changes
    private fun saveCameraOrder() {
        val currentCameraOrder = mutableListOf<String>()

        // Only OrderedCameraItem groups count; headers and sensor rows are skipped, and each
        // camera item is assumed to hold a camera.
        for (i in 0 until deviceAdapter.groupCount) {
            (deviceAdapter.getGroupAtAdapterPosition(i) as? OrderedCameraItem)?.let {
                currentCameraOrder.add(it.camera!!.id)
            }
        }

        // List equality is element by element, so [a, b, c] against [b, a, c] triggers a save,
        // while an unchanged order sends no request.
        if (cameraOrderPreEdited != currentCameraOrder) {
            // Save camera order
            SitesHelper.reorderSiteAndSave(
                site.id,
                currentCameraOrder.toTypedArray(),
                initRepo
            )
        }
    }

    private fun sendEditCameraName(name: String) {
        renameSiteUseCase.invoke(
            RenameSiteUseCase.Params(
                site.id,
                name
            ),
            lifecycleScope
        ) {
            // On failure a toast shows and loading stops, but the dialog stays open so the user
            // can retry.
            when (it.status) {
                Status.SUCCESS -> {
                    updateAppData(name)
                }

                else -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.Site_Rename_Error,
                        Toast.LENGTH_SHORT
                    ).show()
                    siteNameFragment?.showLoading(false)
                }
            }
        }
    }

    private fun updateAppData(name: String) {
        // The name and edit row change only after app data reloads; loading is cleared in both
        // outcomes, and on failure the dialog stays open with the old name shown.
        appDataUseCase.invoke(lifecycleScope) {
            siteNameFragment?.showLoading(false)
            when (it.status) {
                Status.SUCCESS -> {
                    updateSiteName(name)
                    updateEditGroup(name)
                    siteNameFragment?.dismiss()
                    siteNameFragment = null
                    // A sticky event tagged with this fragment's tag, so a subscriber registered
                    // later still receives the group update.
                    eventBus.postSticky(UpdateGroupsEvent(FRAGMENT_TAG, false))
                }
                else -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.Unknown_Error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
    //endregion
}
