/*
 * Base bottom sheet for notification filter dialogs, holding the current filter state in its
 * fragment arguments. The parent fragment is looked up as the filter callback lazily on first use;
 * if it does not implement NotificationsFilterCallback, an exception is logged and thrown.
 */
package com.meltelin.android.events.notifications.ui

import com.meltelin.android.events.notifications.ui.model.NotificationsFilterState
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment

open class NotificationsFilterFragment : VKBottomSheetDialogFragment() {
    override val logTag: String by lazy {
        this::class.java.simpleName
    }

    protected var filterState: NotificationsFilterState by argument()

    protected val filterCallback: NotificationsFilterCallback by lazy {
        parentFragment as? NotificationsFilterCallback ?: run {
            val ex = IllegalStateException("$logTag - parent should implement NotificationsFilterCallback!")
            CrashLogger.logException(IllegalStateException("$logTag - parent should implement NotificationsFilterCallback!"))
            throw ex
        }
    }
}
