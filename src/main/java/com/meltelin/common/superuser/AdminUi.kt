/*
 * Base for one admin section. inflateView attaches its layout and then calls onViewCreated, and
 * finish lets a subclass post actions.
 */
package com.meltelin.common.superuser

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class AdminUi constructor(
    activity: Activity,
    private val settingsLayout: Int,
) {

    var view: View? = null

    fun inflateView(inflater: LayoutInflater, root: ViewGroup) {
        // With attachToRoot set to true, inflate returns root, so view holds the shared container
        // and lookups through it search all sections.
        view = inflater.inflate(settingsLayout, root, true)
        view?.let(::onViewCreated)
    }

    protected abstract fun onViewCreated(view: View)

    /**
     * Called when the [AdminActivity] is finished.
     * Any [AdminSettingsAction]s should be posted here.
     */
    abstract fun finish()

    protected fun postAction(action: AdminSettingsAction) = AdminSettingsManager.postAction(action)
}
