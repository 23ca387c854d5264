package com.meltelin.common.ui

import androidx.fragment.app.Fragment

/**
 * Base fragment of the apps; logTag names the fragment in logs and analytics.
 */
abstract class AbsFragment : Fragment() {
    open val logTag: String by lazy { this::class.java.simpleName }
}
