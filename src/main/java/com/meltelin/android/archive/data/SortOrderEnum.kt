/*
 * Gives the two sort directions, ascending and descending, as constants.
 */
package com.meltelin.android.archive.data

enum class SortOrderEnum {ASCENDING, DESCENDING }
