/*
 * Base dialog fragment that builds a BackPressedDialog routing back presses to itself. It reports
 * screen resume and pause to New Relic analytics under the class name, and exposes an injected
 * ViewModel factory and the default EventBus to subclasses.
 */
package com.meltelin.android.widget

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.meltelin.android.analytics.NewRelicAnalytics
import com.meltelin.core_ui.analytics.AnalyticsInterface
import com.meltelin.core_ui.bottomsheet.BackPressInterface
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

abstract class VKDialogFragment : DialogFragment(), BackPressInterface, AnalyticsInterface by NewRelicAnalytics() {

    open val logTag: String by lazy { this::class.java.simpleName }

    /**
     * Must be injected before first use. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    protected val eventBus: EventBus = EventBus.getDefault()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BackPressedDialog(requireContext(), theme, this)

    override fun onResume() {
        super.onResume()
        resumeAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    override fun onPause() {
        super.onPause()
        pauseAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    /**
     * Default answer is false. Subclasses override it.
     */
    override fun onBackPressed(): Boolean = false
}
