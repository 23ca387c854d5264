package com.meltelin.android.navigation

import com.meltelin.android.R
import com.meltelin.android.databinding.ViewEditModeContainerBinding
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.common.AppState
import com.meltelin.core_infra.admin.repository.AdminCache
import org.greenrobot.eventbus.EventBus

class EditModeController(private val editModeContainer: ViewEditModeContainerBinding) {
    private val eventBus = EventBus.getDefault()

    fun onCreate() {
        // Debounced so a quick double tap posts one event. Confirm and cancel share one event
        // type, told apart by the flag.
        editModeContainer.editModeConfirm.setOnClickListener(DebouncingOnClickListener { eventBus.post(EditModeConfirmationEvent(true)) })
        editModeContainer.editModeCancel.setOnClickListener(DebouncingOnClickListener { eventBus.post(EditModeConfirmationEvent(false)) })
        editModeContainer.editModeSelectAll.setOnClickListener(DebouncingOnClickListener { eventBus.post(EditModeSelectAllEvent()) })
    }

    /*
       Adapt edit mode UI based on count of selected cameras.
        - On 0, we disable the action button.
        - Otherwise, we enable the action button and show the quantity form for the count.
        - The select button shows "deselect all" when every camera of the current org is selected.
    */
    fun updateCount(count: Int) {
        val editModeConfirm = editModeContainer.editModeConfirm
        when (count) {
            0 -> {
                editModeConfirm.isEnabled = false
                editModeConfirm.setText(R.string.action_edit)
            }
            else -> {
                editModeConfirm.isEnabled = true
                // getQuantityString picks the plural form by count and also fills count into the
                // format, so 3 gives the form for 3 devices.
                editModeConfirm.text = editModeConfirm.context
                    .resources.getQuantityString(R.plurals.edit_number_devices, count, count)
            }
        }
        val editModeSelectAll = editModeContainer.editModeSelectAll
        // A null current org falls back to an empty id. Only exact equality shows deselect all, so
        // a count above the org total still shows select all.
        if (count == AdminCache.getCameraAdminCountByOrgId(AppState.currentOrg?.id ?: "")) {
            editModeSelectAll.setText(R.string.action_deselect_all)
        } else {
            editModeSelectAll.setText(R.string.action_select_all)
        }
    }

    data class EditModeConfirmationEvent(val confirmed: Boolean)
    class EditModeSelectAllEvent
}
