/*
 * Declares one method through which an implementer is told whether rotation should be enabled.
 */
package com.meltelin.android.timeline

interface ActivityRotationInterface {

    fun enableRotationIfNeeded(enableRotation: Boolean)

}
