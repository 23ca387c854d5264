package com.meltelin.common.persist

/**
 * Named by AppInitRoomDatabase's @TypeConverters; none of the database's entities has a column
 * that needs it, so it has no conversions.
 */
object MapConverter
