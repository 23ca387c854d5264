/*
 * Immutable event value carrying one string tag; equal when the tags match.
 */
package com.meltelin.android.sites.comms

data class SingleEditEvent(val tag: String)
