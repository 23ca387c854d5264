/*
 * Process-wide registry. Providers create AdminUi instances for each activity, and observers
 * receive the actions sent through postAction, filtered by action class.
 */
package com.meltelin.common.superuser

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KClass

object AdminSettingsManager {

    /**
     * Registration order sets the display order in AdminActivity, and duplicate providers are
     * kept.
     */
    private val providers = mutableListOf<(Activity) -> AdminUi>()
    private val handlers = hashSetOf<ObserverHandler<*>>()

    fun registerProvider(provider: (Activity) -> AdminUi) = providers.add(provider)

    /**
     * Calls every provider again, so each call returns new AdminUi objects.
     */
    fun getAllAdminSettings(activity: Activity) = providers.map { it(activity) }

    fun <T : AdminSettingsAction> observe(
        lifecycleOwner: LifecycleOwner,
        action: KClass<T>,
        callback: (T) -> Unit,
    ) {
        // The trailing lambda removes this handler from the set when it is called.
        val handler = ObserverHandler(lifecycleOwner.lifecycle, action, callback) {
            handlers.remove(it)
        }

        lifecycleOwner.lifecycle.addObserver(handler)
        handlers.add(handler)
    }

    // Delivers the action to every registered handler.
    internal fun postAction(action: AdminSettingsAction) {
        Log.d("AdminSettings", "Posted action $action")
        handlers.forEach { it.postValue(action) }
    }
}
