/*
 * Fieldless marker event; as a plain class, its instances compare by identity.
 */
package com.meltelin.android.skyline.comms

class TimelineOverlayDismissEvent
