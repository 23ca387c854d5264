/*
 * Keeps references to registered card chips and updates their text, close icon and selected state
 * when filters change. Each register method wires the chip's click handlers through
 * registerCardChip. The common and camera chips are also stored in fields so that the matching
 * on...Changed method can update them later. Until its chip is registered, each update method does
 * nothing. The grid toggle chip is not stored; its current mode is read back from its text on each
 * click.
 */
package com.meltelin.android.skyline

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.filter.PeopleFilterState
import com.meltelin.android.camera.vehicle.view.filter.VehicleFilterState
import com.meltelin.android.search.helper.SearchChipHelper
import com.meltelin.android.sites.filter.CameraFilterState
import com.meltelin.android.util.FastGridLayoutManager
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.util.ScreenUtil

/**
 * Holds the card chips and the methods that handle them.
 */
class CardChipMenuController() {
    /**
     * Each field stays null until its register method runs, and updates to that chip are skipped
     * through the safe calls.
     */
    private var whenChip: Chip? = null
    private var appearanceChip: Chip? = null
    private var cameraFilterChip: Chip? = null

    /**
     * Register a generic clickable card chip
     */
    fun registerCardChip(
        chip: Chip,
        onClick: () -> Unit,
        onDismiss: (() -> Unit)? = null
    ) {
        chip.setOnClickListener {
            onClick()
        }
        // With no onDismiss, tapping the close icon does nothing.
        chip.setOnCloseIconClickListener {
            onDismiss?.invoke()
        }
    }

    /**
     * Register common chips as defined in [CommonCardChipType]
     */
    fun registerCommonChip(
        chip: Chip,
        commonCardChipType: CommonCardChipType,
        onClick: () -> Unit,
        onDismiss: (() -> Unit)? = null
    ) {
        registerCardChip(
            chip = chip,
            onClick = onClick,
            onDismiss = onDismiss
        )

        // Only APPEARANCE and WHEN chips are kept for later updates.
        when (commonCardChipType) {
            CommonCardChipType.APPEARANCE -> {
                this.appearanceChip = chip
            }
            CommonCardChipType.WHEN -> {
                this.whenChip = chip
            }
            else -> {
                // do nothing
            }
        }
    }

    fun registerCameraFilterChip(
        chip: Chip,
        activity: Activity,
        onClick: () -> Unit,
        onDismiss: (() -> Unit)? = null
    ) {
        registerCardChip(
            chip = chip,
            onClick = onClick,
            onDismiss = onDismiss
        )

        // Caps the chip at two thirds of the screen width, so 1080 becomes 720, to keep long
        // camera names from widening it.
        val screenWidth = ScreenUtil.calculateScreenSize(activity, activity.resources).first
        chip.maxWidth = (screenWidth / 1.5).toInt()
        this.cameraFilterChip = chip
    }

    fun registerGridToggleChip(
        context: Context,
        chip: Chip,
        initialGridAcross: Int,
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        gridLayoutManager: FastGridLayoutManager
    ) {
        // The next mode is worked out from the chip text: text equal to rows_of formatted with 2
        // switches to 3 across, and any other text switches to 2.
        chip.setDebouncingOnClickListener {
            // Toggles between two and three items across
            var mode = 2
            if (chip.text == context.getString(R.string.rows_of, 2)) {
                mode = 3
            }
            onGridToggleChanged(
                context = context,
                across = mode,
                adapter = adapter,
                gridLayoutManager = gridLayoutManager,
                chip = chip,
                recyclerView = recyclerView
            )

            // Calling beginDelayedTransition in the same frame as the grid update animates the
            // change: bounds move first, then the new items fade in.
            val transitionSet = TransitionSet()
                .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                .addTransition(ChangeBounds())
                .addTransition(Fade(Fade.IN))
            TransitionManager.beginDelayedTransition(recyclerView, transitionSet)
        }
        // Applies the starting column count once at registration, before any click.
        onGridToggleChanged(
            context = context,
            across = initialGridAcross,
            adapter = adapter,
            gridLayoutManager = gridLayoutManager,
            chip = chip,
            recyclerView = recyclerView
        )
    }

    fun onWhenFilterChanged(
        context: Context,
        startTimeSec: Long,
        endTimeSec: Long,
        reset: Boolean = false
    ) {
        // When reset is true, the default text is requested and the chip shows no close icon and
        // is not selected.
        whenChip?.let { chip ->
            chip.text = SearchChipHelper.getWhenFilterText(
                context = context,
                startTimeSec = startTimeSec,
                endTimeSec = endTimeSec,
                getDefault = reset
            )

            chip.isCloseIconVisible = !reset
            chip.isSelected = !reset
        }
    }

    fun onAppearanceFilterChanged(
        context: Context,
        vehicleFilterState: VehicleFilterState
    ) {
        appearanceChip?.let { chip ->
            chip.text = vehicleFilterState.getDisplayName(context)
            // A count above zero marks the filter as active, and only then can the chip be
            // dismissed.
            chip.isCloseIconVisible = vehicleFilterState.count > 0
            chip.isSelected = vehicleFilterState.count > 0
        }
    }

    fun onAppearanceFilterChanged(
        context: Context,
        peopleFilterState: PeopleFilterState
    ) {
        appearanceChip?.let { chip ->
            chip.text = peopleFilterState.getDisplayName(context)
            chip.isCloseIconVisible = peopleFilterState.getCount() > 0
            chip.isSelected = peopleFilterState.getCount() > 0
        }
    }

    fun onGridToggleChanged(
        context: Context,
        across: Int,
        adapter: RecyclerView.Adapter<*>,
        gridLayoutManager: FastGridLayoutManager,
        chip: Chip? = null,
        recyclerView: RecyclerView? = null
    ) {
        SearchChipHelper.updateGrid(
            context = context,
            across = across,
            adapter = adapter,
            gridLayoutManager = gridLayoutManager,
            chip = chip,
            recyclerView = recyclerView
        )
    }

    /**
     * Only the camera ids from the filter state are used.
     */
    fun onCameraFilterChanged(
        context: Context,
        cameraFilterState: CameraFilterState,
        defaultStringId: Int = R.string.all_cameras
    ) {
        onCameraFilterChanged(
            context = context,
            cameraIdCollection = cameraFilterState.cameraIds,
            defaultStringId = defaultStringId
        )
    }

    fun onCameraFilterChanged(
        context: Context,
        cameraIdCollection: Collection<String>,
        defaultStringId: Int = R.string.all_cameras
    ) {
        // With no ids the chip shows the default string, with one id it shows that camera's name
        // from AppState, and with three ids it shows the n_cameras plural for 3.
        if (cameraIdCollection.isEmpty()) {
            cameraFilterChip?.text = context.getString(defaultStringId)
        } else if (cameraIdCollection.size == 1) {
            val cameraId = cameraIdCollection.firstOrNull()
            if (cameraId != null) {
                cameraFilterChip?.text = AppState.getCameraById(cameraId)?.getNameOrDefault(context)
            }
        } else {
            cameraFilterChip?.text = context.resources.getQuantityString(
                R.plurals.n_cameras,
                cameraIdCollection.size,
                cameraIdCollection.size
            )
        }
        // The chip is selectable and dismissable whenever at least one id is present.
        cameraFilterChip?.isCloseIconVisible = cameraIdCollection.isEmpty().not()
        cameraFilterChip?.isSelected = cameraIdCollection.isEmpty().not()
    }
}
