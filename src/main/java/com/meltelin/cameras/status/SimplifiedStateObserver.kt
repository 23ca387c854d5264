package com.meltelin.cameras.status

/**
 * An observer that receives updates whenever camera states changed in the app.
 */
interface SimplifiedStateObserver {

    /**
     * Called whenever any camera states change in the app.
     *
     * @param live IDs of cameras that are marked "live"
     * @param offline IDs of cameras that are marked "offline"
     * @param updating IDs of cameras that are marked "updating"
     */
    fun onSimplifiedStatesChanged(live: Collection<String>, offline: Collection<String>, updating: Collection<String>)
}
