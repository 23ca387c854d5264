/*
 * Marker event with no data, so its class alone carries the signal.
 */
package com.meltelin.android.ftue.event

class ShowAddCameraEvent
