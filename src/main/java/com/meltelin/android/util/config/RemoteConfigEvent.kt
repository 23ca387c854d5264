/*
 * Carries the Boolean outcome of a remote config fetch, posted as a sticky event.
 */
package com.meltelin.android.util.config

data class RemoteConfigEvent(val remoteConfigUpdated: Boolean)
