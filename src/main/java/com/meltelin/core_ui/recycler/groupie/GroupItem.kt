package com.meltelin.core_ui.recycler.groupie

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Common base for the grouped parent and child rows.
 */
sealed class GroupItem<T : ViewBinding> : BindableItem<T>()
