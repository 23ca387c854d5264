/*
 * Holds one object search hit: start timestamp, duration and object count.
 */
package com.meltelin.cameras.viewmodels

data class ObjectSearchResult (val startTimestamp: Long, val duration: Long, val objectCount: Int)
