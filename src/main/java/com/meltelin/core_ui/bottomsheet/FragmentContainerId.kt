/*
 * Pairs a fragment container id with its container view id.
 */
package com.meltelin.core_ui.bottomsheet

data class FragmentContainerId(
    val fragmentContainerId: Int,
    val fragmentContainerViewId: Int
)
