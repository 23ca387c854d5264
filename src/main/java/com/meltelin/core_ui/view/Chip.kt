package com.meltelin.core_ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * The app's chip, used in layouts and bindings in place of the Material one.
 */
open class Chip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.chipStyle
) : com.google.android.material.chip.Chip(context, attrs, defStyleAttr)
