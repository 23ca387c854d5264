/*
 * Declares an empty interface that classes can implement as a marker.
 */
package com.meltelin.android.di.annotations

interface Injectable
