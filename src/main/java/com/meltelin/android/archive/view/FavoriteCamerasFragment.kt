/*
 * Shows the current organization's favorite cameras as a drag-reorderable list and writes the new
 * order back when the fragment is destroyed. initFavorites observes the repository's favorites
 * LiveData; each non-null emission rebuilds the adapter in refreshList, records the loaded id
 * order in favoritePreEdited, then inserts a camera-count header and sets the device-count text.
 * startDragging, the Draggable hook passed to every OrderedCameraItem, starts a drag on the touch
 * helper attached to the list. On destroy, saveFavoriteOrderState compares the adapter's current
 * camera order with the loaded one and calls reorderFavorites only when they differ.
 */
package com.meltelin.android.archive.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.meltelin.android.R
import com.meltelin.android.archive.adapter.BoldHeaderItem
import com.meltelin.android.archive.adapter.Draggable
import com.meltelin.android.archive.adapter.OrderedCameraItem
import com.meltelin.android.databinding.FragmentFavoriteCamerasBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.model.Favorites
import com.meltelin.cameras.persist.CameraFeatureRepository
import com.meltelin.common.AppState
import com.meltelin.core_infra.extensions.getPluralString
import com.meltelin.core_infra.keyboard.KeyboardStatusProvider
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.xwray.groupie.GroupieViewHolder

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoriteCamerasFragment :
    VKFragment(),
    Injectable,
    Draggable,
    KeyboardStatusProvider.KeyboardStatusListener,
    GroupAdapterContextProvider,
    FragmentViewBinder<FragmentFavoriteCamerasBinding> by VFragmentViewBinder() {
    @Inject
    lateinit var cameraFeatureRepository: CameraFeatureRepository

    @Inject
    lateinit var sensorManager: SensorManager

    private var favoritesObserver: LiveData<Favorites?>? = null
    /**
     * Holds only ids whose camera AppState could resolve, in loaded order, so the save comparison
     * sees the same set of rows the list shows.
     */
    private var favoritePreEdited = mutableListOf<String>()
    private val adapter by lazy { VGroupAdapter<GroupieViewHolder>(this) }
    /**
     * Lazy, so AppState.currentOrg must be non-null at first access or the !! throws.
     */
    private val orgId by lazy { AppState.currentOrg!!.id }
    override val bottomCardDepth = 1
    override val bottomSheetStartState = 3
    /**
     * Lazy so the helper wraps the same adapter instance that refreshList installs on the list.
     */
    private val itemTouchHelper by lazy { ItemTouchHandler.createDragAndDropListHelper(adapter) }

    override fun startDragging(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentFavoriteCamerasBinding.inflate(inflater, container, false)
        return onCreateView(binding, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemTouchHelper.attachToRecyclerView(binding.cameraList)
        initFavorites()
    }

    private fun initFavorites() {
        // Drops observers on any earlier LiveData so a repeated call doesn't leave two sources
        // rebuilding the list.
        favoritesObserver?.removeObservers(viewLifecycleOwner)
        favoritesObserver = cameraFeatureRepository.getFavorites(viewLifecycleOwner, orgId)
        favoritesObserver?.observe(viewLifecycleOwner) {
            // A null emission returns early, leaving the previous rows and counts in place.
            refreshList(it ?: return@observe)
            updateDeviceCounts(it)
        }
    }

    private fun updateDeviceCounts(it: Favorites) {
        // Sums favorite sensors and favorite camera ids, e.g. 3 sensors and 4 cameras give 7; ids
        // that don't resolve to a camera are still counted.
        val deviceCount = sensorManager.getFavoriteSensors(orgId).size + it.favorites.size
        // Runs after refreshList cleared the adapter, so the header lands above the camera rows;
        // the save loop skips it because it is not an OrderedCameraItem.
        adapter.add(
            0,
            BoldHeaderItem(
                requireActivity().getPluralString(R.plurals.Num_Cameras, it.favorites.size)
            )
        )
        binding.deviceCount.text =
            requireActivity().getPluralString(R.plurals.Num_Devices, deviceCount)
    }

    private fun refreshList(it: Favorites) {
        binding.cameraList.run {
            adapter = this@FavoriteCamerasFragment.adapter.apply {
                // Clearing first keeps rows from piling up across emissions.
                clear()
                favoritePreEdited.clear()
                it.favorites.forEach { cameraId ->
                    AppState.getCameraById(cameraId)?.let { camera ->
                        add(OrderedCameraItem(camera.name, camera, this@FavoriteCamerasFragment))
                        favoritePreEdited.add(cameraId)
                    }
                }
            }
        }
    }

    override val providerContext: Context?
        get() = activity

    override fun onDestroy() {
        super.onDestroy()
        // Reads the adapter after super.onDestroy; the groups are still in memory at that point.
        saveFavoriteOrderState()
    }

    // Persists the favorites order only when it differs from the order that was loaded.
    fun saveFavoriteOrderState() {
        // The scope is not tied to the fragment's lifecycle, so the write can continue after the
        // fragment is gone.
        CoroutineScope(Dispatchers.IO).launch {
            val orderedFavoritesList = mutableListOf<String>()
            for (i in 0 until adapter.groupCount) {
                val group = adapter.getGroupAtAdapterPosition(i)
                if (group is OrderedCameraItem) {
                    orderedFavoritesList.add(group.camera!!.id)
                }
            }

            // List equality is element by element in order: loaded [a, b, c] against current [a,
            // b, c] returns early, while [b, a, c] is saved.
            if (favoritePreEdited == orderedFavoritesList) {
                return@launch
            }

            val orderedFavorites = orderedFavoritesList.toTypedArray()
            cameraFeatureRepository.reorderFavorites(orgId, orderedFavorites)
        }
    }

    companion object {
        const val FRAGMENT_TAG = "FavoriteCamerasFragment"

        fun newInstance() = FavoriteCamerasFragment()
    }

    override fun onKeyboardStatusChanged(keyboardHeight: Int, keyboardOpen: Boolean) {
    }
}
