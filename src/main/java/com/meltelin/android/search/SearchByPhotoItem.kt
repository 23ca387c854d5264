/*
 * Common base type for the search-by-photo grid items.
 */
package com.meltelin.android.search

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

abstract class SearchByPhotoItem<T : ViewBinding> : BindableItem<T>()
