/*
 * Abstract base fragment that sets up bottom-card options and forwards every AnalyticsInterface
 * call to its own NewRelicAnalytics instance. Lifecycle hooks drive the analytics: onResume
 * resumes and onPause pauses, each passing logTag, the current interaction and reportOnScreen().
 * When another fragment is added on top, this screen's analytics pause as the added view is
 * created and resume when that view is destroyed. Subclasses change bottom-card behavior by
 * overriding the open values.
 */
package com.meltelin.android.widget

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.meltelin.android.R
import com.meltelin.android.analytics.AddedFragmentCallback
import com.meltelin.android.analytics.NewRelicAnalytics
import com.meltelin.common.ui.AbsFragment
import com.meltelin.core_ui.analytics.AnalyticsAction
import com.meltelin.core_ui.analytics.AnalyticsAttribute
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.analytics.AnalyticsInterface
import com.meltelin.core_ui.bottomsheet.BottomCardController
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

abstract class VKFragment : AbsFragment(), BottomCardController.CardMenuInterface, AnalyticsInterface,
        AddedFragmentCallback {

    // Bottom Card
    open val skipCollapsed = false
    open val skipCollapsedOnDragThumbClick = false

    // Shared
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Each fragment instance creates its own analytics object, so pause, resume and reset state is
     * never shared between fragments.
     */
    private val analytics: NewRelicAnalytics = NewRelicAnalytics()

    internal val eventBus: EventBus = EventBus.getDefault()
    open val bottomCardDepth = -1
    open val isExpandable = true
    open val bottomSheetStartState = STATE_COLLAPSED
    open val closeable = true

    override fun getCardMenuLayoutId() = R.layout.skyline_card_menu_hide

    override fun getCardMenuParentLayout(): ViewGroup? = super.getCardMenuParentLayout()

    /**
     * Does nothing here; subclasses override it to fill in or wire up the inflated card menu.
     */
    override fun onCardMenuInflated(menuContainer: ViewGroup) {}

    override fun onResume() {
        super.onResume()
        resumeAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    override fun onPause() {
        super.onPause()
        pauseAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    /**
     * Pauses this screen's analytics while a fragment added on top shows its own view, so the two
     * screens are not timed at once.
     */
    override fun addedFragmentOnViewCreated() {
        pauseAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    /**
     * Reverses the pause in addedFragmentOnViewCreated once the added fragment's view is gone.
     */
    override fun addedFragmentOnDestroyView() {
        resumeAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    // region AnalyticsInterface methods
    override fun delegateAnalyticsReporting() = analytics.delegateAnalyticsReporting()

    /**
     * Read from the analytics object on every access, so callers always get its current
     * interaction.
     */
    override val analyticsInteraction: AnalyticsInteraction
        get() = analytics.analyticsInteraction

    override fun pauseAnalytics(tag: String, interaction: AnalyticsInteraction, reportOnScreen: Boolean) {
        analytics.pauseAnalytics(tag, interaction, reportOnScreen)
    }

    override fun recordActionAnalytics(tag: String?, interaction: AnalyticsInteraction, action: AnalyticsAction, extraAttributes: Map<String, Any>) {
        analytics.recordActionAnalytics(tag, interaction, action, extraAttributes)
    }

    override fun reportOnScreen() = analytics.reportOnScreen()

    override fun resetAnalytics() {
        analytics.resetAnalytics()
    }

    override fun resumeAnalytics(tag: String, interaction: AnalyticsInteraction, reportOnScreen: Boolean) {
        analytics.resumeAnalytics(tag, interaction, reportOnScreen)
    }

    override fun updateAnalytics(attribute: AnalyticsAttribute, count: Int) {
        analytics.updateAnalytics(attribute, count)
    }
    // endregion
}
