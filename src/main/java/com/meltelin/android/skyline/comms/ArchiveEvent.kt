/*
 * Event holding an archive start and end time in seconds, each defaulting to -1.
 */
package com.meltelin.android.skyline.comms

data class ArchiveEvent(val archiveStartTimeSec: Long = -1, val archiveEndTimeSec: Long = -1)
