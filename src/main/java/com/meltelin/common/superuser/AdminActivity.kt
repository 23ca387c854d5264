/*
 * Builds one screen from every registered AdminUi. Each one is inflated into the same container in
 * registration order, with a spacer after it. Each one is told to finish when the activity
 * finishes.
 */
package com.meltelin.common.superuser

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.meltelin.common.R
import com.meltelin.common.databinding.ActivityAdminLayoutBinding
import com.meltelin.common.ui.AbsAppCompatActivity

/**
 * Generic activity that renders multiple [AdminUi]s, in the order they were added into
 * [AdminSettingsManager].
 */
class AdminActivity : AbsAppCompatActivity() {

    private lateinit var binding: ActivityAdminLayoutBinding
    /**
     * The list is built lazily and only once, so onCreate and finish act on the same AdminUi
     * instances.
     */
    private val adminSettings by lazy { AdminSettingsManager.getAllAdminSettings(this) }

    private fun getSpaceView() = View(this).apply {
        // The height is in raw pixels, not dp.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdminLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(getString(R.string.admin))

        for (ui in adminSettings) {
            ui.inflateView(layoutInflater, binding.adminLayout)
            binding.adminLayout.addView(getSpaceView())
        }
    }

    override fun finish() {
        adminSettings.forEach { it.finish() }
        super.finish()
    }
}
