package com.meltelin.android.search.view

/**
 * Marker interface.
 */
interface SearchViewProvider
