/*
 * Immutable event value wrapping one Searchable of any type argument.
 */
package com.meltelin.android.sites.comms

import com.meltelin.android.search.Searchable

data class SiteSearchEvent(val searchable: Searchable<*>)
